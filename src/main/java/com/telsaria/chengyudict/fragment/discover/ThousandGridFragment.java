/*
 * Lists titles from ThousandDao in a two-column grid, reading twenty rows per page on plain worker
 * threads and applying each result on the UI thread. The first load and pull-to-refresh replace
 * the list with the first page. Scrolling near the end appends the next page. The loading flag is
 * set before a worker starts and cleared when it finishes, which stops the scroll listener from
 * starting overlapping loads. The page counter advances only when rows come back. Tapping a cell
 * past the first two needs VIP access, and then opens a pager over every title loaded so far.
 */
package com.telsaria.chengyudict.fragment.discover;

import static android.util.TypedValue.COMPLEX_UNIT_SP;
import static android.view.View.GONE;
import static android.view.View.VISIBLE;

import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telsaria.chengyudict.R;
import com.telsaria.chengyudict.databinding.FragmentCommonGridBinding;
import com.telsaria.chengyudict.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import app.dao.ThousandDao;

public class ThousandGridFragment extends BaseFragment {
    private FragmentCommonGridBinding binding;
    private ThousandGridAdapter adapter;
    /**
     * The same list object is given to the adapter and to the detail pager, and it is only changed
     * on the UI thread.
     */
    private List<String> items;
    /**
     * Index of the next page to read; the row offset is page * pageSize.
     */
    private int page = 0;
    private int pageSize = 20;
    /**
     * Gate for the scroll listener, set on the UI thread and cleared either on the UI thread or
     * directly on a worker when no rows come back.
     */
    private boolean loading = false;
    private ThousandDao repository = new ThousandDao();

    public static ThousandGridFragment newInstance() {
        return new ThousandGridFragment();
    }

    private void notifyAdapterChanged() {
        adapter.notifyDataSetChanged();
    }

    /**
     * The view can be gone by the time a load returns, so only the spinner call is guarded and
     * loading is always cleared.
     */
    private void stopRefreshing() {
        if (binding != null) {
            binding.swipeRefreshLayout.setRefreshing(false);
        }
        loading = false;
    }

    private void reloadFirstPage() {
        // Resetting to 0 makes the next read start at offset 0, and loadPageForRefresh then
        // replaces rather than appends.
        page = 0;
        loadPageAsync();
    }

    private void loadPageForRefresh() {
        // Runs on a worker thread. The offset is page * pageSize, so page 2 reads rows 40 to 59. A
        // refresh resets page to 0 first, so this returns the first page. Both loads use the
        // context and activity kept at attach, which outlast a detach.
        List<String> newItems = repository.getThousandTitles(context, page * pageSize, pageSize);
        // A null or empty result leaves items and page as they were and only ends the spinner.
        if (newItems != null && !newItems.isEmpty()) {
            page++;
            // The list the adapter reads is changed, and the adapter notified, on the UI thread.
            activity.runOnUiThread(() -> {
                items.clear();
                items.addAll(newItems);
                notifyAdapterChanged();
            });
            // Posted after the replace task from the same thread, so the spinner stops after the
            // new rows are in.
            activity.runOnUiThread(this::stopRefreshing);
        } else {
            activity.runOnUiThread(this::stopRefreshing);
        }
    }

    private void loadPageAsync() {
        // Set before the thread starts so a scroll event in between cannot start a second load.
        loading = true;
        new Thread(this::loadPageForRefresh).start();
    }

    private void notifyItemsAppended() {
        adapter.notifyDataSetChanged();
        loading = false;
    }

    private void appendNextPage() {
        // Runs on a worker thread and reads the rows after those loaded so far, e.g. with page 1
        // it reads offsets 20 to 39.
        List<String> newItems = repository.getThousandTitles(context, page * pageSize, pageSize);
        if (newItems != null && !newItems.isEmpty()) {
            page++;
            activity.runOnUiThread(() -> {
                items.addAll(newItems);
                notifyItemsAppended();
            });
        } else {
            // With no rows back, page stays put, so the next scroll near the end asks for the same
            // offset again.
            loading = false;
        }
    }

    private void loadMorePage() {
        // Raised before the worker starts so the scroll listener does not start another append.
        loading = true;
        new Thread(this::appendNextPage).start();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentCommonGridBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding.layoutToolbar.toolbar.setTitle(R.string.title_thousand);
        binding.layoutToolbar.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });

        // Two cells per row.
        binding.layoutRecyclerview.recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        items = new ArrayList<>();

        adapter = new ThousandGridAdapter(items);
        // Clicks pass the adapter position to openDetail.
        adapter.setOnItemClickListener(this::openDetail);
        binding.layoutRecyclerview.recyclerView.setAdapter(adapter);

        // 下拉刷新的逻辑
        binding.swipeRefreshLayout.setOnRefreshListener(() -> {
            reloadFirstPage();
        });
        // First fill, using the same replace path as pull-to-refresh.
        loadPageAsync();

        binding.layoutRecyclerview.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
                int totalItemCount = layoutManager.getItemCount();
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();

                // 当不在加载中且滚动到底部时
                if (!loading && totalItemCount <= (lastVisibleItem + 6)) {
                    // Fires when the last visible cell is within six of the end, e.g. 20 items
                    // with cell 14 visible gives 20 <= 20 and reads offset 20.
                    loadMorePage();
                }
            }
        });
    }

    private void openDetail(int position) {
        // Positions 0 and 1 always open. Later ones return early unless checkVipAccess, given the
        // prompt text, reports true.
        if (position > 1 && !checkVipAccess(getString(R.string.msg_dialog_more_content_vip_prompt))) {
            return;
        }

        // Hands the pager the clicked position and the full list loaded so far.
        ThousandViewPagerFragment fragment = ThousandViewPagerFragment.newInstance(position, items);

        FragmentManager fm = activity.getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction()
                .setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        // Added over container_root and put on the back stack, so back removes the pager and shows
        // the grid again beneath it.
        transaction.add(R.id.container_root, fragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    private static class ThousandGridAdapter extends RecyclerView.Adapter<ThousandGridAdapter.ItemViewHolder> {
        private List<String> items;
        private OnItemClickListener clickListener;

        public ThousandGridAdapter(List<String> items) {
            this.items = items;
        }

        static class ItemViewHolder extends RecyclerView.ViewHolder {
            ConstraintLayout container;

            ItemViewHolder(View itemView) {
                super(itemView);
                container = (ConstraintLayout) itemView.findViewById(R.id.root_item_grid);
            }

            void bind(String text, int position) {
                // Cells are recycled, so the old children are removed before new ones are added to
                // stop views piling up.
                container.removeAllViews();
                TextView tv = new TextView(itemView.getContext());
                tv.setText(text);
                tv.setGravity(Gravity.CENTER);
                int[] attrs = new int[]{android.R.attr.textColorPrimary};
                // Reads textColorPrimary from AppTheme and falls back to black if the theme has
                // none; the TypedArray is recycled right after.
                TypedArray ta = itemView.getContext().obtainStyledAttributes(R.style.AppTheme, attrs); // 获取主题中的属性
                int defaultColor = Color.BLACK; // 默认文字颜色
                tv.setTextColor(ta.getColor(0, defaultColor));
                ta.recycle();
                tv.setTextSize(COMPLEX_UNIT_SP, 16);
                // A generated id is required so ConstraintSet can connect the view.
                tv.setId(View.generateViewId());
                tv.setVisibility(VISIBLE);
                ConstraintLayout.LayoutParams lp0 = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
                // Margins are in raw pixels, not dp.
                lp0.topMargin = 28;
                lp0.bottomMargin = 28;
                tv.setLayoutParams(lp0);
                container.addView(tv);
                ConstraintSet set = new ConstraintSet();
                set.clone(container);
                // All four edges tied to the parent center the text both ways.
                set.connect(tv.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
                set.connect(tv.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
                set.connect(tv.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
                set.connect(tv.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
                set.applyTo(container);

                ImageView iv = new ImageView(itemView.getContext());
                iv.setId(View.generateViewId());
                // The VIP badge is 80 by 44 pixels, and 0 in endToEnd and topToTop is the parent
                // id, which pins it to the top-end corner.
                ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(80, 44);
                lp.endToEnd = 0;
                lp.topToTop = 0;
                iv.setLayoutParams(lp);
                iv.setAdjustViewBounds(true);
                // Hidden on the first two cells, matching the free positions in openDetail.
                iv.setVisibility(position <= 1 ? GONE : VISIBLE);
                iv.setImageResource(R.mipmap.icon_vip);
                iv.setLayoutParams(lp);
                container.addView(iv);
                ConstraintSet set1 = new ConstraintSet();
                set1.clone(container);
                set1.connect(iv.getId(), ConstraintSet.TOP, container.getId(), ConstraintSet.TOP);
                set1.connect(iv.getId(), ConstraintSet.END, container.getId(), ConstraintSet.END);
                set1.applyTo(container);
            }
        }

        @Override
        @NonNull
        public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_grid_container, parent, false);
            return new ItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
            holder.bind(items.get(position), position);
            // The listener is reset on every bind and passes the position this holder was bound
            // to.
            holder.itemView.setOnClickListener(v -> onItemClicked(position, v));
        }

        public interface OnItemClickListener {
            void onClick(int position);
        }

        public void setOnItemClickListener(OnItemClickListener listener) {
            this.clickListener = listener;
        }

        private void onItemClicked(int position, View view) {
            if (clickListener != null) {
                clickListener.onClick(position);
            }
        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }
    }
}

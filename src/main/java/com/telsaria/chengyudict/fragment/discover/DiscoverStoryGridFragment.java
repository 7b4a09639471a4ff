/*
 * Shows story idiom names in a two-column grid, loading them page by page from IdiomDao on new
 * worker threads and applying each result on the UI thread. The items list is created once in
 * onViewCreated and handed to the adapter, so the loaders change what the grid shows by editing
 * that list and then notifying the adapter. A first-page load replaces the list and a next-page
 * load appends to it, with page and loading shared between UI callbacks and workers. Tapping a
 * cell opens the story pager at that position, with cells past the first two gated by a VIP check.
 */
package com.telsaria.chengyudict.fragment.discover;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.util.TypedValue;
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

import app.dao.IdiomDao;

/**
 * 故事成语网格视图
 */
public class DiscoverStoryGridFragment extends BaseFragment {
    /**
     * Cleared in onDestroyView, so hideRefreshing checks it for null when a worker finishes after
     * the view is gone.
     */
    private FragmentCommonGridBinding binding;

    /**
     * The same list object the adapter reads; every loader is started only after onViewCreated
     * creates it.
     */
    private List<String> items;
    private StoryGridAdapter adapter;
    /**
     * Number of pages already loaded, which is also the index of the next page; the dao offset is
     * page * pageSize.
     */
    private int page = 0;
    private int pageSize = 20;
    /**
     * Set when either loader starts; the scroll listener starts no next-page load while it is
     * true.
     */
    private boolean loading = false;

    private IdiomDao repository = new IdiomDao();

    /**
     * 下拉刷新
     */
    private void onRefresh() {
        // With page back at 0 the first-page load queries offset 0 and replaces every cell.
        page = 0;
        loadFirstPage();
    }

    private void loadFirstPage() {
        loading = true;
        new Thread(this::fetchFirstPage).start();
    }


    private void loadNextPage() {
        loading = true;
        new Thread(this::fetchNextPage).start();
    }

    public static DiscoverStoryGridFragment newInstance() {
        return new DiscoverStoryGridFragment();
    }

    private void notifyDataChanged() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Used by the first-page path for both outcomes; it ends the loading state as well as the
     * swipe indicator.
     */
    private void hideRefreshing() {
        if (binding != null) {
            binding.swipeRefreshLayout.setRefreshing(false);
        }
        loading = false;
    }

    /**
     * Runs on a worker thread. The offset is page * pageSize, so page 2 gives offset 40 with 20
     * rows. An empty result keeps the current items and only stops the refresh indicator. Both
     * loaders use the context and activity kept at attach, which outlast a detach.
     */
    private void fetchFirstPage() {
        List<String> data = repository.getStoryNames(context, page * pageSize, pageSize);
        if (data == null || data.isEmpty()) {
            activity.runOnUiThread(this::hideRefreshing);
            return;
        }
        // items is the same list the adapter holds, so these calls change the adapter's contents
        // directly, on the UI thread.
        page++;
        activity.runOnUiThread(() -> {
            // Clear and refill run in one UI-thread task followed by a full notify, since any
            // position may have changed.
            items.clear();
            items.addAll(data);
            notifyDataChanged();
        });
        // Posted after the list update, so loading clears only once the new rows are in place.
        activity.runOnUiThread(this::hideRefreshing);
    }

    /**
     * Notifies the whole data set, not just the appended range, then allows the next load.
     */
    private void onMoreLoaded() {
        adapter.notifyDataSetChanged();
        loading = false;
    }

    /**
     * Same offset arithmetic as the first page, but appends: with 40 items and page 2 it requests
     * offset 40, and on 20 results the grid grows to 60 and page becomes 3.
     */
    private void fetchNextPage() {
        List<String> data = repository.getStoryNames(context, page * pageSize, pageSize);
        if (data == null || data.isEmpty()) {
            // Loading is cleared directly on this worker thread, page stays put and the refresh
            // indicator is left alone, so a later scroll near the end repeats the same query.
            loading = false;
            return;
        }
        // Advanced on the worker before the append runs, so the next request uses the following
        // offset.
        page++;
        activity.runOnUiThread(() -> {
            items.addAll(data);
            onMoreLoaded();
        });
    }

    private void openStory(int position) {
        // Positions 0 and 1 open freely; from 2 on, checkVipAccess decides using the more-content
        // prompt text, and a false result stops here.
        if (position > 1 && !checkVipAccess(getString(R.string.msg_dialog_more_content_vip_prompt))) {
            return;
        }

        DiscoverStoryViewPagerFragment fragment = DiscoverStoryViewPagerFragment.newInstance(position);
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction transaction =
                fragmentManager.beginTransaction().setCustomAnimations(android.R.anim.slide_in_left,
                        android.R.anim.slide_out_right);
        // Added over container_root and pushed on the back stack, so back returns to this grid
        // unchanged.
        transaction.add(R.id.container_root, fragment);
        transaction.addToBackStack(null);
        transaction.commit();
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
        binding.layoutToolbar.toolbar.setTitle(R.string.title_story_idiom);
        binding.layoutToolbar.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.onBackPressed();
            }
        });

        // Two columns; the scroll listener casts the manager to GridLayoutManager, so it has to
        // stay a grid manager.
        binding.layoutRecyclerview.recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        items = new ArrayList<>();
        adapter = new StoryGridAdapter(items);
        adapter.setOnItemClickListener(this::openStory);
        binding.layoutRecyclerview.recyclerView.setAdapter(adapter);

        //下拉刷新
        binding.swipeRefreshLayout.setOnRefreshListener(this::onRefresh);
        loadFirstPage();

        //加载更多
        binding.layoutRecyclerview.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                GridLayoutManager lm = ((GridLayoutManager) recyclerView.getLayoutManager());
                int totalItemCount = lm.getItemCount();
                int lastVisibleItem = lm.findLastVisibleItemPosition();
                // Loads when the last visible cell is within 6 of the end: with 20 cells and cell
                // 14 visible last, 20 <= 20 loads more.
                if (!loading && totalItemCount <= (lastVisibleItem + 6)) {
                    //接近底部，开始加载更多数据
                    loadNextPage();
                }
            }
        });
    }

    /**
     * Static, so it reaches the fragment only through the click listener it is given.
     */
    private static class StoryGridAdapter extends RecyclerView.Adapter<StoryGridAdapter.GridItemViewHolder> {
        private List<String> items;
        /**
         * Taps are ignored while no listener is set.
         */
        private OnItemClickListener clickListener;

        public StoryGridAdapter(List<String> items) {
            this.items = items;
        }

        public void setOnItemClickListener(OnItemClickListener clickListener) {
            this.clickListener = clickListener;
        }

        public interface OnItemClickListener {
            void onClick(int position);
        }

        @NonNull
        @Override
        public GridItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_grid_container, parent, false);
            return new GridItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull GridItemViewHolder holder, int position) {
            holder.bind(items.get(position), position);
            // Re-set on every bind so the captured position matches the row this recycled holder
            // now shows.
            holder.itemView.setOnClickListener(view -> {
                if (clickListener != null) {
                    clickListener.onClick(position);
                }
            });
        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }

        /**
         * 根据成语名动态生成网格条目。
         */
        static class GridItemViewHolder extends RecyclerView.ViewHolder {
            ConstraintLayout container;

            GridItemViewHolder(View itemView) {
                super(itemView);
                container = (ConstraintLayout) itemView.findViewById(R.id.root_item_grid);
            }

            /**
             * Rebuilds the cell's children on every bind instead of reusing views: a centred label
             * and a VIP badge are created and positioned with ConstraintSet.
             */
            void bind(String item, int position) {
                container.removeAllViews();   // 清空之前的条目
                TextView textView = new TextView(itemView.getContext());
                textView.setText(item);
                textView.setGravity(Gravity.CENTER);

                int[] attrs = new int[]{android.R.attr.textColorPrimary};
                // The primary text colour is read from the app theme, falling back to opaque black
                // if the attribute is missing, and the TypedArray is recycled right after.
                TypedArray array = itemView.getContext().obtainStyledAttributes(R.style.AppTheme, attrs);
                int colorPrimary0 = array.getColor(0, 0xFF000000);
                array.recycle();
                textView.setTextColor(colorPrimary0);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                // A generated id is needed because ConstraintSet addresses views by id.
                textView.setId(View.generateViewId());
                textView.setVisibility(View.VISIBLE);

                ConstraintLayout.LayoutParams lp =
                        new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT,
                                ConstraintLayout.LayoutParams.WRAP_CONTENT);
                // Margins here are raw pixels, unlike the 16 sp text size.
                lp.topMargin = 28;
                lp.bottomMargin = 28;
                textView.setLayoutParams(lp);
                container.addView(textView);

                ConstraintSet set = new ConstraintSet();
                // Cloning after addView lets the set include the new child; linking all four sides
                // to the parent centres the label.
                set.clone(container);
                set.connect(textView.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
                set.connect(textView.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
                set.connect(textView.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
                set.connect(textView.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
                set.applyTo(container);

                //如果vip的，标注vip
                ImageView vipImage = new ImageView(itemView.getContext());
                vipImage.setId(View.generateViewId());
                ConstraintLayout.LayoutParams imagelp =
                        new ConstraintLayout.LayoutParams(80, 44);
                imagelp.endToEnd = ConstraintSet.PARENT_ID;
                imagelp.topToTop = ConstraintSet.PARENT_ID;
                vipImage.setLayoutParams(imagelp);
                vipImage.setAdjustViewBounds(true);
                // The badge shows from position 2 on, the same positions openStory gates behind
                // VIP.
                vipImage.setVisibility(position > 1 ? View.VISIBLE : View.GONE);
                vipImage.setImageResource(R.mipmap.icon_vip);
                vipImage.setLayoutParams(imagelp);
                container.addView(vipImage);

                set = new ConstraintSet();
                set.clone(container);
                set.connect(vipImage.getId(), ConstraintSet.TOP, container.getId(), ConstraintSet.TOP);
                set.connect(vipImage.getId(), ConstraintSet.END, container.getId(), ConstraintSet.END);
                set.applyTo(container);
            }
        }
    }
}

/*
 * Shows misspelled idioms in a two-column grid, fetching them page by page from IdiomDao on
 * background threads and handing each result to the UI thread through the host activity. The
 * fetched idioms go into a list that the adapter reads directly. The first load and
 * pull-to-refresh both reset the page counter and replace the list contents. Scrolling near the
 * end appends the next page, and the loading flag keeps loads from overlapping. Tapping a cell
 * opens StudyMisspellViewPagerFragment at that position; positions from 2 upward must first pass
 * checkVipAccess, which matches the badge drawn on those cells.
 */
package com.telsaria.chengyudict.fragment.study;

import static androidx.constraintlayout.widget.ConstraintSet.BOTTOM;
import static androidx.constraintlayout.widget.ConstraintSet.END;
import static androidx.constraintlayout.widget.ConstraintSet.PARENT_ID;
import static androidx.constraintlayout.widget.ConstraintSet.START;
import static androidx.constraintlayout.widget.ConstraintSet.TOP;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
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
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telsaria.chengyudict.R;
import com.telsaria.chengyudict.bean.Idiom;
import com.telsaria.chengyudict.databinding.FragmentStudyMisspellGridBinding;
import com.telsaria.chengyudict.fragment.BaseFragment;

import app.dao.IdiomDao;

import java.util.ArrayList;
import java.util.List;

public class StudyMisspellGridFragment extends BaseFragment {

    /**
     * Built over the same list object as idioms, so changing idioms in place and then calling
     * notifyDataSetChanged is enough to refresh the grid.
     */
    private IdiomMisspellsAdapter adapter;

    private FragmentStudyMisspellGridBinding binding;

    /**
     * Created in onViewCreated and shared by reference with the adapter; the loaders only change
     * it inside runOnUi actions, on the UI thread.
     */
    private ArrayList<Idiom> idioms;

    /**
     * Number of pages already loaded; the next query offset is page * pageSize, so after two pages
     * of 20 it asks for rows starting at 40.
     */
    private int page = 0;
    private int pageSize = 20;
    /**
     * Set before a loader thread starts and cleared when it ends; the scroll listener checks it so
     * a second load is not started while one is running.
     */
    private boolean loading = false;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // With binding cleared, finishRefreshing skips the swipe layout when a load finishes after
        // the view is gone.
        binding = null;
    }

    private void reload() {
        // Resetting page makes the query start at offset 0 again, and loadFirstPage replaces the
        // list instead of appending to it.
        page = 0;
        startInitialLoad();
    }

    private void startInitialLoad() {
        loading = true;
        // The DAO query runs on a new plain thread; its results reach the views only through
        // runOnUi.
        new Thread(this::loadFirstPage).start();
    }

    private void loadFirstPage() {
        IdiomDao dao = new IdiomDao();
        List<Idiom> current = dao.getMisspelledIdioms(getContext(), page * pageSize, pageSize);
        // On a null or empty result only the refresh spinner is stopped: the list stays as it is
        // and page is not advanced.
        if (current != null && !current.isEmpty()) {
            runOnUi(() -> {
                // The list is cleared and refilled in place rather than replaced, because the
                // adapter keeps a reference to this same list.
                idioms.clear();
                idioms.addAll(current);
                // Page advances only after a successful load, so after the first page of 20 the
                // next query starts at offset 20.
                page++;

                notifyAdapter();
                finishRefreshing();
            });
        } else {
            runOnUi(this::finishRefreshing);
        }
    }

    /**
     * If the fragment has no host activity, the action is dropped without running.
     */
    private void runOnUi(Runnable action) {
        Activity host = getActivity();
        if (host != null) {
            host.runOnUiThread(action);
        }
    }

    private void startLoadMore() {
        loading = true;
        new Thread(this::loadNextPage).start();
    }

    private void notifyAdapter() {
        adapter.notifyDataSetChanged();
    }

    private void finishRefreshing() {
        if (binding != null) {
            binding.swipeRefreshLayout.setRefreshing(false);
        }
        loading = false;
    }

    private void loadNextPage() {
        IdiomDao dao = new IdiomDao();
        // Same query as loadFirstPage, but the results are appended, so rows already shown stay in
        // place.
        List<Idiom> current = dao.getMisspelledIdioms(getContext(), page * pageSize, pageSize);
        if (current != null && !current.isEmpty()) {
            runOnUi(() -> {
                idioms.addAll(current);
                page++;
                finishLoadMore();
            });
        } else {
            // When no more rows come back, page stays the same, so a later scroll asks for the
            // same offset again.
            loading = false;
        }
    }

    private void finishLoadMore() {
        adapter.notifyDataSetChanged();
        loading = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentStudyMisspellGridBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding.layoutToolbar.toolbar.setTitle(R.string.title_misspell);
        binding.layoutToolbar.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });

        // Two columns per row.
        binding.layoutRecyclerview.recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        idioms = new ArrayList<>();
        adapter = new IdiomMisspellsAdapter(idioms);
        // The listener receives the adapter position, which is the index into idioms.
        adapter.setOnItemClickListener(this::openViewPager);
        binding.layoutRecyclerview.recyclerView.setAdapter(adapter);

        binding.swipeRefreshLayout.setOnRefreshListener(this::reload);
        // The first load starts only after the list and adapter exist, because its UI action
        // writes into idioms and notifies the adapter.
        startInitialLoad();

        binding.layoutRecyclerview.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
                int totalItemCount = layoutManager.getItemCount();
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                // Prefetch threshold: with 20 items loaded and last visible position 14, 20 <= 20
                // holds, so the next page starts loading.
                if (!loading && totalItemCount <= (lastVisibleItem + 6)) {
                    startLoadMore();
                }
            }
        });
    }

    private void openViewPager(int position) {
        // Positions 0 and 1 always open; from position 2 on, checkVipAccess receives the prompt
        // text and a false result stops the navigation.
        if (position > 1 && !(checkVipAccess(getString(R.string.msg_dialog_more_content_vip_prompt)))) {
            return;
        }

        StudyMisspellViewPagerFragment fragment = StudyMisspellViewPagerFragment.newInstance(position);
        // The pager is added over container_root and put on the back stack, so pressing back
        // removes it and shows the grid again.
        FragmentTransaction transaction =
                activity.getSupportFragmentManager().beginTransaction().setCustomAnimations(android.R.anim.slide_in_left,
                        android.R.anim.slide_out_right);
        transaction.add(R.id.container_root, fragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * Reads straight from the list passed to its constructor, so the caller's changes become
     * visible after a notify call.
     */
    public static class IdiomMisspellsAdapter extends RecyclerView.Adapter<IdiomMisspellsAdapter.ItemViewHolder> {
        private OnItemClickListener listener;
        private List<Idiom> idioms;

        public IdiomMisspellsAdapter(List<Idiom> array) {
            this.idioms = array;
        }

        private void dispatchClick(int position, View v) {
            if (listener != null) {
                listener.onClick(position);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
            holder.bind(idioms.get(position), position);
            // The click listener is set again on every bind, so a recycled holder reports the
            // position it was last bound to.
            holder.itemView.setOnClickListener(v -> dispatchClick(position, v));
        }

        @NonNull
        @Override
        public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            View view = LayoutInflater.from(context).inflate(R.layout.item_grid_container, parent, false);
            return new ItemViewHolder(view);
        }

        public void setOnItemClickListener(OnItemClickListener listener) {
            this.listener = listener;
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero items.
            return idioms == null ? 0 : idioms.size();
        }

        public interface OnItemClickListener {
            void onClick(int position);
        }

        static class ItemViewHolder extends RecyclerView.ViewHolder {

            ConstraintLayout container;

            ItemViewHolder(View v) {
                super(v);
                container = v.findViewById(R.id.root_item_grid);
            }

            void bind(Idiom data, int position) {
                // Holders are recycled, so every bind removes the views built for the previous
                // item before creating new ones.
                container.removeAllViews();

                TextView textView = new TextView(itemView.getContext());
                textView.setText(data.getName());
                textView.setGravity(Gravity.CENTER);

                int defaultColor = Color.BLACK;
                int[] attrs = {android.R.attr.textColorPrimary};
                // The text colour is textColorPrimary from AppTheme, with black as the fallback
                // when the theme does not define it.
                TypedArray ta =
                        itemView.getContext().obtainStyledAttributes(R.style.AppTheme, attrs);
                defaultColor = ta.getColor(0, defaultColor);
                ta.recycle();

                textView.setTextColor(defaultColor);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                textView.setId(View.generateViewId());
                textView.setVisibility(View.VISIBLE);

                ConstraintLayout.LayoutParams textViewLayoutParams =
                        new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT,
                                ConstraintLayout.LayoutParams.WRAP_CONTENT);
                // These margins are raw pixel values, not dp.
                textViewLayoutParams.topMargin = 28;
                textViewLayoutParams.bottomMargin = 28;

                textView.setLayoutParams(textViewLayoutParams);

                container.addView(textView);
                ConstraintSet textViewConstraintSet = new ConstraintSet();
                // The set is cloned after addView so that it includes the new text view;
                // connecting all four sides to the parent centres it.
                textViewConstraintSet.clone(container);
                textViewConstraintSet.connect(textView.getId(), TOP, PARENT_ID, TOP);
                textViewConstraintSet.connect(textView.getId(), BOTTOM, PARENT_ID, BOTTOM);
                textViewConstraintSet.connect(textView.getId(), START, PARENT_ID, START);
                textViewConstraintSet.connect(textView.getId(), END, PARENT_ID, END);
                textViewConstraintSet.applyTo(container);

                // VIP badge in the top end corner; the first two items are free
                ImageView imageView = new ImageView(itemView.getContext());
                imageView.setId(View.generateViewId());

                ConstraintLayout.LayoutParams imageViewLayoutParams =
                        new ConstraintLayout.LayoutParams(80, 44);
                imageViewLayoutParams.endToEnd = PARENT_ID;
                imageViewLayoutParams.topToTop = PARENT_ID;
                imageView.setLayoutParams(imageViewLayoutParams);
                imageView.setAdjustViewBounds(true);
                // Positions 0 and 1 hide the badge, matching the VIP check in openViewPager.
                imageView.setVisibility(position <= 1 ? View.GONE : View.VISIBLE);
                imageView.setImageResource(R.mipmap.icon_vip);
                imageView.setLayoutParams(imageViewLayoutParams);

                container.addView(imageView);
                ConstraintSet constraintSet = new ConstraintSet();
                constraintSet.clone(container);
                constraintSet.connect(imageView.getId(), TOP, container.getId(), TOP);
                constraintSet.connect(imageView.getId(), END, container.getId(), END);
                constraintSet.applyTo(container);
            }
        }
    }
}

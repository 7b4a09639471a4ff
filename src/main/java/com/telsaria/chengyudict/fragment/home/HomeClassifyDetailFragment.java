/*
 * Shows one classification as two panes: a category list on the left and a two-column grid of
 * idioms in the selected category on the right. The classification name comes from the fragment
 * arguments; categories are read through ClassifyDao on a single-thread executor, then handed back
 * to the UI thread, which builds both lists. Selecting a category moves the selected flag between
 * ClassifyItems and refills the idioms list that the right adapter reads in place. Tapping an
 * idiom opens a pager over every idiom currently shown, starting at the tapped one. The executor
 * is shut down when the view is destroyed, and the UI callback checks binding to skip results that
 * arrive after that.
 */
package com.telsaria.chengyudict.fragment.home;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telsaria.chengyudict.R;
import com.telsaria.chengyudict.bean.ClassifyItem;
import com.telsaria.chengyudict.databinding.FragmentHomeClassifyDetailBinding;
import com.telsaria.chengyudict.fragment.BaseFragment;
import com.telsaria.chengyudict.fragment.IdiomDetailViewPagerFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.dao.ClassifyDao;
import app.util.Logger;
import app.util.ThemeUtils;

public class HomeClassifyDetailFragment extends BaseFragment {

    private FragmentHomeClassifyDetailBinding binding;
    private List<ClassifyItem> classifyItems;
    /**
     * Created empty in onViewCreated and only cleared and refilled afterwards, so the right
     * adapter keeps reading the same object across category changes.
     */
    private List<String> idioms;
    private ExecutorService executor;
    private LeftCategoryRecyclerViewAdapter leftAdapter;
    private RightIdiomRecyclerViewAdapter rightAdapter;

    /**
     * Shows the idiom strings of the selected category and reports taps with the position and the
     * whole list, so the receiver can page through all of them.
     */
    private static class RightIdiomRecyclerViewAdapter extends RecyclerView.Adapter<RightIdiomRecyclerViewAdapter.IdiomViewHolder> {
        private List<String> idioms;
        private OnIdiomClickListener listener;

        public RightIdiomRecyclerViewAdapter(List<String> idioms) {
            this.idioms = idioms;
        }

        public interface OnIdiomClickListener {
            void onIdiomClick(int position, List<String> idioms);
        }

        public class IdiomViewHolder extends RecyclerView.ViewHolder {
            TextView textView;

            public IdiomViewHolder(@NonNull View itemView) {
                super(itemView);
                textView = itemView.findViewById(R.id.tv_idiom_name);
            }
        }

        @Override
        @NonNull
        public RightIdiomRecyclerViewAdapter.IdiomViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_idiom, parent, false);
            return new IdiomViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RightIdiomRecyclerViewAdapter.IdiomViewHolder holder, int position) {
            String idiom = idioms.get(position);
            holder.textView.setText(idiom);
            // The position captured at bind time is the index the listener receives into the list
            // passed with it.
            holder.itemView.setOnClickListener(view -> onItemClick(position, view));
        }

        private void onItemClick(int position, View view) {
            if (listener != null) {
                listener.onIdiomClick(position, this.idioms);
            }
        }

        public void setOnIdiomClickListener(OnIdiomClickListener listener) {
            this.listener = listener;
        }

        @Override
        public int getItemCount() {
            return idioms.size();
        }
    }

    /**
     * Renders categories and draws each row from its ClassifyItem's selected flag; the fragment,
     * not this adapter, decides which item is selected.
     */
    private static class LeftCategoryRecyclerViewAdapter extends RecyclerView.Adapter<LeftCategoryRecyclerViewAdapter.CategoryViewHolder> {
        private List<ClassifyItem> items;

        public interface OnCategoryClickListener {
            void onCategoryClick(int position);
        }

        public class CategoryViewHolder extends RecyclerView.ViewHolder {
            TextView nameView;
            View selectedView;

            public CategoryViewHolder(@NonNull View itemView) {
                super(itemView);
                nameView = itemView.findViewById(R.id.tv_category_name);
                selectedView = itemView.findViewById(R.id.view_category_selected);
            }
        }

        public LeftCategoryRecyclerViewAdapter(List<ClassifyItem> items) {
            this.items = items;
        }

        @Override
        public void onBindViewHolder(@NonNull CategoryViewHolder holder, int position) {
            ClassifyItem item = items.get(position);
            holder.nameView.setText(item.getCategoryName());
            // A selected row shows the indicator view, a transparent background and the highlight
            // text color; an unselected row hides the indicator and uses the surface background
            // and primary text color, so recycled rows always get both states reset.
            if (item.isSelected()) {
                holder.selectedView.setVisibility(View.VISIBLE);
                holder.itemView.setBackgroundColor(Color.TRANSPARENT);
                holder.nameView.setTextColor(ThemeUtils.resolveColor(holder.itemView.getContext(), android.R.attr.textColorHighlight));
            } else {
                holder.selectedView.setVisibility(View.GONE);
                holder.itemView.setBackgroundColor(ThemeUtils.resolveColor(holder.itemView.getContext(), com.google.android.material.R.attr.colorSurface));
                holder.nameView.setTextColor(ThemeUtils.resolveColor(holder.itemView.getContext(), android.R.attr.textColorPrimary));
            }
            holder.itemView.setOnClickListener(view ->  onItemClick(position, view));
        }

        @Override
        @NonNull
        public CategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_classify_category, parent, false);
            return new CategoryViewHolder(view);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        private OnCategoryClickListener listener;

        public void setOnCategoryClickListener(OnCategoryClickListener listener) {
            this.listener = listener;
        }

        /**
         * Taps are ignored until setOnCategoryClickListener has been called.
         */
        private void onItemClick(int position, View view) {
            if (listener != null) {
                listener.onCategoryClick(position);
            }
        }
    }

    public static HomeClassifyDetailFragment newInstance(String classifyName) {
        HomeClassifyDetailFragment fragment = new HomeClassifyDetailFragment();
        Bundle args = new Bundle();
        // The name stored under "classifyName" is what loadData passes to ClassifyDao.
        args.putString("classifyName", classifyName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = FragmentHomeClassifyDetailBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
        //关闭线程池
        if (executor != null) {
            // shutdownNow interrupts a running load; a result posted anyway is dropped by the
            // binding check in onDataLoaded, since binding was cleared above.
            executor.shutdownNow(); //中断线程池中正在执行的任务
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        idioms = new ArrayList<>();
        startLoading();
    }

    private void startLoading() {
        // 启动线程加载数据
        executor = Executors.newSingleThreadExecutor();
        // A new single-thread executor per view keeps the DAO call off the UI thread;
        // onDestroyView shuts it down.
        executor.execute(this::loadData);
    }

    /**
     * Runs on the executor thread. Returns without loading if the fragment is no longer attached
     * when it starts.
     */
    private void loadData() {
        FragmentActivity activity = getActivity();
        // getActivity returns null once the fragment is detached, so the load is skipped when the
        // task starts too late.
        if (activity == null) {
            return;
        }
        Bundle args = getArguments();
        String classifyName = args.getString("classifyName");
        // This query runs on the executor thread; only the UI update below is posted back to the
        // main thread.
        List<ClassifyItem> _classifyItems = new ClassifyDao().getClassifyItems(activity, classifyName);
        // 在UI线程中更新视图
        activity.runOnUiThread(() -> onDataLoaded(_classifyItems));
    }

    private void onDataLoaded(List<ClassifyItem> _classifyItems) {
        // binding is null after onDestroyView, so results arriving after the view is gone are
        // discarded.
        if (binding == null) {
            return;
        }
        classifyItems = _classifyItems;
        setupViews();
    }

    private void setupViews() {

        // The adapter and the fragment share classifyItems, so setSelected calls change what the
        // left list draws after a notify.
        leftAdapter = new LeftCategoryRecyclerViewAdapter(classifyItems);
        // A one-element array lets the click lambda update the last selected index; -1 means
        // nothing is selected, which only happens when the list is empty.
        int[] lastSelectedPosition = new int[]{-1};
        // With at least one category, the first is preselected and its idioms fill the right pane,
        // so the screen never opens with an empty grid.
        if (!classifyItems.isEmpty()) {
            classifyItems.get(0).setSelected(true);
            leftAdapter.notifyItemChanged(0);
            lastSelectedPosition[0] = 0;

            idioms.clear();
            idioms.addAll(classifyItems.get(0).getIdioms());
            rightAdapter = new RightIdiomRecyclerViewAdapter(idioms);
        }
        leftAdapter.setOnCategoryClickListener(position -> onCategorySelected(lastSelectedPosition, position));

        binding.leftRecyclerviewLayout.recyclerView.setAdapter(leftAdapter);
        binding.leftRecyclerviewLayout.recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        // setPadding takes raw pixels: 16 on top and 8 on the right for the category list.
        binding.leftRecyclerviewLayout.recyclerView.setPadding(0, 16, 8, 0);
        //设置分割线
        DividerItemDecoration divider = new DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL);
        divider.setDrawable(requireContext().getDrawable(R.drawable.divider));
        binding.leftRecyclerviewLayout.recyclerView.addItemDecoration(divider);

        // The right adapter reads the idioms list filled above, so with no categories it shows an
        // empty grid.
        rightAdapter = new RightIdiomRecyclerViewAdapter(idioms);
        rightAdapter.setOnIdiomClickListener(this::onIdiomClicked);
        binding.rightRecyclerviewLayout.recyclerView.setAdapter(rightAdapter);
        // The idioms are laid out two per row.
        binding.rightRecyclerviewLayout.recyclerView.setLayoutManager(new GridLayoutManager(requireContext(), 2));
        binding.rightRecyclerviewLayout.recyclerView.setPadding(0, 16, 0, 0);
    }

    private void onCategorySelected(int[] lastSelectedPosition, int newSelectedPosition) {
        // Tapping the category that is already selected does nothing, so the grid is not rebuilt
        // needlessly.
        if (!classifyItems.get(newSelectedPosition).isSelected()) {
            // The old row is unselected and redrawn first; both rows must be notified or one would
            // keep the stale highlight.
            if (lastSelectedPosition[0] != -1) {
                classifyItems.get(lastSelectedPosition[0]).setSelected(false);
                leftAdapter.notifyItemChanged(lastSelectedPosition[0]);
            }

            classifyItems.get(newSelectedPosition).setSelected(true);
            leftAdapter.notifyItemChanged(newSelectedPosition);
            lastSelectedPosition[0] = newSelectedPosition;

            // Refilling in place rather than assigning a new list keeps the right adapter pointing
            // at the same data.
            idioms.clear();
            idioms.addAll(classifyItems.get(newSelectedPosition).getIdioms());
            Logger.warn("onSubCategoryClickListener mClassifyItems: " + classifyItems);
            Logger.warn("onSubCategoryClickListener categoryName: " + classifyItems.get(newSelectedPosition).getCategoryName());
            Logger.warn("onSubCategoryClickListener: " + classifyItems.get(newSelectedPosition).getIdioms());
            // A full refresh is used because the old and new categories can hold different numbers
            // of idioms.
            rightAdapter.notifyDataSetChanged();
        }
    }

    private void onIdiomClicked(int position, List<String> meanings) {
        List<String> shortNames = new ArrayList<>();
        //去掉“——”及其之前的内容
        for (String meaning : meanings) {
            // The greedy pattern removes everything up to the last "——", e.g. "A——B——C" becomes
            // "C"; a string without "——" is kept unchanged.
            shortNames.add(meaning.replaceAll(".+——", ""));
        }

        // The pager opens at the tapped position within the shortened names, so the list order
        // must match the grid order.
        IdiomDetailViewPagerFragment fragment =
                IdiomDetailViewPagerFragment.newInstance(position, shortNames);
        FragmentManager fragmentManager = requireActivity().getSupportFragmentManager();
        // The pager is added over container_root with reordering allowed and pushed to the back
        // stack, so back returns to this two-pane view.
        fragmentManager.beginTransaction()
                .setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right)
                .setReorderingAllowed(true)
                .add(R.id.container_root, fragment)
                .addToBackStack(null)
                .commit();
    }
}

/*
 * Lists classic source works, grouped by category, in a four-column grid where each category sits
 * under a full-width header. Tapping a work opens ClassicGridFragment for it. onViewCreated loads
 * rows from ClassicDao and groupByCategory folds them into an ordered map. Each map entry becomes
 * a CategorySection in a SectionedRecyclerViewAdapter. Taps travel from an item view through the
 * section's listener back to openClassicGrid, which stacks the new fragment over container_root
 * with a back-stack entry.
 */
package com.telsaria.chengyudict.fragment.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.hutool.core.convert.NumberChineseFormatter;

import com.telsaria.chengyudict.R;
import com.telsaria.chengyudict.bean.Classic;
import com.telsaria.chengyudict.databinding.FragmentClassicBinding;
import com.telsaria.chengyudict.fragment.BaseFragment;

import io.github.luizgrp.sectionedrecyclerviewadapter.Section;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.dao.ClassicDao;

import app.util.Logger;

public class ClassicFragment extends BaseFragment {

    private FragmentClassicBinding binding;

    /**
     * Groups rows by "category_name", keeping the query's order of categories and of items.
     */
    private static Map<String, List<Classic>> groupByCategory(List<Map<String, Object>> data) {
        // LinkedHashMap keeps categories in first-seen order. Example: rows (A, x), (B, y), (A, z)
        // give {A: [x, z], B: [y]}.
        Map<String, List<Classic>> result = new LinkedHashMap<>();

        for (Map<String, Object> item : data) {
            String category = (String) item.get("category_name");
            if (!result.containsKey(category)) result.put(category, new ArrayList<>());

            // The count is read through Number so any numeric type the DAO returns converts to
            // int; a missing count would fail here.
            Classic classic = new Classic((String) item.get("classic_name"), ((Number) item.get("count")).intValue());
            result.get(category).add(classic);
        }

        return result;
    }

    private void onNavigationClick(View view) {
        activity.onBackPressed();
    }

    /**
     * Adds rather than replaces the fragment, so this list stays underneath, and the back-stack
     * entry lets back return to it.
     */
    private void openClassicGrid(String classicName) {
        Logger.warn("classicName:" + classicName);
        ClassicGridFragment classicGridFragment = ClassicGridFragment.newInstance(classicName);
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        transaction.add(R.id.container_root, classicGridFragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    public static ClassicFragment newInstance() {
        return new ClassicFragment();
    }

    public ClassicFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentClassicBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding.layoutToolbar.toolbar.setTitle(getString(R.string.title_source_from));
        binding.layoutToolbar.toolbar.setNavigationOnClickListener(this::onNavigationClick);

        SectionedRecyclerViewAdapter viewAdapter = new SectionedRecyclerViewAdapter();

        // The categories are read on the calling thread while the view is being set up.
        List<Map<String, Object>> data = new ClassicDao().getClassicCategories(activity);
        Map<String, List<Classic>> grouped = groupByCategory(data);
        for (Map.Entry<String, List<Classic>> entry : grouped.entrySet()) {
            String title = entry.getKey();
            List<Classic> classics = entry.getValue();

            CategorySection section = new CategorySection(title, classics);
            // Every section routes taps to openClassicGrid with the tapped work's name.
            section.setClickListener(this::openClassicGrid);
            viewAdapter.addSection(section);
        }

        // Four columns: each work takes one span, and the lookup below gives headers all four so
        // each category starts on a new row.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 4);

        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                boolean isHeader = viewAdapter.getSectionItemViewType(position) == SectionedRecyclerViewAdapter.VIEW_TYPE_HEADER;
                return isHeader ? 4 : 1;
            }
        });

        binding.layoutRecyclerview.recyclerView.setLayoutManager(layoutManager);
        binding.layoutRecyclerview.recyclerView.setAdapter(viewAdapter);

    }

    /**
     * One category as a section: a header showing the category title, followed by one grid cell
     * per Classic in the list it was built with.
     */
    public static class CategorySection extends Section {
        private final String title;
        private final List<Classic> classics;
        private ClassicClickListener clickListener;

        public interface ClassicClickListener {
            void onClassicClick(String classicName);
        }

        public CategorySection(@NonNull String title, @NonNull List<Classic> classics) {
            // The header and item layouts passed here are the ones inflated for the views handed
            // to getHeaderViewHolder and getItemViewHolder.
            super(SectionParameters.builder()
                    .itemResourceId(R.layout.item_classic_child)
                    .headerResourceId(R.layout.item_classic_header)
                    .build());

            this.title = title;
            this.classics = classics;
        }

        private void onItemClicked(Classic classic, View view) {
            // Taps before a listener is set are ignored.
            if (clickListener != null) {
                clickListener.onClassicClick(classic.getClassicName());
            }
        }

        public void setClickListener(ClassicClickListener clickListener) {
            this.clickListener = clickListener;
        }

        @Override
        public int getContentItemsTotal() {
            // The section's cell count comes from the list size, so an empty category shows only
            // its header.
            return classics.size();
        }

        @Override
        public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
            return new HeaderViewHolder(view);
        }

        @Override
        public RecyclerView.ViewHolder getItemViewHolder(View view) {
            return new ItemViewHolder(view);
        }

        @Override
        public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
            HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
            headerHolder.titleView.setText(title);
        }

        @Override
        public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
            ItemViewHolder itemHolder = (ItemViewHolder) holder;
            // The position here counts within this section's items, not within the whole adapter.
            Classic classic = classics.get(position);

            itemHolder.titleView.setText(classic.getClassicName());
            // Renders the count in Chinese numerals, in simplified and non-money form, followed by
            // the measure word "条".
            String count = NumberChineseFormatter.format(classic.getCount(), false, false);
            itemHolder.countView.setText(count + "条");

            // A new listener is bound each time the holder is reused, so the tap always refers to
            // the Classic currently shown.
            itemHolder.rootView.setOnClickListener(view -> {
                onItemClicked(classic, view);
            });
        }
    }

    /**
     * Caches the tappable root and both text views, so binding does not search the view tree
     * again.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        final View rootView;
        final TextView titleView;
        final TextView countView;

        ItemViewHolder(@NonNull View view) {
            super(view);
            rootView = view;
            titleView = view.findViewById(R.id.tv_title_classic_child);
            countView = view.findViewById(R.id.tv_count_classic_child);
        }
    }

    /**
     * Holds the category title view of a section header.
     */
    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        final TextView titleView;

        HeaderViewHolder(@NonNull View view) {
            super(view);
            titleView = view.findViewById(R.id.tv_title_classic_category);
        }
    }
}

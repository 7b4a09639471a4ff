/*
 * Shows a flat list of MisuseItem rows in two layouts: a row with a non-empty subCategory is a
 * header, and any other row is an idiom row whose idioms string is split on "、" into up to three
 * names. A header's count is the number of idiom rows that follow any header with the same name,
 * up to the next header with a different name. Tapping a header flips that holder's expanded flag
 * and swaps its arrow icon; tapping an idiom row calls onIdiomClick.
 */
package com.telsaria.chengyudict.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telsaria.chengyudict.R;
import com.telsaria.chengyudict.bean.MisuseItem;
import com.telsaria.chengyudict.databinding.RecMisuseHeaderBinding;
import com.telsaria.chengyudict.databinding.RecMisuseItemBinding;

import java.util.List;

import app.util.Logger;

public class MisuseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Kept as passed in, not copied; the item order defines which idiom rows fall under which
     * header.
     */
    private List<MisuseItem> items;

    public MisuseAdapter(List<MisuseItem> items) {
        this.items = items;
    }

    // 头部（分类）ViewHolder
    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        RecMisuseHeaderBinding binding;
        /**
         * Kept per holder rather than per item; onBindViewHolder neither reads nor resets it, so a
         * reused holder keeps its value.
         */
        boolean expanded = true;

        public HeaderViewHolder(RecMisuseHeaderBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    // 成语项ViewHolder
    static class ItemViewHolder extends RecyclerView.ViewHolder {
        RecMisuseItemBinding binding;

        public ItemViewHolder(RecMisuseItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * 判断当前位置的项是头部（分类）还是成语项
     * 0表示头部，1表示成语项
     */
    @Override
    public int getItemViewType(int position) {
        // Example: a subCategory of null or "" gives 1, an idiom row; "A" gives 0, a header.
        MisuseItem item = items.get(position);
        // 调试日志，输出当前项的分类信息
        Logger.warn("MisuseAdapter getItemViewType=========" + item.getSubCategory());
        Logger.warn("MisuseAdapter getItemViewType=========" + item.getIdioms());
        // 当 subCategory 字段非空时，表示这是一个分类头部项。
        return item.getSubCategory() != null && !item.getSubCategory().isEmpty() ? 0 : 1;
    }

    /**
     * 创建ViewHolder，根据viewType创建头部或成语项的视图
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType: 0 inflates the header layout, any other value the
        // idiom layout.
        if (viewType == 0) {
            // 创建头部视图
            RecMisuseHeaderBinding binding = RecMisuseHeaderBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new HeaderViewHolder(binding);
        } else {
            // 创建成语项视图
            RecMisuseItemBinding binding = RecMisuseItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new ItemViewHolder(binding);
        }
    }

    /**
     * 绑定数据到ViewHolder，处理头部和成语项的显示逻辑
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MisuseItem item = items.get(position);
        // The branch is chosen by holder class, which matches viewType because onCreateViewHolder
        // builds the holder from it.
        if (holder instanceof HeaderViewHolder) {
            // 处理头部（分类）项的绑定
            HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
            headerHolder.binding.tvHeaderTitle.setText(item.getSubCategory());
            // This scans the whole list on every header bind and counts the idiom rows under
            // headers named like this one.
            int count = countSubCategory(item.getSubCategory());
            headerHolder.binding.tvHeaderCount.setText(String.valueOf(count));
            // The lambda captures this holder, so the toggle changes that holder's flag and icon.
            headerHolder.binding.getRoot().setOnClickListener(v -> toggleSection(headerHolder, v));
        } else if (holder instanceof ItemViewHolder) {
            // 处理成语项的绑定
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            // getIdioms() must be non-null here. The separator is matched literally and trailing
            // empty parts are dropped: "A、B" gives two names, showing two views and hiding the
            // third; "A" gives one; names past the third are not shown.
            String[] words = item.getIdioms().split("、");
            // Visibility is set on every bind so a reused row does not keep views shown for a
            // longer entry.
            itemViewHolder.binding.tvFirstIdiomName.setVisibility(View.VISIBLE);
            itemViewHolder.binding.tvSecondIdiomName.setVisibility(words.length > 1 ? View.VISIBLE : View.GONE);
            itemViewHolder.binding.tvThirdIdiomName.setVisibility(words.length > 2 ? View.VISIBLE : View.GONE);
            itemViewHolder.binding.tvFirstIdiomName.setText(words[0]);
            if (words.length > 1) {
                itemViewHolder.binding.tvSecondIdiomName.setText(words[1]);
            }
            if (words.length > 2) {
                itemViewHolder.binding.tvThirdIdiomName.setText(words[2]);
            }
            // 点击成语项
            itemViewHolder.itemView.setOnClickListener(v -> onIdiomClick(item, v));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * 点击成语项时的处理函数
     */
    private void onIdiomClick(MisuseItem item, View view) {
    }

    /**
     * 切换头部折叠状态的函数
     */
    private static void toggleSection(HeaderViewHolder headerHolder, View view) {
        // An expanded header shows the fold arrow and a collapsed one shows the expand arrow; the
        // first tap goes from expanded to collapsed.
        headerHolder.expanded = !headerHolder.expanded;
        if (headerHolder.expanded) {
            headerHolder.binding.ivSectionExpandIndicator.setImageResource(R.drawable.ic_arrow_section_fold);
        } else {
            headerHolder.binding.ivSectionExpandIndicator.setImageResource(R.drawable.ic_arrow_section_expand);
        }
    }

    /**
     * 统计相同分类下成语的数量
     */
    private int countSubCategory(String subCategory) {
        // subCategory must be non-null; this is only called from header binding, where it is
        // non-empty. Idiom rows carry no subCategory: each belongs to the header above it.
        int count = 0;
        // Set by each header row and read by the idiom rows after it. Example: rows [A, idiom,
        // idiom, B, idiom, A, idiom] with subCategory "A" give 3, two under the first A, none
        // under B and one under the second A.
        boolean inSection = false;
        for (MisuseItem misuseItem : items) {
            String rowSubCategory = misuseItem.getSubCategory();
            if (rowSubCategory != null && !rowSubCategory.isEmpty()) {
                // A header with a different name ends counting until a header with this name
                // appears again.
                inSection = subCategory.equals(rowSubCategory);
            } else if (inSection) {
                count++;
            }
        }
        return count;
    }
}

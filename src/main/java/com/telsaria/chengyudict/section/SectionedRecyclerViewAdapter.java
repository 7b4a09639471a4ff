/*
 * Flattens sections into one RecyclerView list in which each section is a header, then its items
 * if the section is expanded, then an optional footer. Subclasses supply the counts, the expansion
 * and footer flags, and the view holder creation and binding. This class maps each adapter
 * position back to a section and item index by walking the sections from the start. getItemCount,
 * getItemInfo and getSectionPosition all repeat this walk, so the subclass's answers must agree
 * between calls and with what RecyclerView was last told.
 */
package com.telsaria.chengyudict.section;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.util.Logger;

/**
 * 分组适配器
 */
public abstract class SectionedRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Item types are fixed at these three values, so all items share one type and the subclass
     * create methods receive only these values.
     */
    private static final int VIEW_TYPE_HEADER = 0;
    private static final int VIEW_TYPE_ITEM = 1;
    private static final int VIEW_TYPE_FOOTER = 2;

    /**
     * 获取分组数量
     * @return 分组数量
     */
    protected abstract int getSectionCount();

    /**
     * 获取某个分组的项目数量
     * @param sectionIndex 分组索引
     * @return 项目数量
     */
    protected abstract int getItemCountForSection(int sectionIndex);

    /**
     * 获取某个分组是否有底部项
     * @param sectionIndex 分组索引
     * @return 是否有底部项
     */
    protected abstract boolean hasFooterInSection(int sectionIndex);

    /**
     * 获取某个分组是否展开
     * @param sectionIndex 分组索引
     * @return 是否展开
     */
    public boolean isSectionExpanded(int sectionIndex) {
        // A collapsed section keeps its header and footer; only its items drop out of the count
        // and the position mapping.
        return true; // 默认展开，子类可以覆盖
    }

    @Override
    public int getItemViewType(int position) {
        SectionItemInfo info = getItemInfo(position);
        if (info.isHeader) {
            return VIEW_TYPE_HEADER;
        } else if (info.isFooter) {
            return VIEW_TYPE_FOOTER;
        } else {
            return VIEW_TYPE_ITEM;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every item uses VIEW_TYPE_ITEM, so items cannot be given different view types through
        // this adapter.
        if (viewType == VIEW_TYPE_HEADER) {
            return onCreateSectionHeaderViewHolder(parent, viewType);
        } else if (viewType == VIEW_TYPE_FOOTER) {
            return onCreateSectionFooterViewHolder(parent, viewType);
        } else {
            return onCreateItemViewHolder(parent, viewType);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The section mapping is recomputed on every bind, at the cost of one walk over the
        // sections.
        SectionItemInfo info = getItemInfo(position);
        int sectionIndex = info.sectionIndex;

        if (info.isHeader) {
            onBindSectionHeaderViewHolder(holder, sectionIndex);
        } else if (info.isFooter) {
            onBindSectionFooterViewHolder(holder, sectionIndex);
        } else {
            // itemIndex is zero-based within the section.
            onBindItemViewHolder(holder, sectionIndex, info.itemIndex);
        }
    }

    @Override
    public int getItemCount() {
        int count = 0;
        int sectionCount = getSectionCount();

        // Example: section 0 is expanded with 3 items and a footer, and section 1 is collapsed
        // with no footer; the count is 1+3+1 + 1 = 6.
        for (int i = 0; i < sectionCount; i++) {
            count++; // header
            if (isSectionExpanded(i)) {
                count += getItemCountForSection(i);
            }
            if (hasFooterInSection(i)) {
                count++; // footer
            }
        }

        return count;
    }

    /**
     * 创建分组头部ViewHolder
     */
    protected abstract RecyclerView.ViewHolder onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType);

    /**
     * 创建分组项目ViewHolder
     */
    protected abstract RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType);

    /**
     * 创建分组底部ViewHolder
     */
    protected abstract RecyclerView.ViewHolder onCreateSectionFooterViewHolder(ViewGroup parent, int viewType);

    /**
     * 绑定分组头部ViewHolder
     */
    protected abstract void onBindSectionHeaderViewHolder(RecyclerView.ViewHolder holder, int sectionIndex);

    /**
     * 绑定分组项目ViewHolder
     */
    protected abstract void onBindItemViewHolder(RecyclerView.ViewHolder holder, int sectionIndex, int itemIndex);

    /**
     * 绑定分组底部ViewHolder
     */
    protected abstract void onBindSectionFooterViewHolder(RecyclerView.ViewHolder holder, int sectionIndex);

    /**
     * 根据适配器位置获取分组信息
     * @param position 适配器位置
     * @return 分组信息
     */
    private SectionItemInfo getItemInfo(int position) {
        int currentPosition = 0;
        int sectionCount = getSectionCount();

        for (int i = 0; i < sectionCount; i++) {
            // Header
            if (currentPosition == position) {
                // Headers and footers carry an item index of -1.
                return new SectionItemInfo(i, -1, true, false);
            }
            currentPosition++;

            // Items (if section is expanded)
            if (isSectionExpanded(i)) {
                int itemCount = getItemCountForSection(i);
                // In the example, the header is at 0 and the items are at 1 to 3; position 2 gives
                // item index 2-1 = 1.
                if (position >= currentPosition && position < currentPosition + itemCount) {
                    return new SectionItemInfo(i, position - currentPosition, false, false);
                }
                currentPosition += itemCount;
            }

            // Footer (if section has footer)
            if (hasFooterInSection(i)) {
                // The footer sits at the position right after the last item, or right after the
                // header when the section is collapsed.
                if (currentPosition == position) {
                    return new SectionItemInfo(i, -1, false, true);
                }
                currentPosition++;
            }
        }

        // This should not happen with valid position
        Logger.error("Invalid adapter position: " + position);
        return null;
    }

    /**
     * 检查指定位置是否为分组头部
     * @param position 适配器位置
     * @return 是否为分组头部
     */
    public boolean isSectionHeaderPosition(int position) {
        // Uses the same walk as binding, so it costs one pass over the sections.
        SectionItemInfo info = getItemInfo(position);
        return info.isHeader;
    }

    /**
     * 根据分组索引获取适配器位置
     * @param sectionIndex 分组索引
     * @return 适配器位置
     */
    public int getSectionPosition(int sectionIndex) {
        // Adds up the rows of the sections before sectionIndex, which gives that section's header
        // position. In the example, section 1 starts at 5, and passing getSectionCount() returns
        // the total count.
        int currentPosition = 0;

        for (int i = 0; i < sectionIndex; i++) {
            // Header
            currentPosition++;

            // Items (if section is expanded)
            if (isSectionExpanded(i)) {
                currentPosition += getItemCountForSection(i);
            }

            // Footer (if section has footer)
            if (hasFooterInSection(i)) {
                currentPosition++;
            }
        }

        return currentPosition;
    }
}

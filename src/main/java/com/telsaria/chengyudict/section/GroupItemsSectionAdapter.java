/*
 * Fills a sectioned grid from a list of sections, where each child is a map read by its "name" and
 * "spell" keys. Each section header shows the label, the child count and an arrow. Tapping the
 * header inverts the section's expanded flag and passes the same list to setData, which notifies a
 * full redraw. A collapsed section keeps reporting all its items; they are bound hidden and sized
 * zero rather than removed. Item taps report the section and in-section position to the listener,
 * and no section has a footer.
 */
package com.telsaria.chengyudict.section;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telsaria.chengyudict.R;

import java.util.List;
import java.util.Map;

/**
 * RecyclerView的Adapter没有分组方法, 可展开的分组网格列表需要自己实现
 */
public class GroupItemsSectionAdapter extends SectionedRecyclerViewAdapter {

    /**
     * A section's number is its index in this list.
     */
    protected List<GroupItemSectionEntity<String, Map<String, Object>>> mDataList;
    private Context mContext;
    private OnItemClickListener mOnItemClickListener;

    public GroupItemsSectionAdapter(Context mContext, List<GroupItemSectionEntity<String, Map<String, Object>>> mDataList) {
        this.mContext = mContext;
        this.mDataList = mDataList;
    }

    public List<GroupItemSectionEntity<String, Map<String, Object>>> getData() {
        return mDataList;
    }

    @Override
    protected int getItemCountForSection(int section) {
        // Returns the full child count whether or not the section is expanded; the child list must
        // be non-null.
        return mDataList.get(section).getChildList().size();
    }

    /*
     *返回小分类组数
     */
    @Override
    protected int getSectionCount() {
        if (mDataList == null)
            return 0;
        return mDataList.size();
    }

    @Override
    protected boolean hasFooterInSection(int section) {
        return false;
    }

    /**
     * @param viewHolder 要绑定数据的holder
     * @param section    表示当前section
     * @param position   表示当前 item 在section内的位置
     */
    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, final int section, final int position) {
        Map<String, Object> item = mDataList.get(section).getChildList().get(position);
        ItemViewHolder holder = (ItemViewHolder) viewHolder;
        // Concatenating with "" turns a missing key into the text "null" instead of throwing.
        holder.mChengyu.setText(item.get("name") + "");
        holder.mSpell.setText(item.get("spell") + "");

        // Holders are reused, so both branches set visibility and size. A collapsed cell is made
        // GONE and zero-sized so it takes no room in the grid, and an expanded one gets its sizes
        // back.
        ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        if (mDataList.get(section).isExpand()) {
            holder.itemView.setVisibility(View.VISIBLE);
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            holder.itemView.setVisibility(View.GONE);
            layoutParams.height = 0;
            layoutParams.width = 0;
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mOnItemClickListener must be set before items are tapped.
                mOnItemClickListener.onClick(section, position);
            }
        });

    }

    @Override
    protected void onBindSectionFooterViewHolder(RecyclerView.ViewHolder viewHolder, final int section) {
    }

    @Override
    protected void onBindSectionHeaderViewHolder(RecyclerView.ViewHolder viewHolder, final int section) {
        MyHeaderViewHolder holder = (MyHeaderViewHolder) viewHolder;
        holder.mTextView1.setText(mDataList.get(section).getParent());
        // Shows the total number of children, including ones hidden while collapsed.
        holder.mTextView2.setText(mDataList.get(section).getChildList().size() + "");
        if (mDataList.get(section).isExpand()) {
            holder.mImageView.setImageResource(R.drawable.ic_arrow_section_expand);
        } else {
            holder.mImageView.setImageResource(R.drawable.ic_arrow_section_fold);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same list goes back to setData, so nothing is replaced; the notify in
                // setData redraws every header and item with the new flag.
                boolean isExpand = mDataList.get(section).isExpand();
                mDataList.get(section).setExpand(!isExpand);
                //切换折叠状态后刷新全部
                setData(mDataList);

            }
        });

    }


    @Override
    protected RecyclerView.ViewHolder onCreateSectionFooterViewHolder(ViewGroup viewGroup, int viewType) {
        // hasFooterInSection returns false for every section, so no footer holder is produced.
        return null;
    }

    /**
     * @param viewGroup 父布局
     * @param viewType  条目类型
     * @return ItemViewHolder
     */
    @Override
    protected ItemViewHolder onCreateItemViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.rec_section_item, viewGroup, false);
        return new ItemViewHolder(view);
    }


    @Override
    protected MyHeaderViewHolder onCreateSectionHeaderViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.rec_section_group, viewGroup, false);
        return new MyHeaderViewHolder(view);
    }


    public void setData(List<GroupItemSectionEntity<String, Map<String, Object>>> mDataList) {
        // Passing the current list just triggers a full notifyDataSetChanged.
        this.mDataList = mDataList;
        this.notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }


    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        TextView mChengyu;
        TextView mSpell;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            mChengyu = itemView.findViewById(R.id.tv_childListGridItemChengyu);
            mSpell = itemView.findViewById(R.id.tv_childListGridItemSpell);
        }
    }

    public static class MyHeaderViewHolder extends RecyclerView.ViewHolder {

        TextView mTextView1;
        TextView mTextView2;
        ImageView mImageView;

        public MyHeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            mTextView1 = itemView.findViewById(R.id.tv_sectionName);
            mTextView2 = itemView.findViewById(R.id.tv_section_childlist_counts);
            mImageView = itemView.findViewById(R.id.iv_section_expand_indicator);
        }
    }

    public interface OnItemClickListener {
        /**
         * Receives the section index and the item's position within that section, not the flat
         * adapter position.
         */
        void onClick(int groupPosition, int childPosition);
    }
}

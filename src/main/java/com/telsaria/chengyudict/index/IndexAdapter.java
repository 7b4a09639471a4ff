/*
 * Flattens a list of collapsible groups into RecyclerView rows. Each group gives one header row,
 * and an expanded group also gives one row per child. getItemCount walks the groups and, as a side
 * effect, refills mIndexMap, which maps each flat position to its group and child.
 * onBindViewHolder reads that map, so it relies on getItemCount having run for the current data,
 * while getItemViewType works out the same layout by counting. Clicks change the expansion flags
 * and the shared selectedIndex, then report the position to the listener.
 */
package com.telsaria.chengyudict.index;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.telsaria.chengyudict.R;

import java.util.List;

import app.util.Logger;

public class IndexAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * onCreateViewHolder tests for 0 directly, so the group type must stay 0.
     */
    private static final int VIEW_TYPE_INDEX_GROUP = 0;
    private static final int VIEW_TYPE_INDEX_ITEM = 1;
    public List<GroupItemEntity<String, String>> mDataList;
    /**
     * Key is the flat row position. The value holds the group index, the child index (-1 for a
     * header) and the group's child count. It is filled only by getItemCount and emptied only by
     * setData.
     */
    public SparseArray<GroupIndexEntity> mIndexMap;
    private OnItemClickListener mOnItemClickListener;
    /**
     * The object given to setSelectedIndex is kept by reference, so clicks change the caller's
     * object. It must be set before any child row binds or any row is clicked, since both paths
     * dereference it.
     */
    private GroupIndexEntity selectedIndex;

    public IndexAdapter(List<GroupItemEntity<String, String>> mDataList) {

        this.mDataList = mDataList;
        mIndexMap = new SparseArray<>();

    }

    public List<GroupItemEntity<String, String>> getData() {
        return mDataList;
    }

    @Override
    public int getItemCount() {
        Logger.warn("getItemCount=============");
        if (mDataList == null) {
            return 0;
        }

        int itemCount = 0;
        for (int groupIndex = 0; groupIndex < mDataList.size(); groupIndex++) {
            final GroupItemEntity<String, String> entity = mDataList.get(groupIndex);
            mIndexMap.put(itemCount, new GroupIndexEntity(groupIndex, -1, (entity.getMChildList() == null) ? 0 : entity.getMChildList().size()));
            itemCount++;
            // Children get rows only while the group is expanded, so toggling a group shifts every
            // later position.
            if (entity.getMChildList() != null && entity.isExpanded()) {
                for (int childIndex = 0; childIndex < entity.getMChildList().size(); childIndex++) {
                    mIndexMap.put(itemCount, new GroupIndexEntity(groupIndex, childIndex, (entity.getMChildList() == null) ? 0 : entity.getMChildList().size()));
                    itemCount++;
                }
            }
        }
        return itemCount;
    }


    @Override
    public int getItemViewType(int position) {
        int c = 0;
        for (GroupItemEntity<String, String> entity : mDataList) {
            // The comparison uses c before the increment, so c then points at the first child row.
            if (position == c++) {
                return VIEW_TYPE_INDEX_GROUP;
            } else if (entity.getMChildList() != null && entity.isExpanded()) {
                c += entity.getMChildList().size();
            }
            if (position < c) {
                return VIEW_TYPE_INDEX_ITEM;
            }
        }
        throw new IllegalArgumentException("getItemViewType exception");
    }

    /**
     * @param viewHolder 要绑定数据的holder
     * @param position   表示当前 item 显示位置
     */
    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder, final int position) {

        // For a header row childIndex is -1 and goes unused.
        int groupIndex = mIndexMap.get(position).getGroupIndex();
        int childIndex = mIndexMap.get(position).getChildIndex();
        GroupItemEntity<String, String> entity = mDataList.get(groupIndex);
        if (viewHolder instanceof IndexParentViewHolder) {
            IndexParentViewHolder holder = (IndexParentViewHolder) viewHolder;
            holder.mTextView.setText((String) entity.getMParent());
            if (entity.isExpanded()) {
                holder.mImageView.setImageDrawable(ContextCompat.getDrawable(holder.mImageView.getContext(), R.drawable.ic_arrow_expand));
            } else {
                holder.mImageView.setImageDrawable(ContextCompat.getDrawable(holder.mImageView.getContext(), R.drawable.ic_arrow_fold));
            }
        } else if (viewHolder instanceof IndexChildViewHolder) {
            IndexChildViewHolder holder = (IndexChildViewHolder) viewHolder;
            holder.mTextView.setText((String) entity.getMChildList().get(childIndex));
            if (selectedIndex.getGroupIndex() == mIndexMap.get(position).getGroupIndex()
                    && selectedIndex.getChildIndex() == mIndexMap.get(position).getChildIndex()) {
                //为选中的子项的标签page文本颜色染色，随主题改变
                int checkedTextColor;
                Context context = holder.mTextView.getContext();
                TypedValue typedValue = new TypedValue();
                Resources.Theme theme = context.getTheme();
                // Reads the highlight colour from the current theme, with -1 as the fallback, and
                // recycles the TypedArray afterwards.
                theme.resolveAttribute(android.R.attr.textColorHighlight, typedValue, true);
                TypedArray colors = context.obtainStyledAttributes(typedValue.data, new int[]{android.R.attr.textColorHighlight});
                checkedTextColor = colors.getColor(0, -1);
                colors.recycle();

                holder.mTextView.setTextColor(checkedTextColor);

            } else {
                //未选中的子项使用主题的主文本颜色
                int checkedTextColor;
                Context context = holder.mTextView.getContext();
                TypedValue typedValue = new TypedValue();
                Resources.Theme theme = context.getTheme();
                // Both branches set a colour because holders are reused and could otherwise keep
                // the highlight from an earlier binding.
                theme.resolveAttribute(android.R.attr.textColorPrimary, typedValue, true);
                TypedArray colors = context.obtainStyledAttributes(typedValue.data, new int[]{android.R.attr.textColorPrimary});
                checkedTextColor = colors.getColor(0, -1);
                colors.recycle();

                holder.mTextView.setTextColor(checkedTextColor);
            }

        }

        // A new listener is installed on every bind; it captures this binding's groupIndex,
        // childIndex and position.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewHolder instanceof IndexParentViewHolder) {
                    // This clears the expanded flag on every group other than the clicked one,
                    // and it runs before the toggle below.
                    for (int i = 0; i < mDataList.size(); i++) {
                        if (i != groupIndex) {
                            mDataList.get(i).setExpanded(false);
                        }
                    }
                    // The loop above skipped the clicked group, so its own flag is still intact
                    // and is inverted here.
                    boolean isExpanded = mDataList.get(groupIndex).isExpanded();
                    mDataList.get(groupIndex).setExpanded(!isExpanded);
                    selectedIndex.setGroupIndex(groupIndex);
                    selectedIndex.setChildIndex(0);
                } else {
                    Logger.warn("点击的(音节、部首、笔画)索引是:" + mDataList.get(groupIndex).getMChildList().get(childIndex));
                    // A child click records its exact group and child as the selection and leaves
                    // every expansion flag unchanged.
                    selectedIndex.setGroupIndex(groupIndex);
                    selectedIndex.setChildIndex(childIndex);
                }
                // The adapter itself makes no notify call, so the new flags show only after
                // RecyclerView rebuilds its rows. mOnItemClickListener must already be set.
                mOnItemClickListener.onClick(position);
            }
        });

    }

    /**
     * @param viewGroup 父布局
     * @param viewType  0为组, 否则为子项
     * @return RecyclerView.ViewHolder
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Any type other than 0 gets the child layout.
        if (viewType == 0) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.rec_index_group, viewGroup, false);
            return new IndexParentViewHolder(view);
        }
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.rec_index_item, viewGroup, false);
        return new IndexChildViewHolder(view);
    }

    public void setData(List<GroupItemEntity<String, String>> mDataList) {
        Logger.warn("setData=============");
        this.mDataList = mDataList;
        // getItemCount only overwrites keys, so clearing here drops positions left over from the
        // old data before the recount rebuilds the map.
        mIndexMap.clear();
        this.notifyDataSetChanged();
        Logger.warn("setData notifyDataSetChanged=============");
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public void setSelectedIndex(GroupIndexEntity selectedIndex) {
        this.selectedIndex = selectedIndex;
    }


    public interface OnItemClickListener {
        void onClick(int position);
    }

    public static class IndexParentViewHolder extends RecyclerView.ViewHolder {
        TextView mTextView;
        ImageView mImageView;

        public IndexParentViewHolder(@NonNull View itemView) {
            super(itemView);
            mTextView = itemView.findViewById(R.id.tv_IndexParent);
            mImageView = itemView.findViewById(R.id.iv_expand_indicator);
        }
    }

    public static class IndexChildViewHolder extends RecyclerView.ViewHolder {
        TextView mTextView;

        public IndexChildViewHolder(@NonNull View itemView) {
            super(itemView);
            mTextView = itemView.findViewById(R.id.tv_indexChild);
        }
    }


}

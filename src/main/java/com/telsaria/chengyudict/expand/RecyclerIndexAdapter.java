/*
 * Shows a two-level list of index groups, each with child labels that can be expanded, in a
 * RecyclerView, and tracks which child is selected. getItemCount walks the groups and rebuilds
 * mIndexMap, which maps each adapter position to a group index and a child index. onBindViewHolder
 * depends on that map, so binding works only after a count pass has filled it. getItemViewType
 * repeats the same walk to pick a group or child row. A click updates the expand flags and the
 * shared selectedIndex object, then reports the position to the listener.
 */
package com.telsaria.chengyudict.expand;

import android.content.Context;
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
import com.telsaria.chengyudict.index.GroupIndexEntity;
import com.telsaria.chengyudict.section.GroupItemSectionEntity;

import app.util.Logger;

import java.util.List;

public class RecyclerIndexAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    public List<GroupItemSectionEntity<String, String>> mDataList;
    /**
     * Keyed by adapter position. Group rows have child index -1, and the third value is the
     * group's child count.
     */
    public SparseArray<GroupIndexEntity> mIndexMap;
    private final static int VIEW_TYPE_INDEX_GROUP=0;
    private final static int VIEW_TYPE_INDEX_ITEM=1;
    /**
     * Holds the group and child of the selected entry. It must be set through setSelectedIndex
     * before any child row is bound or any row is clicked.
     */
    private GroupIndexEntity selectedIndex;
    private OnItemClickListener mOnItemClickListener;

    /**
     * The map starts empty and is filled on the first getItemCount call.
     */
    public RecyclerIndexAdapter(List<GroupItemSectionEntity<String, String>> mDataList) {
        this.mDataList=mDataList;
        mIndexMap=new SparseArray<>();
    }
    public List<GroupItemSectionEntity<String, String>> getData(){return mDataList;}

    @Override
    public int getItemCount() {
        Logger.debug("getItemCount=============");
        if(null == mDataList){
            return 0;
        }
        // i is the next adapter position. A group takes one position, and when it is expanded its
        // children take the next ones. Example: group 0 expanded with 2 children and group 1
        // collapsed with 3 children gives positions 0=(0,-1), 1=(0,0), 2=(0,1), 3=(1,-1), and a
        // count of 4.
        int i=0;
        for(int p=0;p<mDataList.size();p++){
            GroupItemSectionEntity<String, String> item = mDataList.get(p);
            mIndexMap.put(i,
                    new GroupIndexEntity(p,-1,
                            item.getChildList() == null ? 0:item.getChildList().size()
                    )
                    );

            i++;
            // adapter position of this group's first child
            int firstChild=i;
            // Collapsed groups, or groups with no child list, add no child positions, so the loop
            // moves on to the next group.
            if(item.getChildList() != null && item.isExpand()){
                i+=item.getChildList().size();
            }else{
                continue;
            }

            for(int c=firstChild;c<i;c++){
                mIndexMap.put(c,
                        new GroupIndexEntity(p,c-firstChild,
                                item.getChildList() == null ? 0 : item.getChildList().size()
                                )
                        );
            }
        }
        // Map entries at or above this count are not removed here, and only setData clears them.
        return i;
    }

    @Override
    public int getItemViewType(int position) {
        // Uses the same layout as getItemCount. With the example above, position 2 finds i=1 after
        // group 0's header, then i=3 after its children, and 2<3 makes it a child row.
        int i=0;
        for (GroupItemSectionEntity<String, String> item : mDataList) {

            i++;
            if (position  == i-1) {
                return VIEW_TYPE_INDEX_GROUP;
            }
            if (item.getChildList() != null && item.isExpand()){

                i+=item.getChildList().size();
            }

            if (position  < i) {
                return VIEW_TYPE_INDEX_ITEM;
            }
        }

        // Reached only when the position lies beyond every group and child.
        throw new IllegalArgumentException("getItemViewType exception");

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Depends on the map built by getItemCount, and the result is looked up for this exact
        // position.
        GroupIndexEntity itea =mIndexMap.get(position);
        int groupIndex = itea.getGroupIndex();
        int childIndex = itea.getChildIndex();
        GroupItemSectionEntity<String, String> item=mDataList.get(groupIndex);


        if (holder instanceof IndexGroupViewHolder) {
            IndexGroupViewHolder viewHolder = (IndexGroupViewHolder) holder;
            viewHolder.mTextView.setText(item.getParent());

            if(item.isExpand()){
                viewHolder.mImageView.setImageDrawable(
                        ContextCompat.getDrawable(viewHolder.mImageView.getContext(),R.drawable.ic_arrow_expand));
            }else{
                viewHolder.mImageView.setImageDrawable(
                        ContextCompat.getDrawable(viewHolder.mImageView.getContext(),R.drawable.ic_arrow_fold));
            }

        } else if (holder instanceof IndexItemViewHolder) {
            IndexItemViewHolder viewHolder = (IndexItemViewHolder) holder;
            viewHolder.mTextView.setText((CharSequence) item.getChildList().get(childIndex));
            TypedArray typedArray=null;
            // The row is highlighted when its group and child index both match selectedIndex.
            if(selectedIndex.getGroupIndex()==mIndexMap.get(position).getGroupIndex()&&
                    selectedIndex.getChildIndex() == mIndexMap.get(position).getChildIndex()) {

                Context ctx = viewHolder.mTextView.getContext();
                TypedValue typedValue = new TypedValue();
                ctx.getTheme().resolveAttribute(android.R.attr.textColorHighlight, typedValue, true);
                typedArray = ctx.obtainStyledAttributes(typedValue.data, new int[] {android.R.attr.textColorHighlight});
            }else{

                Context ctx = viewHolder.mTextView.getContext();
                TypedValue typedValue = new TypedValue();
                ctx.getTheme().resolveAttribute(android.R.attr.textColorPrimary, typedValue, true);
                typedArray = ctx.obtainStyledAttributes(typedValue.data, new int[] {android.R.attr.textColorPrimary});

            }

            // If the attribute cannot be read, -1 is used, which as an ARGB int is opaque white.
            int colorPrimary = typedArray.getColor(0, -1);
            viewHolder.mTextView.setTextColor(colorPrimary);

        }



        // The click handler captures groupIndex, childIndex and position from this bind. A click
        // reports those values until the row is bound again.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(holder instanceof IndexGroupViewHolder){

                    for(int l=0;l<mDataList.size();l++){
                        // Every group except the clicked one is collapsed before the
                        // clicked group is toggled.
                        if(l!=groupIndex) mDataList.get(l).setExpand(false);
                    }
                    // Other groups are collapsed first, so after the toggle at most this group is
                    // expanded. The selection moves to this group's first child.
                    boolean isExpand=mDataList.get(groupIndex).isExpand();
                    mDataList.get(groupIndex).setExpand(!isExpand);
                    selectedIndex.setGroupIndex(groupIndex);
                    selectedIndex.setChildIndex(0);

                }else{

                    Logger.debug("点击的(音节、部首、笔画)索引是:"+(String) mDataList.get(groupIndex).getChildList().get(childIndex));
                    selectedIndex.setGroupIndex(groupIndex);
                    selectedIndex.setChildIndex(childIndex);
                }
                // No notify method is called here, so the rows change only when a refresh happens
                // elsewhere. The listener must be set before any click.
                mOnItemClickListener.onClick(position);

            }
        });


    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Any view type other than the group type gets a child row.
        if (viewType == VIEW_TYPE_INDEX_GROUP) {
            IndexGroupViewHolder indexGroupViewHolder=
                    new IndexGroupViewHolder(
                            LayoutInflater.from(parent.getContext()).inflate(R.layout.rec_index_group, parent, false));
            return indexGroupViewHolder;
        } else {
            IndexItemViewHolder indexItemViewHolder=
                    new IndexItemViewHolder(
                            LayoutInflater.from(parent.getContext()).inflate(R.layout.rec_index_item, parent, false));
            return indexItemViewHolder;
        }
    }

    public void setData(List<GroupItemSectionEntity<String, String>> list){
        Logger.debug("setData=============");
        mDataList = list;
        // Clearing drops positions from the old list, and the notify call leads to a new count
        // pass that rebuilds the map.
        mIndexMap.clear();
        notifyDataSetChanged();
        Logger.debug("setData notifyDataSetChanged=============");
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public static class IndexGroupViewHolder extends RecyclerView.ViewHolder {
        TextView mTextView;
        ImageView mImageView;

        public IndexGroupViewHolder(@NonNull View itemView) {
            super(itemView);

            mTextView = itemView.findViewById(R.id.tv_IndexParent);
            mImageView = itemView.findViewById(R.id.iv_expand_indicator);

        }
    }

    public static class IndexItemViewHolder extends RecyclerView.ViewHolder {
        TextView mTextView;

        public IndexItemViewHolder(@NonNull View itemView) {
            super(itemView);

            mTextView = itemView.findViewById(R.id.tv_indexChild);

        }
    }


    /**
     * Receives the adapter position the clicked row had when it was last bound.
     */
    public interface OnItemClickListener {

        void onClick(int position);


    }


    /**
     * The object is kept by reference and changed in place on clicks, so the caller sees each new
     * selection.
     */
    public void setSelectedIndex(GroupIndexEntity selectedIndex) {

        this.selectedIndex=selectedIndex;
    }


}

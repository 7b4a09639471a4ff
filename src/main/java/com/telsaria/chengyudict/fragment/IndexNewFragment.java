/*
 * Shows a two-pane idiom browser. The left list shows index groups read from one of three JSON
 * assets, and a radio group chooses which one. The right list shows the idioms for the selected
 * index key, grouped into collapsible sections. startLoading queues loadIndexInBackground on a
 * single-thread executor, which parses the asset, queries IdiomDao for a default key and posts
 * both results to the main thread. There the results replace the contents of groupList and
 * sectionList, the same list objects the two adapters read, so every update is an in-place clear
 * and addAll followed by a notify. Tapping an index key queries the right pane again; tapping an
 * idiom opens IdiomDetailViewPagerFragment on the back stack.
 */
package com.telsaria.chengyudict.fragment;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Bundle;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.telsaria.chengyudict.R;
import com.telsaria.chengyudict.databinding.FragmentIndexBinding;
import com.telsaria.chengyudict.index.GroupIndexEntity;
import com.telsaria.chengyudict.index.GroupItemEntity;
import com.telsaria.chengyudict.section.GroupItemSectionEntity;
import com.telsaria.chengyudict.section.SectionedRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.dao.IdiomDao;

import app.util.AssetJsonLoader;
import app.util.Logger;

public class IndexNewFragment extends BaseFragment {
    private FragmentIndexBinding binding;

    /**
     * Radio button ids in the same order as the searchMode values and the jsonfilesMap keys, so
     * searchMode indexes this array directly and the checked-change listener maps an id back to
     * its position.
     */
    private int[] radioButtonIndexArray = new int[]{
            R.id.rb_pinyin, R.id.rb_bushou, R.id.rb_bihua
    };

    // 0: 拼音, 1: 部首, 2: 笔画
    private Map<Integer, String> jsonfilesMap = new HashMap<Integer, String>(){{
        put(0, "pinyinIndex.json");
        put(1, "bushouIndex.json");
        put(2, "bihuaIndex.json");
    };
    };

    /**
     * Current index mode, 0 to 2; it picks the asset file, the checked radio button and the key
     * format passed to getGroupedIdioms. It starts at 0 and survives recreation through
     * OUT_STATE_SEARCH_MODE.
     */
    private int searchMode;

    private static final String OUT_STATE_SEARCH_MODE = "OUT_STATE_SEARCH_MODE";

    /**
     * Right-pane data. This same list instance is handed to GroupItemSectionAdapter, so it is
     * changed in place and never reassigned; a new list would leave the adapter showing the old
     * one.
     */
    private List<GroupItemSectionEntity<String, Map<String, Object>>> sectionList = new ArrayList<>();
    private IdiomDao dataLoader = new IdiomDao();
    private ExecutorService executor;

    /**
     * 成员变量，保存要在RecyclerView中展示的数据。<br>
     * Type of elements to be displayed: String
     */
    private List<GroupItemEntity<String, String>> groupList = new ArrayList<>();
    /**
     * Both adapters are created in setupViews, which runs before the first startLoading, so the
     * background load and its UI post can already use them.
     */
    private IndexAdapter indexAdapter;
    private GroupItemSectionAdapter sectionAdapter;
    public IndexNewFragment() {
        super();
    }

    public static IndexNewFragment newInstance() {
        return new IndexNewFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding lives until onDestroyView clears it.
        binding = FragmentIndexBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The executor is stopped when the fragment itself is destroyed, not when only its view
        // goes; shutdown lets an already queued load finish but accepts no new ones.
        if (!executor.isShutdown() && !executor.isShutdown()) {
            executor.shutdown();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding releases view references while the fragment object may outlive its
        // view; onCreateView inflates a fresh binding.
        binding = null;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(OUT_STATE_SEARCH_MODE, searchMode);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding.toolbar.setTitle("");

        binding.toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        // The back arrow delegates to the host activity's back handling.
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.onBackPressed();
            }
        });

        // Restoring before setupViews matters: setupViews checks the radio button for searchMode,
        // and the load started next reads it on the worker thread.
        if (savedInstanceState != null) {
            searchMode = savedInstanceState.getInt(OUT_STATE_SEARCH_MODE);
        }
        setupViews();
        startLoading();
    }

    private void setupViews() {
        // The button is checked before the listener is attached, so this initial check starts no
        // load; onViewCreated starts the single first load itself.
        binding.searchModeGroup.check(radioButtonIndexArray[searchMode]);
        binding.searchModeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Both panes' child views are cleared at once, then the checked id is mapped back
                // to its position. An id not in the array leaves searchMode unchanged, and the
                // current mode is simply loaded again.
                binding.primaryRecycler.removeAllViews();
                binding.secondaryRecycler.removeAllViews();
                for (int i = 0; i < radioButtonIndexArray.length; i++) {
                    if (checkedId == radioButtonIndexArray[i]) {
                        searchMode = i;
                        break;
                    }
                }
                startLoading();
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        binding.primaryRecycler.setLayoutManager(linearLayoutManager);
        indexAdapter = new IndexAdapter(groupList);

        // Selects group 0, child 0 so the first child of the first group is highlighted once data
        // arrives; each background load installs another such object.
        GroupIndexEntity mSelectedIndex = new GroupIndexEntity(0, 0, 0);
        indexAdapter.setSelectedIndex(mSelectedIndex);
        binding.primaryRecycler.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        binding.primaryRecycler.setAdapter(indexAdapter);
        indexAdapter.setOnIndexSelectedListener(new IndexAdapter.OnIndexSelectedListener() {
            @Override
            public void onIndexSelected(GroupIndexEntity index) {
                // For a parent tap the adapter passes childIndex -1, so the first child of that
                // group is queried, matching the adapter having just moved the selection to child
                // 0.
                int groupIndex = index.getGroupIndex();
                GroupItemEntity<String, String> vo = groupList.get(groupIndex);

                String name;
                if (index.getChildIndex() == -1) {
                    name = vo.getMChildList().get(0);
                } else {
                    name = vo.getMChildList().get(index.getChildIndex());
                }
                String prefix = "";
                // In stroke mode the key is the group title, an ampersand, then the child text,
                // which already carries the 起笔 prefix added while loading. For example, group 一画
                // with child 起笔 一 gives 一画&起笔 一, the same form as the default key. Other modes
                // pass the child text alone.
                if (searchMode == 2) {
                    prefix = vo.getMParent() + "&";
                }
                // This query runs on the main thread, unlike the initial load; the results replace
                // sectionList in place before the adapter is notified.
                sectionList.clear();
                sectionList.addAll(dataLoader.getGroupedIdioms(context,searchMode, prefix+name));
                sectionAdapter.notifyDataSetChanged();
                TextView noRecordView = binding.getRoot().findViewById(R.id.tv_index_no_idioms);
                // An empty result hides the right list and shows the no-idioms text; a non-empty
                // one does the reverse, so after a selection only one of the two views is visible.
                if (sectionList == null || sectionList.size() == 0) {
                    binding.secondaryRecycler.setVisibility(View.GONE);
                    noRecordView.setVisibility(View.VISIBLE);
                } else{
                    binding.secondaryRecycler.setVisibility(View.VISIBLE);
                    noRecordView.setVisibility(View.GONE);
                }
            }
        });

        sectionAdapter = new GroupItemSectionAdapter(sectionList);
        binding.secondaryRecycler.setLayoutManager(new LinearLayoutManager(context));
        binding.secondaryRecycler.setAdapter(sectionAdapter);
        sectionAdapter.setOnItemClickListener(new GroupItemSectionAdapter.OnSectionItemClickListener() {
            @Override
            public void onClick(int section, int position) {
                // Collects the names of the tapped section's idioms in order, skipping children
                // whose name is missing or not a String. The list goes, with the tapped position
                // within the section, to IdiomDetailViewPagerFragment.newInstance.
                List<Map<String, Object>> childGroupList = sectionAdapter.getData().get(section).getChildList();
                List<String> resultList = new ArrayList<>();
                for (Map<String, Object> childGroupElement : childGroupList) {
                    if (childGroupElement.containsKey("name")) {
                        Object obj =  childGroupElement.get("name");
                        if (obj instanceof String) {
                            resultList.add((String) obj);
                        }
                    }
                }
                Logger.warn("mGisAdapter.getData().get(section).getChildList()==" + sectionAdapter.getData().get(section).getChildList());
                IdiomDetailViewPagerFragment idiomDetailVpFragment
                = IdiomDetailViewPagerFragment.newInstance(position, resultList);

                // The detail fragment is added over container_root rather than replacing this one,
                // and a back stack entry is recorded, so going back removes it and leaves this
                // fragment's view as it was.
                FragmentTransaction ts = activity.getSupportFragmentManager().beginTransaction();
                ts.setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                ts.add(R.id.container_root, idiomDetailVpFragment);
                ts.addToBackStack(null);
                ts.commit();
            }
        });

    }

    /**
     * Runs only inside the runnable that loadIndexInBackground posts to the main thread, because
     * it notifies adapters. groupList is the very list IndexAdapter holds, so refilling it in
     * place is what the adapter sees. sectionAdapter is notified too, because sectionList was
     * refilled just before this call.
     */
    private void updateGroupList( List<GroupItemEntity<String, String>> newList) {
        // 清空旧数据
        groupList.clear();

        // 添加新数据
        groupList.addAll(newList);


        // 通知适配器数据已改变，刷新视图
        indexAdapter.notifyDataSetChanged();
        sectionAdapter.notifyDataSetChanged();
    }

    /**
     * Runs on the executor thread. It reads and parses the current mode's asset; in stroke mode it
     * also rewrites every child label, so both the labels shown and the keys built from them carry
     * the 起笔 prefix. It then expands the first group, queries the idioms for a fixed first key of
     * the mode, and posts both lists to the main thread.
     */
    private void loadIndexInBackground() {
        // 在后台线程中加载数据
        String jsonString = AssetJsonLoader.readAssetFile(jsonfilesMap.get(searchMode), context);
        Logger.warn("jsonString=====" + jsonString);
        List<GroupItemEntity<String, String>> newIndexList = AssetJsonLoader.parseGroupItems(jsonString);
        Logger.warn("newIndexList=====" + newIndexList.toString());
        // 笔画索引时，在每个子项目前拼接“起笔 ”两字
        if (searchMode == 2) {
            for(int i=0; i<newIndexList.size(); i++) {
                for (int j = 0; j< newIndexList.get(i).getMChildList().size(); j++) {
                    // Example: a child 一 becomes 起笔 一.
                    newIndexList.get(i).getMChildList().set(j, "起笔 " + newIndexList.get(i).getMChildList().get(j));
                }
            }
        }
        // 查询拼音、部首、笔画为第一者成语列表,修改其展开状态
        // 一、修改左边索引为展开状态
        if(!newIndexList.isEmpty()) {
            // Only the first group starts expanded, so the left list first shows that group's
            // parent row followed by its children, and the other groups as single rows.
            newIndexList.get(0).setExpanded(true);
        }

        // 加载查询数据

        String firstName = searchMode == 2 ?"一画&起笔 一" : (searchMode == 1) ?"丨": searchMode == 0 ? "a" : "";
        // A fixed default key per mode: stroke mode uses the group&child form with the prefixed
        // child, radical and pinyin modes use a single character. Any other mode value gives an
        // empty key.
        List<GroupItemSectionEntity<String, Map<String, Object>>> sectionGroupItemList = dataLoader.getGroupedIdioms(context, searchMode, firstName);
        Logger.warn("sectionGroupItemList====" + sectionGroupItemList);
        // Resets the selection to group 0, child 0 for the new data; this happens before the lists
        // are swapped on the main thread.
        GroupIndexEntity mSelectedIndex = new GroupIndexEntity(0, 0, 0);
        indexAdapter.setSelectedIndex(mSelectedIndex);
        // 更新 UI 必须在主线程中
        activity.runOnUiThread(() -> {
            // sectionList is refilled first, so the sectionAdapter notify inside updateGroupList
            // shows the new sections together with the new index groups.
            if (sectionList.size() > 0) {
                sectionList.clear();
            }
            sectionList.addAll(sectionGroupItemList);
            Logger.warn("mRightResultList addAll=====" + sectionList);
            // 更新 UI
            updateGroupList(newIndexList);
        });
    }


    /**
     * All calls share one single-thread executor, created on first use. onDestroy shuts it
     * down.
     */
    private void startLoading() {
        // 使用单线程池执行后台任务
        if (executor == null) {
            // Each call queues one more load. The single thread runs the loads one after another,
            // so their UI posts arrive in the order they were submitted and the data for the last
            // selected mode is applied last.
            executor = Executors.newSingleThreadExecutor();
        }
        executor.execute(this::loadIndexInBackground);
    }

    /**
     * Flattens the groups into one list of rows: each group gives a parent row, followed by one
     * row per child when it is expanded. mIndexMap maps each row position to a GroupIndexEntity
     * holding the group index, the child index (-1 for a parent row) and the child count.
     * getItemCount builds it and onBindViewHolder reads it.
     */
    private static class IndexAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private SparseArray<GroupIndexEntity> mIndexMap;
        private List<GroupItemEntity<String, String>> mGroupList;
        private IndexAdapter.OnIndexSelectedListener mSelectListener;
        /**
         * Selected group and child; a child row matching both numbers is drawn in the highlight
         * colour. Click handling changes this object in place.
         */
        private GroupIndexEntity mSelectedIndex;
        public IndexAdapter(List<GroupItemEntity<String, String>> groupList) {
            this.mIndexMap = new SparseArray<>();
            this.mGroupList = groupList;
        }

        public static class IndexParentViewHolder extends RecyclerView.ViewHolder {
            TextView titleView;
            ImageView indicatorView;

            public IndexParentViewHolder(@NonNull View itemView) {
                super(itemView);
                titleView = itemView.findViewById(R.id.tv_IndexParent);
                indicatorView = itemView.findViewById(R.id.iv_expand_indicator);
            }
        }

        public static class IndexChildViewHolder extends RecyclerView.ViewHolder {
            TextView titleView;
            public IndexChildViewHolder(@NonNull View itemView) {
                super(itemView);
                titleView = itemView.findViewById(R.id.tv_indexChild);
            }
        }

        @Override
        public int getItemCount() {
            // Example: group 0 expanded with 3 children and group 1 collapsed with 2. Key 0 maps
            // to (0,-1,3), keys 1 to 3 map to (0,0..2,3), key 4 maps to (1,-1,2), and the count is
            // 5. RecyclerView asks for the count before binding, which is what lets
            // onBindViewHolder rely on the map.
            Logger.warn("getItemCount=============");
            if (mGroupList == null) {
                return 0;
            }

            int index = 0;
            for (int i = 0; i < mGroupList.size(); i++) {
                GroupItemEntity<String, String> vo = mGroupList.get(i);
                mIndexMap.put(index++, new GroupIndexEntity(i, -1
                        , vo.getMChildList() == null ? 0 : vo.getMChildList().size()));

                int start = index;
                int end = index;
                // A collapsed group or one without children leaves start equal to end, so the loop
                // below adds no child rows and the next group starts at the following position.
                if (vo.getMChildList() != null && vo.isExpanded()) {
                    end = index + vo.getMChildList().size();
                    index = end;
                }
                for (int j = start; j < end; j++) {
                    mIndexMap.put(j, new GroupIndexEntity(i, j - start
                            , vo.getMChildList() == null ? 0 : vo.getMChildList().size()));
                }
            }
            return index;
        }


        @Override
        public int getItemViewType(int position) {
            // Walks the same layout as getItemCount without touching the map. The position at a
            // group's start is a parent row (type 0); any position before the end of that group's
            // expanded children is a child row (type 1). In the example above, position 4 gives 0
            // and position 2 gives 1; a position past the last row throws.
            int index = 0;
            for (int i = 0; i < mGroupList.size(); i++) {
                GroupItemEntity<String, String> vo = mGroupList.get(i);
                int start = index;
                int end = index + 1;
                if (position == start) {
                    return 0;
                } else if (vo.getMChildList() != null && vo.isExpanded()) {
                    end = end + vo.getMChildList().size();
                }
                index = end;

                if (position < end) {
                    return 1;
                }
            }
            throw new IllegalArgumentException("getItemViewType exception");
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Reads the row's group and child indices from the map; for a parent row index is -1,
            // and only the group title is used.
            GroupIndexEntity indexImpl = mIndexMap.get(position);
            int groupIndex = indexImpl.getGroupIndex();
            int index = indexImpl.getChildIndex();

            GroupItemEntity<String, String> vo = mGroupList.get(groupIndex);

            if (holder instanceof IndexAdapter.IndexParentViewHolder) {
                IndexAdapter.IndexParentViewHolder parentVH = (IndexAdapter.IndexParentViewHolder) holder;
                parentVH.titleView.setText(vo.getMParent());
                if (vo.isExpanded()) {
                    parentVH.indicatorView.setImageDrawable(ContextCompat
                            .getDrawable(parentVH.indicatorView.getContext(), R.drawable.ic_arrow_expand));
                } else {
                    parentVH.indicatorView.setImageDrawable(ContextCompat
                            .getDrawable(parentVH.indicatorView.getContext(), R.drawable.ic_arrow_fold));
                }
            } else if (holder instanceof IndexAdapter.IndexChildViewHolder) {
                IndexAdapter.IndexChildViewHolder childVH = (IndexAdapter.IndexChildViewHolder) holder;
                childVH.titleView.setText(vo.getMChildList().get(index));
                // The row is highlighted only when both its group and child numbers equal the
                // selection, so a parent row's -1 never matches a child selection.
                if (mSelectedIndex.getGroupIndex() == mIndexMap.get(position).getGroupIndex()
                        && mSelectedIndex.getChildIndex() == mIndexMap.get(position).getChildIndex()) {
                    Context context = childVH.titleView.getContext();
                    // 1. 获取当前主题的 textColorHighlight 属性ID
                    TypedValue typedValue = new TypedValue();
                    // The theme attribute is resolved, its data is passed to
                    // obtainStyledAttributes, and the colour is read from index 0. White is used
                    // when no colour is found, and the TypedArray is recycled after reading.
                    context.getTheme().resolveAttribute(android.R.attr.textColorHighlight, typedValue, true);

                    // 2. 使用资源ID获取实际的颜色值
                    int[] attrs = new int[]{android.R.attr.textColorHighlight};
                    TypedArray array = context.obtainStyledAttributes(typedValue.data, attrs);
                    int textColorHighlight = array.getColor(0, Color.WHITE);
                    array.recycle();
                    // 3. 设置 textColor
                    childVH.titleView.setTextColor(textColorHighlight);

                } else {
                    Context context = childVH.titleView.getContext();
                    // 1. 获取当前主题的 textColorPrimary 属性ID
                    TypedValue typedValue = new TypedValue();
                    context.getTheme().resolveAttribute(android.R.attr.textColorPrimary, typedValue, true);
                    // 2. 使用资源ID获取实际的颜色值
                    TypedArray array = context.obtainStyledAttributes(typedValue.data, new int[]{android.R.attr.textColorPrimary});
                    int textColorPrimary = array.getColor(0, Color.WHITE);
                    array.recycle();

                    // 3. 设置 textColor
                    childVH.titleView.setTextColor(textColorPrimary);
                }
            }

            // The listener captures this binding's groupIndex, index and indexImpl. A parent tap
            // collapses every other group, toggles this one and moves the selection to its first
            // child; a child tap selects that child. Either way the whole list is refreshed, since
            // expanding changes the row count, and the fragment's listener receives indexImpl.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (holder instanceof IndexAdapter.IndexParentViewHolder) {
                        for (int j = 0; j < mGroupList.size(); j++) {
                            if (j != groupIndex) {
                                mGroupList.get(j).setExpanded(false);
                            }
                        }
                        boolean isExpanded = mGroupList.get(groupIndex).isExpanded();
                        mGroupList.get(groupIndex).setExpanded(!isExpanded);

                        mSelectedIndex.setGroupIndex(groupIndex);
                        mSelectedIndex.setChildIndex(0);
                        //展开、合上得播放动画
                        notifyItemChanged(position);
                        //索引选中更新得更新下结果区
                        if (mSelectedIndex != null) {
                            // SparseArray.indexOfValue compares by identity, so the old selected
                            // row is found only when mSelectedIndex is the very object stored in
                            // the map; otherwise this only logs.
                            int index = mIndexMap.indexOfValue(mSelectedIndex);
                            if (index >= 0) {
                                int key = mIndexMap.keyAt(index);
                                if (key != position) { // 避免不必要的刷新
                                    notifyItemChanged(key);
                                }
                            } else {
                                Logger.warn("selectedIndex not found in mIndexMap");
                            }
                        }
                    } else {
                        Logger.warn("点击的(音节、部首、笔画)索引是:" + mGroupList.get(groupIndex).getMChildList().get(index));
                        mSelectedIndex.setGroupIndex(groupIndex);
                        mSelectedIndex.setChildIndex(index);
                    }
                    notifyDataSetChanged();
                    // The fragment sets this listener in setupViews right after attaching the
                    // adapter, before any row can be tapped.
                    mSelectListener.onIndexSelected(indexImpl);
                }
            });
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder viewHolder;
            // View type 0 comes from getItemViewType for parent rows and 1 for child rows.
            if (viewType == 0) { //如果是父索引,则使用IndexParentViewHolder
                viewHolder = new IndexAdapter.IndexParentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.rec_index_group, parent, false));
            } else { //如果是子索引，则使用IndexChildViewHolder
                viewHolder = new IndexAdapter.IndexChildViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.rec_index_item, parent, false));
            }
            return viewHolder;
        }

        /**
         * 设置选中的索引。
         */
        public void setSelectedIndex(GroupIndexEntity index) {
            // Keeps the object by reference, so later in-place changes made by the click handler
            // are seen through this field. The row holding this exact object, if any, is refreshed
            // at once.
            this.mSelectedIndex = index;
            if (mSelectedIndex != null) {
                int i = this.mIndexMap.indexOfValue(mSelectedIndex);
                // 检查是否找到了 selectedIndex
                if (i >= 0) {
                    int key = mIndexMap.keyAt(i);
                    notifyItemChanged(key);
                } else {
                    Logger.warn("selectedIndex not found in mIndexMap");
                }
            }

        }

        /**
         * 索引选择监听器。点击父索引时，传入的索引 childIndex 为 -1。
         */
        public interface OnIndexSelectedListener {
            void onIndexSelected(GroupIndexEntity index);
        }

        public void setOnIndexSelectedListener(IndexAdapter.OnIndexSelectedListener listener) {
            mSelectListener = listener;
        }

    }

    /**
     * Right-pane adapter over the fragment's sectionList: each section is a header followed by its
     * idioms, with no footers. Collapsing a section keeps its rows and shrinks them to zero size,
     * so counts and positions do not change when a section expands or collapses.
     */
    private static class GroupItemSectionAdapter extends SectionedRecyclerViewAdapter {
        protected List<GroupItemSectionEntity<String, Map<String, Object>>> sectionData;
        private OnSectionItemClickListener itemClickListener;

        public GroupItemSectionAdapter(List<GroupItemSectionEntity<String, Map<String, Object>>> sectionList) {
            sectionData = sectionList;
        }

        @Override
        protected int getSectionCount() {
            return sectionData == null ? 0 : sectionData.size();
        }

        @Override
        protected int getItemCountForSection(int section) {
            // Counts every child whether or not the section is expanded; hiding collapsed rows is
            // done in onBindItemViewHolder.
            return sectionData.get(section).getChildList().size();
        }

        @Override
        protected boolean hasFooterInSection(int section) {
            return false;
        }

        @Override
        protected ItemViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rec_section_item, parent, false);
            return new ItemViewHolder(view);
        }

        @Override
        protected MyHeaderViewHolder onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rec_section_group, parent, false);
            return new MyHeaderViewHolder(view);
        }

        @Override
        protected RecyclerView.ViewHolder onCreateSectionFooterViewHolder(ViewGroup parent, int viewType) {
            return null;
        }

        @Override
        protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int section, final int position) {
            // position indexes this section's child list, and the same section and position pair
            // goes to the click listener.
            Map<String, Object> itemChild = sectionData.get(section).getChildList().get(position);

            ItemViewHolder itemVH = (ItemViewHolder) holder;
            itemVH.chengyuView.setText("" + itemChild.get("name"));
            itemVH.spellView.setText("" + itemChild.get("spell"));
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            // A collapsed section's rows stay in the adapter but are made GONE with zero width and
            // height, so they take no space.
            if ((sectionData.get(section)).isExpand()) {
                holder.itemView.setVisibility(View.VISIBLE);
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            } else {
                holder.itemView.setVisibility(View.GONE);
                layoutParams.height = 0;
                layoutParams.width = 0;
            }

            // itemClickListener is set by the fragment in setupViews before the list holds any
            // data.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onClick(section, position);
                }
            });
        }

        @Override
        protected void onBindSectionHeaderViewHolder(RecyclerView.ViewHolder holder, final int section) {
            // 打印 mDataList 的内容
            Logger.warn("mDataList========" + sectionData);
            MyHeaderViewHolder headerHolder = (MyHeaderViewHolder) holder;
            headerHolder.titleView.setText((sectionData.get(section)).getParent());
            headerHolder.countView.setText("" + (sectionData.get(section)).getChildList().size());
            if ((sectionData.get(section)).isExpand()) {
                headerHolder.indicatorView.setImageResource(R.drawable.ic_arrow_section_expand);
            } else {
                headerHolder.indicatorView.setImageResource(R.drawable.ic_arrow_section_fold);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips the flag, then rebinds the header and all of its items so the
                    // visibility logic above runs again for each row.
                    boolean isExpanded = (sectionData.get(section)).isExpand();
                    (sectionData.get(section)).setExpand(!isExpanded);
                    int startPosition = getSectionStartPosition(section);
                    int itemsChanged = getItemCountForSection(section) + 1;
                    notifyItemRangeChanged(startPosition, itemsChanged);
                }
            });
        }

        @Override
        protected void onBindSectionFooterViewHolder(RecyclerView.ViewHolder holder, int section) {
        }

        private int getSectionStartPosition(int index) {
            // Adds one header plus the item count for every earlier section; this matches the flat
            // positions because hasFooterInSection always returns false. Example: sections of 3
            // and 2 idioms put section 1 at 3+1 = 4, and toggling it rebinds 2+1 = 3 positions
            // starting at 4.
            int sum = 0;
            for (int i = 0; i < index; i++) {
                sum += getItemCountForSection(i) + 1;
            }
            return sum;
        }

        /**
         * Holds the idiom name and spell text views for one item row.
         */
        public static class ItemViewHolder extends RecyclerView.ViewHolder {
            TextView chengyuView;
            TextView spellView;

            public ItemViewHolder(@NonNull View itemView) {
                super(itemView);
                chengyuView = itemView.findViewById(R.id.tv_childListGridItemChengyu);
                spellView = itemView.findViewById(R.id.tv_childListGridItemSpell);
            }
        }

        /**
         * Holds the section title, the section's child count and the expand indicator.
         */
        public static class MyHeaderViewHolder extends RecyclerView.ViewHolder {
            TextView titleView;
            TextView countView;
            ImageView indicatorView;

            public MyHeaderViewHolder(@NonNull View itemView) {
                super(itemView);
                titleView = itemView.findViewById(R.id.tv_sectionName);
                countView = itemView.findViewById(R.id.tv_section_childlist_counts);
                indicatorView = itemView.findViewById(R.id.iv_section_expand_indicator);
            }
        }


        /**
         * Receives the section index and the position within that section's child list.
         */
        public interface OnSectionItemClickListener {
            void onClick(int section, int position);
        }

        public void setOnItemClickListener(OnSectionItemClickListener listener) {
            this.itemClickListener = listener;
        }

        /**
         * Returns the adapter's list itself, which is the same list the fragment fills, not a
         * copy.
         */
        public List<GroupItemSectionEntity<String, Map<String, Object>>> getData() {
            return sectionData;
        }
    }
}

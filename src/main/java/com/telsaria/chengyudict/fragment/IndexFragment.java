/*
 * Shows an idiom index screen: on the left, index groups loaded from a JSON asset chosen by search
 * mode (pinyin, radical or stroke); on the right, idioms grouped into sections by IdiomDao.
 * LoadIndexTask copies the mode, then reads and parses the asset and runs the first query off the
 * UI thread. onPostExecute then swaps those results into the fragment fields and both adapters.
 * Picking another radio button starts a new task. Tapping an index entry queries the dao directly
 * using indexMode, and tapping an idiom adds an IdiomDetailFragment on the back stack.
 * onActivityCreated relies on onCreateView having set rootView first.
 */
package com.telsaria.chengyudict.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.telsaria.chengyudict.R;
import com.telsaria.chengyudict.activity.MainActivity;
import com.telsaria.chengyudict.index.GroupIndexEntity;
import com.telsaria.chengyudict.index.GroupItemEntity;
import com.telsaria.chengyudict.index.IndexAdapter;
import com.telsaria.chengyudict.section.GroupItemSectionEntity;
import com.telsaria.chengyudict.section.GroupItemsSectionAdapter;

import java.util.List;
import java.util.Map;

import app.dao.IdiomDao;

import app.util.AssetJsonLoader;
import app.util.Logger;

public class IndexFragment extends BaseFragment {

    private Toolbar toolbar;

    private View rootView;
    private RecyclerView leftRecycler;
    private RecyclerView resultRecycler;
    /**
     * Group headers with their child labels for the current index; each finished LoadIndexTask
     * replaces it, and the index click handler reads it.
     */
    private List<GroupItemEntity<String, String>> leftNavList;
    /**
     * Idiom sections shown on the right; set by the first query of a load and again by each index
     * click.
     */
    private List<GroupItemSectionEntity<String, Map<String, Object>>> sections;
    private IndexAdapter indexAdapter;
    private GroupItemsSectionAdapter sectionAdapter;
    /**
     * Dao created by the latest load and reused for click queries; it stays null until the first
     * load has posted.
     */
    private IdiomDao repository;
    private RadioGroup searchModeGroup;

    // bushou = 1, bihua = 2, pinyin = 0
    private int searchMode = 0;

    // Mode that leftNavList and sections were loaded for; read and written on the UI thread.
    private int indexMode = 0;

    /**
     * Runs on the background thread from doInBackground and writes only into the task's own
     * fields, so the fragment's lists change only in onPostExecute on the UI thread. The mode
     * picks one asset file; a mode outside 0 to 2 matches no branch and leaves the JSON string
     * empty.
     */
    private void loadIndexData(LoadIndexTask task) {
        int mode = task.mode;
        String jsonString = "";
        if (mode == 0) {
            jsonString = AssetJsonLoader.readAssetFile("pinyinIndex.json", context);
            Logger.warn("jsonString=====" + jsonString);
        }
        if (mode == 1) {
            jsonString = AssetJsonLoader.readAssetFile("bushouIndex.json", context);
            Logger.warn("jsonString=====" + jsonString);
        }
        if (mode == 2) {
            jsonString = AssetJsonLoader.readAssetFile("bihuaIndex.json", context);
            Logger.warn("jsonString=====" + jsonString);
        }
        List<GroupItemEntity<String, String>> navList = AssetJsonLoader.parseGroupItems(jsonString);
        Logger.warn("mLeftNavList=====" + navList.toString());
        if (mode == 2) {
            // stroke mode: prefix each child with its starting-stroke label
            for (int i =0; i < navList.size(); i++) {
                for (int j =0; j < navList.get(i).getMChildList().size(); j++) {
                    // set replaces the label in place, so the text that clicks read back later
                    // already carries the prefix; a child X becomes "起笔 X".
                    navList.get(i).getMChildList().set(j, "起笔 " + navList.get(i).getMChildList().get(j));
                }
            }
        }
        // Opens the first group so its children are visible when the data arrives.
        navList.get(0).setExpanded(true);
        IdiomDao dao = new IdiomDao();
        // Initial query shown before any click; the stroke string has the same parent&child shape
        // that the click handler builds for mode 2.
        String searchStr = "";
        if (mode == 2) {
            searchStr = "一画&起笔 一";
        }
        if (mode == 1) {
            searchStr = "丨";
        }
        if (mode == 0) {
            searchStr = "a";
        }
        task.navList = navList;
        task.dao = dao;
        task.result = dao.getGroupedIdioms(context, mode, searchStr);
    }

    /**
     * Needs rootView from onCreateView. The radio group is checked from searchMode before the
     * listener is attached, so that initial check does not start an extra load.
     */
    private void initViews() {
        toolbar = rootView.findViewById(R.id.toolbar);
        leftRecycler = rootView.findViewById(R.id.recv1);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        leftRecycler.setLayoutManager(layoutManager);
        resultRecycler = rootView.findViewById(R.id.recv2);
        searchModeGroup = rootView.findViewById(R.id.rg_search_mode);
        switch (searchMode) {
            case 0:
                searchModeGroup.check(R.id.rb_pinyin);
                break;
            case 1:
                searchModeGroup.check(R.id.rb_bushou);
                break;
            case 2:
                searchModeGroup.check(R.id.rb_bihua);
                break;
        }
        searchModeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId){
                // Clears the old rows at once, since new data only arrives when the task posts. A
                // checked id that matches no branch leaves searchMode unchanged but still reloads.
                leftRecycler.removeAllViews();
                resultRecycler.removeAllViews();
                if (checkedId == R.id.rb_pinyin) {
                    searchMode = 0;
                }
                if (checkedId == R.id.rb_bushou) {
                    searchMode = 1;
                }
                if (checkedId == R.id.rb_bihua) {
                    searchMode = 2;
                }
                // The task copies searchMode when it is constructed, so it must be created after
                // the mode is updated above.
                new LoadIndexTask().execute();
            }
        });
    }

    private void setupToolbar() {
        toolbar.setTitle("");
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        // The cast requires the host activity to be MainActivity; any other host throws
        // ClassCastException when the icon is tapped.
        toolbar.setNavigationOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                ((MainActivity)activity).onBackPressed();
            }
        });
    }

    private void setupAdapters() {
        // Adapters are built from whatever the fields hold at this point. On first start the load
        // has not finished yet, and onPostExecute later pushes the real lists through setData.
        indexAdapter = new IndexAdapter(leftNavList);

        GroupIndexEntity groupIndexEntity = new GroupIndexEntity(0, 0, 0);
        indexAdapter.setSelectedIndex(groupIndexEntity);
        leftRecycler.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        leftRecycler.setAdapter(indexAdapter);
        indexAdapter.setOnItemClickListener(new IndexAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                // mIndexMap turns an adapter row position into group and child indices; a missing
                // entry leads to the Snackbar branch below.
                GroupIndexEntity group = indexAdapter.mIndexMap.get(position);
                Logger.warn("onClick mLeftNavList=========" + leftNavList);
                Logger.warn("onClick mIndexMap=========" + indexAdapter.mIndexMap.toString());
                if (group != null) {
                    String sel = "";
                    String tmpSel = "";
                    GroupItemEntity<String, String> g = leftNavList.get(group.getGroupIndex());
                    // A child index of -1 marks a group header row, which selects that group's
                    // first child.
                    if (indexAdapter.mIndexMap.get(position).getChildIndex() == -1) {
                        tmpSel = g.getMChildList().get(0);
                    } else {
                        tmpSel = g.getMChildList().get(group.getChildIndex());
                    }
                    // indexMode, not searchMode, is used so the query matches the list on screen
                    // even if the radio changed while a reload is still running. In stroke mode
                    // the group name is prepended: parent P with child "起笔 X" gives "P&起笔 X".
                    if (indexMode == 2) {
                        sel = g.getMParent() + "&" + tmpSel;
                    } else {
                        sel = tmpSel;
                    }
                    indexAdapter.setData(leftNavList);
                    // Runs synchronously on the UI thread, unlike the initial load.
                    sections = repository.getGroupedIdioms(context, indexMode, sel);
                    sectionAdapter.setData(sections);

                    TextView tvNoIdioms = rootView.findViewById(R.id.tv_index_no_idioms);
                    // A null or empty result replaces the list with the no-idioms message.
                    if (sections == null || sections.size() == 0) {
                        resultRecycler.setVisibility(View.GONE);
                        tvNoIdioms.setVisibility(View.VISIBLE);
                    } else {
                        resultRecycler.setVisibility(View.VISIBLE);
                        tvNoIdioms.setVisibility(View.GONE);
                    }
                } else {
                    Logger.warn("========================请重试======================");
                    Snackbar.make(rootView, R.string.err_device_insufficient_memory, Snackbar.LENGTH_SHORT).show();
                }
            }
        });
        sectionAdapter = new GroupItemsSectionAdapter(context, sections);
        resultRecycler.setLayoutManager(new LinearLayoutManager(context));
        resultRecycler.setAdapter(sectionAdapter);
        sectionAdapter.setOnItemClickListener(new GroupItemsSectionAdapter.OnItemClickListener() {
            @Override
            public void onClick(int section, int position) {
                // String concatenation turns the map's "name" value into text, giving "null" if
                // the key is absent.
                final String idiomName = "" + sectionAdapter.getData().get(section).getChildList().get(position).get("name");
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        IdiomDetailFragment fragment = IdiomDetailFragment.newInstance(idiomName);
                        FragmentTransaction fluentFragTransaction = activity.getSupportFragmentManager()
                                .beginTransaction()
                                .setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                        // add keeps this fragment underneath, and addToBackStack lets Back pop the
                        // detail view and return here; the animations apply only to this
                        // transaction.
                        fluentFragTransaction.add(R.id.container_root, fragment);
                        fluentFragTransaction.addToBackStack(null);
                        fluentFragTransaction.commit();
                    }
                });
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        setupToolbar();
        setupAdapters();
        // The first load uses searchMode, which onCreate may have set from the arguments.
        new LoadIndexTask().execute();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // Bundle.getInt returns 0 for a missing key, so absent arguments or an absent key both
            // fall back to pinyin mode.
            searchMode = args.getInt("search_mode");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // A retained view may still be attached to an old parent, and a View can have only one
        // parent, so it is detached before being returned.
        if (rootView != null) {
            ((ViewGroup)rootView.getParent()).removeView(rootView);
        }else {
            rootView = inflater.inflate(R.layout.fragment_index, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the view references once the view hierarchy is gone; a later onCreateView then
        // inflates a fresh layout.
        toolbar = null;
        rootView = null;
        leftRecycler = null;
        resultRecycler = null;
        searchModeGroup = null;
    }

    private class LoadIndexTask extends AsyncTask<Void, Void, Void> {

        // Captured on the UI thread when the task is created.
        private final int mode = searchMode;
        /**
         * Filled by loadIndexData on the background thread and handed to the fragment in
         * onPostExecute.
         */
        private List<GroupItemEntity<String, String>> navList;
        private List<GroupItemSectionEntity<String, Map<String, Object>>> result;
        private IdiomDao dao;

        @Override
        protected Void doInBackground(Void... voids) {
            loadIndexData(this);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Runs on the UI thread. Setting all four shared fields here together keeps
            // leftNavList, sections, repository and indexMode describing the same mode.
            leftNavList = navList;
            sections = result;
            repository = dao;
            indexMode = mode;
            // Selection resets to the same all-zero index used in setupAdapters, so each reload
            // starts from that initial selection.
            GroupIndexEntity groupIndexEntity = new GroupIndexEntity(0, 0, 0);
            indexAdapter.setSelectedIndex(groupIndexEntity);
            indexAdapter.setData(leftNavList);
            sectionAdapter.setData(sections);
        }
    }
}

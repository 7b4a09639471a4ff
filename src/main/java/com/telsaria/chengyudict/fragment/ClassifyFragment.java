/*
 * Shows a two-pane category browser. The left list holds expandable category groups parsed from a
 * JSON asset. The right list shows idioms in sections for the chosen category, under a toolbar
 * whose back arrow goes to the activity's back handling. onActivityCreated runs its steps in a
 * fixed order: it finds the views, installs the toolbar, builds and wires both adapters, and only
 * then loads the data and pushes it in with setData. A left-list click resolves its position to a
 * group and child and re-queries the right list, while a right-list click opens a detail fragment
 * for one idiom's name.
 */
package com.telsaria.chengyudict.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telsaria.chengyudict.R;
import com.telsaria.chengyudict.activity.BaseActivity;
import com.telsaria.chengyudict.db.IdiomDao;
import com.telsaria.chengyudict.index.GroupIndexEntity;
import com.telsaria.chengyudict.section.GroupItemSectionEntity;
import com.telsaria.chengyudict.expand.RecyclerIndexAdapter;
import app.util.AssetJsonLoader;
import com.telsaria.chengyudict.section.GroupItemsSectionAdapter;
import com.telsaria.chengyudict.section.GroupItemSectionEntity;
import app.util.Logger;

import java.util.List;
import java.util.Map;

public class ClassifyFragment extends BaseFragment {

  private Toolbar mToolbar;
  /**
   * mRec1 is the left category list and mRec2 the right result list; mRec2 is hidden in favour of
   * an empty-state text when a query returns nothing.
   */
  private RecyclerView mRec1, mRec2;
  private RecyclerIndexAdapter mExpandAdapter;
  /**
   * The index of a group in this list is the group index that the left click handler gets from the
   * adapter's index map.
   */
  private List<GroupItemSectionEntity<String, String>> mLeftNavList;
  /**
   * Created in initRecViewDatas and reused by the left click handler, so clicks depend on data
   * loading having run first.
   */
  private IdiomDao idiomDao;
  private GroupItemsSectionAdapter mGisAdapter;
  /**
   * Replaced on each left-list click; the right click handler reads rows through
   * mGisAdapter.getData() rather than this field.
   */
  private List<GroupItemSectionEntity<String, Map<String, Object>>> mRightResultList;
  private View mRootView;

  public ClassifyFragment() {
  }

  /**
   * The arguments are only stored with setArguments; no code shown here reads them.
   */
  public static ClassifyFragment newInstance(Bundle args) {
    ClassifyFragment fragment = new ClassifyFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    setHasOptionsMenu(true);//这个一定要加上，不然不会有menu回调
    // The view is inflated with attachToRoot false because the fragment manager attaches it, and
    // the root is kept for every later findViewById.
    mRootView = inflater.inflate(R.layout.fragment_classify, container, false);
    return mRootView;
  }

  /**
   * 清空原有menu
   */
  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);
    // Removes menu items that the activity or earlier fragments contributed, so this screen's
    // toolbar shows none.
    menu.clear();
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    initView();
    setupToolbar();
    showRecViews();
    // showRecViews built the adapters while both lists were still null, so the data loaded here
    // reaches them only through the setData calls below.
    initRecViewDatas();

    // 将指定的一条，设为已选中
    GroupIndexEntity indexEntity = new GroupIndexEntity(0, 0, 0);
    mExpandAdapter.setSelectedIndex(indexEntity);//设置默认选中
    mExpandAdapter.setData(mLeftNavList);
    mGisAdapter.setData(mRightResultList);
  }

  /**
   * Requires the asset to parse to a non-empty list, since get(0) throws otherwise; the first
   * group is marked expanded, and the right list starts from a fixed category name rather than one
   * taken from the JSON.
   */
  private void initRecViewDatas() {
    // 读取左侧nav数据
    String strJson = AssetJsonLoader.readAssetFile("classifyIndex.json", context);
    mLeftNavList = new Gson().fromJson(strJson,
            new TypeToken<List<GroupItemSectionEntity<String, String>>>() {}.getType());
    GroupItemSectionEntity<String, String> groupItemEntity = mLeftNavList.get(0);
    groupItemEntity.setExpand(true);
    // 查询右侧列表
    idiomDao = new IdiomDao();
    mRightResultList = idiomDao
            .getClassifySectionGroupItemList(context, "描写人物神态");
  }

  private void showRecViews() {
    // 左侧nav
    mExpandAdapter = new RecyclerIndexAdapter(mLeftNavList);
    //将指定的一条，设为已选中
    final GroupIndexEntity indexEntity = new GroupIndexEntity(0, 0, 0);
    mExpandAdapter.setSelectedIndex(indexEntity);//设置默认选中
    mRec1.addItemDecoration(new DividerItemDecoration(context,
            DividerItemDecoration.VERTICAL));
    mRec1.setAdapter(mExpandAdapter);
    // 事件处理
    mExpandAdapter.setOnItemClickListener(new RecyclerIndexAdapter.OnItemClickListener() {
      @Override
      public void onClick(int pos) {
        // 左侧nav的点击
        GroupIndexEntity entity = mExpandAdapter.mIndexMap.get(pos);
        if (entity == null) {
          Logger.warn("========================请重试======================");
          Snackbar.make(mRootView, R.string.err_device_insufficient_memory,
                  Snackbar.LENGTH_SHORT).show();
          return;
        }
        // 获取一个分组的标题
        GroupItemSectionEntity groupItem =
                mLeftNavList.get(entity.getGroupIndex());
        // 获取选中条目的分组类别 childtitle，childIndex 为 -1 时取第一个子项
        String classify;
        // A child index of -1 marks a group row. Example: group 2 with child -1 picks child 0 of
        // group 2, while group 2 with child 3 picks child 3. The raw GroupItemSectionEntity type
        // is why the String casts are needed.
        if (mExpandAdapter.mIndexMap.get(pos).getChildIndex() == -1) {
          classify = (String) groupItem.getChildList().get(0);
        } else {
          GroupIndexEntity groupIndexEntity = entity;
          classify = (String) groupItem.getChildList()
                  .get(groupIndexEntity.getChildIndex());
        }
        // 设置点击了的条目为选中状态
        mExpandAdapter.setData(mLeftNavList);
        mRightResultList = idiomDao.getClassifySectionGroupItemList(context, classify);
        // 更新右侧区域数据
        mGisAdapter.setData(mRightResultList);
        TextView viewEmpty = (TextView) mRootView
                .findViewById(R.id.tv_index_no_idioms);
        // A null or empty result swaps the right list for the empty-state text; otherwise it swaps
        // back, which clears an earlier empty state.
        if (mRightResultList == null || mRightResultList.size() == 0) {
          mRec2.setVisibility(View.GONE);
          viewEmpty.setVisibility(View.VISIBLE);
        } else {
          mRec2.setVisibility(View.VISIBLE);
          viewEmpty.setVisibility(View.GONE);
        }
      }

    });
    // 右侧结果
    mGisAdapter = new GroupItemsSectionAdapter(context, mRightResultList);
    mRec2.setLayoutManager(new LinearLayoutManager(context));
    mRec2.setAdapter(mGisAdapter);
    mGisAdapter.setOnItemClickListener(new GroupItemsSectionAdapter.OnItemClickListener() {
      @Override
      public void onClick(int groupPosition, int childPosition) {

        // 右侧结果的点击
        String classify = "" + mGisAdapter.getData()
                .get(groupPosition).getChildList().get(childPosition)
                .get("name");

        Fragment fragment = new IdiomDetailFragment();
        //传递参数
        Bundle bundle = new Bundle();
        bundle.putString("name", classify);
        fragment.setArguments(bundle);

        FragmentTransaction transaction = activity
                .getSupportFragmentManager()
                .beginTransaction();
        transaction.setCustomAnimations(
                android.R.anim.fade_in, android.R.anim.slide_out_right);
        // add keeps this fragment beneath the detail fragment, and with addToBackStack, back
        // removes the detail and shows this screen as it was.
        transaction.add(R.id.fmContainer, fragment);
        transaction.addToBackStack(null);
        transaction.commit();

      }
    });
  }

  /**
   * Must run before showRecViews, which uses both lists; only the left list gets its layout
   * manager here, and the right one gets it in showRecViews.
   */
  private void initView() {
    mToolbar = (Toolbar) mRootView.findViewById(R.id.toolbar);
    mRec1 = (RecyclerView) mRootView.findViewById(R.id.recv1);
    LinearLayoutManager layoutManager = new LinearLayoutManager(context);
    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    mRec1.setLayoutManager(layoutManager);
    mRec2 = (RecyclerView) mRootView.findViewById(R.id.recv2);
  }

  /**
   * Makes this fragment's toolbar the activity's action bar, replacing whatever toolbar the
   * previous screen installed; the arrow calls the activity's onBackPressed, which pops this
   * fragment when it was added to the back stack.
   */
  private void setupToolbar() {
    ((AppCompatActivity) activity).setSupportActionBar(mToolbar);
    ((AppCompatActivity) activity).getSupportActionBar().setTitle(
            getString(R.string.nav_classify_str));
    ((AppCompatActivity) activity).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    mToolbar.setNavigationIcon(R.drawable.ic_arrow_back);
    mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        ((BaseActivity) activity).onBackPressed();
      }
    });
  }
}

/*
 * Lists the idioms marked as favorites, queried from the database when the activity is created,
 * and opens a detail fragment for a tapped idiom. onActivityCreated installs the toolbar, loads
 * mListIdioms, hands it to the adapter and shows a placeholder text when the result is null or
 * empty. setRefreshFragment re-queries and puts the new list into both the field and the adapter,
 * so click positions keep matching the shown rows.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telsaria.chengyudict.R;
import com.telsaria.chengyudict.activity.BaseActivity;
import com.telsaria.chengyudict.adapter.ListRecyclerAdapter;
import com.telsaria.chengyudict.bean.Idiom;
import com.telsaria.chengyudict.db.IdiomDao;
import app.util.Logger;

import java.util.List;

public class FavorFragment extends BaseFragment {

  /**
   * Null until onActivityCreated, and setRefreshFragment dereferences it, so refreshing only works
   * after the view is set up.
   */
  private ListRecyclerAdapter mAdapter = null;
  /**
   * The click listener reads this list at click time, so it must stay the list the adapter is
   * showing.
   */
  private List<Idiom> mListIdioms = null;
  private Toolbar mToolbar;
  private View mRootView = null;

  public FavorFragment() {
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Needed for onCreateOptionsMenu below to be called at all.
    setHasOptionsMenu(true);
    mRootView = inflater.inflate(R.layout.fragment_favor, container, false);
    return mRootView;
  }

  private void findViews() {
    mToolbar = (Toolbar) mRootView.findViewById(R.id.toolbar);
  }

  private void setupToolbar() {
    ((AppCompatActivity) activity).setSupportActionBar(mToolbar);
    ((AppCompatActivity) activity).getSupportActionBar()
            .setTitle(getString(R.string.nav_favor_str));
    ((AppCompatActivity) activity).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    mToolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
    mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        ((BaseActivity) activity).onBackPressed();
      }
    });
  }

  /**
   * 清空原有menu
   */
  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);
    menu.clear();
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    Logger.warn("");

    findViews();
    setupToolbar();

    RecyclerView recyclerView = (RecyclerView) mRootView.findViewById(R.id.recyclerview_idoms);
    recyclerView.setLayoutManager(new LinearLayoutManager(activity));

    // query data
    IdiomDao idiomDao = new IdiomDao();
    mListIdioms = idiomDao.queryFavorIdioms(context);

    //first to get data from database
    mAdapter = new ListRecyclerAdapter(activity, mListIdioms);
    mAdapter.setOnItemClickListener(new ListRecyclerAdapter.OnItemClickListener() {
      @Override
      public void onClick(int position) {
        Fragment fragment = new IdiomDetailFragment();
        //传递参数
        Bundle bundle = new Bundle();
        // The position is an adapter position, which is valid here only because mListIdioms is the
        // list the adapter holds.
        bundle.putString("name", mListIdioms.get(position).getName());
        fragment.setArguments(bundle);

        FragmentTransaction transaction = activity
                .getSupportFragmentManager()
                .beginTransaction();
        transaction.setCustomAnimations(
                android.R.anim.fade_in, android.R.anim.slide_out_right);
        // replace takes this fragment's view out of the container, and with addToBackStack, back
        // reverses it and the view is built again.
        transaction.replace(R.id.fmContainer, fragment);
        transaction.addToBackStack(null);
        transaction.commit();

      }

      @Override
      public void onLongClick(int position) {

      }

    });
    recyclerView.setAdapter(mAdapter);

    // The placeholder is shown only for a null or empty result and hidden otherwise.
    if (mListIdioms == null || mListIdioms.size() == 0) {
      TextView textView = (TextView) mRootView.findViewById(R.id.tv_no_favor_added);
      textView.setVisibility(View.VISIBLE);
    } else {
      TextView textView = (TextView) mRootView.findViewById(R.id.tv_no_favor_added);
      textView.setVisibility(View.GONE);
    }
  }

  // 刷新收藏列表
  public void setRefreshFragment() {
    // Both the field and the adapter get the new list so that later clicks index the refreshed
    // rows.
    IdiomDao idiomDao = new IdiomDao();
    List<Idiom> idioms = idiomDao.queryFavorIdioms(context);
    mListIdioms = idioms;
    mAdapter.setData(idioms);
  }
}

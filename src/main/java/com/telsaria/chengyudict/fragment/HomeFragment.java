/*
 * Builds the home screen: a toolbar with a drawer toggle, a navigation drawer whose items open
 * other screens or start share and email intents, two buttons for the index and search screens,
 * and a list of random idioms. onActivityCreated wires the views in a fixed order and starts
 * MySyncTask before the adapter exists. The task's result is posted to the main thread and so
 * arrives only after onActivityCreated returns, when mAdapter is already set. Most navigation adds
 * a new fragment to fmContainer on the back stack, so back returns here. The home drawer item
 * instead replaces the container without a back-stack entry.
 */
package com.telsaria.chengyudict.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.telsaria.chengyudict.R;
import com.telsaria.chengyudict.adapter.ListRecyclerAdapter;
import com.telsaria.chengyudict.bean.Idiom;
import com.telsaria.chengyudict.db.IdiomDao;
import app.util.Logger;

import java.util.List;

import me.drakeet.materialdialog.MaterialDialog;

/**
 * =======主页面的Fragment=============
 */
public class HomeFragment extends BaseFragment {


  private Toolbar mToolbar;
  private DrawerLayout mDrawerLayout;
  private NavigationView mNavigationView;
  private ActionBarDrawerToggle mToggle;
  private MaterialDialog mMaterialDialog;
  private ListRecyclerAdapter mAdapter = null;
  /**
   * Null until MySyncTask finishes; the click listener indexes into it, and rows exist only after
   * the task has called setData.
   */
  private List<Idiom> mListIdioms = null;
  private View mRootView = null;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Registers for options-menu callbacks so onCreateOptionsMenu and onOptionsItemSelected below
    // are called.
    setHasOptionsMenu(true);
    super.onCreate(savedInstanceState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    Logger.warn(this.toString());
    mRootView = inflater.inflate(R.layout.fragment_home, container, false);
    return mRootView;
  }

  private void findViews() {
    mToolbar = (Toolbar) mRootView.findViewById(R.id.toolbar);
    // The drawer and its navigation view come from this fragment's own layout, not the activity's.
    mDrawerLayout = (DrawerLayout) mRootView.findViewById(R.id.drawer_layout);
    mNavigationView = (NavigationView) mRootView.findViewById(R.id.nav_view);
  }

  /**
   * Home and up are enabled so the drawer toggle's icon shows in the toolbar.
   */
  private void setupToolbar() {
    ((AppCompatActivity) activity).setSupportActionBar(mToolbar);
    ((AppCompatActivity) activity).getSupportActionBar()
            .setTitle(getString(R.string.nav_home_str));
    ((AppCompatActivity) activity).getSupportActionBar().setHomeButtonEnabled(true);
    ((AppCompatActivity) activity).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
  }

  private void setupDrawerContent(NavigationView navigationView) {
    navigationView.setNavigationItemSelectedListener(
            new NavigationView.OnNavigationItemSelectedListener() {

              @Override
              public boolean onNavigationItemSelected(final MenuItem menuItem) {
                // Returning true marks the item as handled; the drawers close after the item's
                // action has started.
                menuItem.setChecked(true);
                selectDrawerItem(menuItem);
                mDrawerLayout.closeDrawers();
                return true;
              }
            });
  }

  /**
   * Passing the toolbar lets the toggle set its navigation icon and open or close the drawer when
   * tapped.
   */
  private ActionBarDrawerToggle setupDrawerToggle() {
    // 这里需要使用drawerLayout和toolbar
    return new ActionBarDrawerToggle(activity, mDrawerLayout, mToolbar,
            R.string.drawer_open, R.string.drawer_close);
  }

  /**
   * Screen items choose a fragment for the commit at the end. Share and feedback start activities
   * and leave fragment null, as does any unmatched id, so nothing is committed for them. The
   * bundle stays empty.
   */
  public void selectDrawerItem(MenuItem menuItem) {
    Fragment fragment = null;
    Bundle bundle = new Bundle();
    switch (menuItem.getItemId()) {
      case R.id.nav_home:
        HomeFragment homeFragment = new HomeFragment();
        FragmentTransaction transaction = activity
                .getSupportFragmentManager().beginTransaction();
        // Unlike the other screen items, this is not added to the back stack, so back does not
        // return to this instance.
        transaction.replace(R.id.fmContainer, homeFragment);
        transaction.commit();
        break;
      case R.id.nav_favor:
        fragment = new FavorFragment();
        break;
      case R.id.nav_classify:
        fragment = new ClassifyFragment();
        break;
      case R.id.nav_search:
        fragment = new SearchFragment();
        break;
      case R.id.nav_share:
        // 分享
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/*");
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share));
        intent.putExtra(Intent.EXTRA_TEXT,
                getResources().getString(R.string.app_name)
                        + getString(R.string.share_info) + "https://play.google.com/store/apps/details?id=" +
                        activity.getPackageName());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(Intent.createChooser(intent,
                getString(R.string.share_to)));
        break;
      case R.id.nav_feedback:
        // 邮件反馈
        Uri uri = Uri.parse("mailto:feedback@mail.example");
        Intent it = new Intent(Intent.ACTION_SENDTO, uri);
        it.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name) + "："
                + "问题反馈");
        activity.startActivity(Intent.createChooser(it, "请选择邮件类应用"));
        break;
      case R.id.nav_setting:
        fragment = new SettingsFragment();
        break;
      case R.id.nav_about:
        fragment = new AboutFragment();
        break;
      case R.id.nav_dict:
        fragment = new IndexFragment();
        break;
      default:
    }
    // Each chosen screen is added on top of this fragment instead of replacing it, so the home
    // view and its list stay alive beneath.
    if (null != fragment) {
      fragment.setArguments(bundle);
      FragmentTransaction transaction = activity
              .getSupportFragmentManager().beginTransaction();
      transaction.add(R.id.fmContainer, fragment);
      transaction.addToBackStack(null);
      transaction.commit();
    }
  }

  /**
   * mDrawerLayout is set only in onActivityCreated; before then this reports closed and
   * closeNavDrawer does nothing.
   */
  protected boolean isNavDrawerOpen() {
    return mDrawerLayout != null && mDrawerLayout
            .isDrawerOpen(GravityCompat.START);
  }

  protected void closeNavDrawer() {
    if (mDrawerLayout != null) {
      mDrawerLayout.closeDrawer(GravityCompat.START);
    }
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    Logger.warn("onCreateOptionsMenu");
    // Clears the menu items the activity or earlier fragments added before the superclass call.
    menu.clear();
    super.onCreateOptionsMenu(menu, inflater);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == R.id.action_search) {
      Fragment fragment = new SearchFragment();
      FragmentTransaction transaction = activity
              .getSupportFragmentManager()
              .beginTransaction();
      transaction.setCustomAnimations(
              android.R.anim.fade_in, android.R.anim.slide_out_right);
      transaction.add(R.id.fmContainer, fragment);
      transaction.addToBackStack(null);
      transaction.commit();
    }

    // Returns the superclass result even after opening search; Fragment's default is false, so the
    // item is not reported as consumed.
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    Logger.warn("HomeFragment:" + HomeFragment.this.toString());
    findViews();
    setupToolbar();
    setupDrawerContent(mNavigationView);
    mToggle = setupDrawerToggle();
    //setDrawerListener()方法已经过时了，用addDrawerListener()方法来代替
    mToggle.syncState();
    mDrawerLayout.addDrawerListener(mToggle);

    /// 上述完毕，下面自定义
    ImageButton imageButton = (ImageButton) mRootView.findViewById(R.id.action_index);
    imageButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Fragment fragment = new IndexFragment();
        FragmentTransaction transaction = activity
                .getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(
                android.R.anim.fade_in, android.R.anim.slide_out_right);
        transaction.add(R.id.fmContainer, fragment);
        transaction.addToBackStack(null);
        transaction.commit();
      }
    });

    // The imageButton variable is reused for the second button; the first button keeps the
    // listener already attached to it.
    imageButton = (ImageButton) mRootView.findViewById(R.id.action_search);
    imageButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Fragment fragment = new SearchFragment();
        FragmentTransaction transaction = activity
                .getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(
                android.R.anim.fade_in, android.R.anim.slide_out_right);
        transaction.add(R.id.fmContainer, fragment);
        transaction.addToBackStack(null);
        transaction.commit();
      }
    });

    RecyclerView recyclerView = (RecyclerView) mRootView.findViewById(R.id.recyclerview_idoms);
    recyclerView.setLayoutManager(new LinearLayoutManager(activity));

    // 异步查询随机成语
    new MySyncTask().execute();

    // mListIdioms is still null here; the rows come later through setData in onPostExecute.
    mAdapter = new ListRecyclerAdapter(activity, mListIdioms);
    mAdapter.setOnItemClickListener(new ListRecyclerAdapter.OnItemClickListener() {
      @Override
      public void onClick(int position) {
        Fragment fragment = new IdiomDetailFragment();
        //传递参数
        Bundle bundle = new Bundle();
        bundle.putString("name", mListIdioms.get(position).getName());
        fragment.setArguments(bundle);

        FragmentTransaction transaction = activity
                .getSupportFragmentManager()
                .beginTransaction();
        transaction.setCustomAnimations(
                android.R.anim.fade_in, android.R.anim.slide_out_right);
        // The "detail" tag lets this fragment be looked up with findFragmentByTag.
        transaction.add(R.id.fmContainer, fragment, "detail");
        transaction.addToBackStack(null);
        transaction.commit();
      }

      @Override
      public void onLongClick(int position) {

      }

    });
    recyclerView.setAdapter(mAdapter);
  }

  /**
   * doInBackground queries the records on a worker thread. onPostExecute runs on the main thread
   * after it finishes, assigns mListIdioms and hands the complete list to the adapter.
   */
  private class MySyncTask extends AsyncTask<Void, Void, Void> {

    /**
     * Written by doInBackground on the worker thread and read in onPostExecute; AsyncTask orders
     * the two calls so the read sees the written list.
     */
    private List<Idiom> mResult = null;

    @Override
    protected void onPostExecute(Void aVoid) {
      super.onPostExecute(aVoid);
      Logger.warn("onPostExecute");
      mListIdioms = mResult;
      // The field and the adapter get the same list so that click positions index the rows shown.
      mAdapter.setData(mListIdioms);
    }

    @Override
    protected Void doInBackground(Void... params) {
      // 后台查询十条随机成语
      IdiomDao idiomDao = new IdiomDao();
      mResult = idiomDao.queryTenRandomRecords(context);
      return null;
    }
  }
}

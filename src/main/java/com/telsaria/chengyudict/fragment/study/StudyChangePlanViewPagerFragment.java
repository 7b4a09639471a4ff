/*
 * Shows two swipeable pages, the plan page and the book-list page, in a ViewPager2 under a toolbar
 * whose navigation icon hands off to the activity's back handling. A TabLayoutMediator keeps the
 * tab strip in step with the pager. onViewCreated wires the toolbar and then builds the pager, so
 * it relies on the binding created in onCreateView. onDestroy later undoes the pager setup.
 */
package com.telsaria.chengyudict.fragment.study;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.telsaria.chengyudict.R;
import com.telsaria.chengyudict.databinding.FragmentStudyChangePlanViewPagerBinding;
import com.telsaria.chengyudict.fragment.BaseFragment;
import com.telsaria.chengyudict.fragment.adapter.MyFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class StudyChangePlanViewPagerFragment extends BaseFragment {

  /**
   * Never set back to null in this class, so onDestroy can still reach the pager through it.
   */
  private FragmentStudyChangePlanViewPagerBinding binding;
  private MyFragmentPagerAdapter viewPagerAdapter;

  public StudyChangePlanViewPagerFragment() {
  }

  /**
   * Page order and title order are matched by index. Page 0 gets the change-plan title and page 1
   * the change-book title, so reordering the fragment list needs the title array reordered too.
   */
  private void setupViewPager() {
    List<Fragment> fragments = new ArrayList<>();
    fragments.add(StudyChangePlanFragment.newInstance());
    fragments.add(StudyChangePlanBookListFragment.newInstance());
    // The child fragment manager and this fragment's lifecycle tie the pages to this fragment
    // rather than to the activity.
    viewPagerAdapter = new MyFragmentPagerAdapter(getChildFragmentManager(), getLifecycle(),
        fragments);
    binding.viewPager2Planning.setAdapter(viewPagerAdapter);
    String[] tabTitles = {getString(R.string.tab_title_change_plan),
        getString(R.string.tab_title_change_book)};
    new TabLayoutMediator(binding.tabLayoutChangePlan, binding.viewPager2Planning,
        ((tab, position) -> bindTabTitle(tabTitles, tab, position))).attach();
  }

  private static void bindTabTitle(String[] tabTitles, TabLayout.Tab tab, int position) {
    // Position is 0 or 1 here, one for each page in the adapter's list.
    tab.setText(tabTitles[position]);
  }

  private void onNavigationClick(View view) {
    activity.onBackPressed();
  }

  public static StudyChangePlanViewPagerFragment newInstance() {
    StudyChangePlanViewPagerFragment fragment = new StudyChangePlanViewPagerFragment();
    return fragment;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    binding = FragmentStudyChangePlanViewPagerBinding.inflate(getLayoutInflater());
    return binding.getRoot();
  }


  @Override
  public void onDestroy() {
    // Detaches the pager from its adapter first, then empties the adapter's page list as returned
    // by getFragments.
    binding.viewPager2Planning.setAdapter(null);
    viewPagerAdapter.getFragments().clear();
    super.onDestroy();
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    binding.toolbar.setNavigationOnClickListener(view1 -> onNavigationClick(view1));
    setupViewPager();
  }

}

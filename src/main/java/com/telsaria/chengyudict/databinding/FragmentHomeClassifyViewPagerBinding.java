/*
 * Binds the fragment_home_classify_view_pager layout to a TabLayout, a MaterialToolbar and a
 * ViewPager2. None of these is an include, so each is stored as the view itself. Inflate builds
 * the root and calls bind, which finds the three views in order and constructs the binding only
 * when all exist. Otherwise it throws a NullPointerException naming the first missing id.
 */
package com.telsaria.chengyudict.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;
import com.telsaria.chengyudict.R;

public final class FragmentHomeClassifyViewPagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found by id tabLayout_classify; the field name drops the suffix.
   */
  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Holds the ViewPager2 found by id viewPager2_classify.
   */
  @NonNull
  public final ViewPager2 viewPager;

  private FragmentHomeClassifyViewPagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull TabLayout tabLayoutClassify, @NonNull MaterialToolbar toolbar,
      @NonNull ViewPager2 viewPager2Classify) {
    this.rootView = rootView;
    this.tabLayout = tabLayoutClassify;
    this.toolbar = toolbar;
    this.viewPager = viewPager2Classify;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeClassifyViewPagerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, no attach; the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeClassifyViewPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView below does, and requires a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_home_classify_view_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeClassifyViewPagerBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.tabLayout_classify;
      // The assignment casts the found view to TabLayout, so a view with this id of another type
      // throws ClassCastException.
      TabLayout tabLayoutClassify = ViewBindings.findChildViewById(rootView, id);
      if (tabLayoutClassify == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.viewPager2_classify;
      ViewPager2 viewPager2Classify = ViewBindings.findChildViewById(rootView, id);
      if (viewPager2Classify == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout for this cast to succeed.
      return new FragmentHomeClassifyViewPagerBinding((ConstraintLayout) rootView,
          tabLayoutClassify, toolbar, viewPager2Classify);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the fragment_study_change_plan_view_pager layout, giving callers its tab strip, toolbar,
 * app bar and ViewPager2 as fields. Either inflate overload inflates detached, optionally adds the
 * root to a parent, and calls bind. bind checks the four ids in a fixed order and throws
 * NullPointerException naming the first one not found. Otherwise it wraps the ConstraintLayout
 * root and the four views in a new instance.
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

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;
import com.telsaria.chengyudict.R;

public final class FragmentStudyChangePlanViewPagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The four view fields are set once in the constructor and, since bind checks each for null
   * first, are never null on a built instance.
   */
  @NonNull
  public final TabLayout tabLayoutChangePlan;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final AppBarLayout topAppBar;

  @NonNull
  public final ViewPager2 viewPager2Planning;

  private FragmentStudyChangePlanViewPagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull TabLayout tabLayoutChangePlan, @NonNull MaterialToolbar toolbar,
      @NonNull AppBarLayout topAppBar, @NonNull ViewPager2 viewPager2Planning) {
    this.rootView = rootView;
    this.tabLayoutChangePlan = tabLayoutChangePlan;
    this.toolbar = toolbar;
    this.topAppBar = topAppBar;
    this.viewPager2Planning = viewPager2Planning;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStudyChangePlanViewPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStudyChangePlanViewPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root itself; the attach flag is then
    // honoured by addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_study_change_plan_view_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStudyChangePlanViewPagerBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      // Order here fixes which id is reported: with both toolbar and topAppBar missing, the break
      // at toolbar fires first and the message names toolbar.
      id = R.id.tabLayout_change_plan;
      TabLayout tabLayoutChangePlan = ViewBindings.findChildViewById(rootView, id);
      if (tabLayoutChangePlan == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.topAppBar;
      AppBarLayout topAppBar = ViewBindings.findChildViewById(rootView, id);
      if (topAppBar == null) {
        break missingId;
      }

      id = R.id.viewPager2_planning;
      ViewPager2 viewPager2Planning = ViewBindings.findChildViewById(rootView, id);
      if (viewPager2Planning == null) {
        break missingId;
      }

      return new FragmentStudyChangePlanViewPagerBinding((ConstraintLayout) rootView,
          tabLayoutChangePlan, toolbar, topAppBar, viewPager2Planning);
    }
    // Only reached through a break, so id holds the id of a view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

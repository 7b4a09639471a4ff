/*
 * Wraps the mastery-status pager screen: an included book-info block and an included toolbar, each
 * as its own nested binding, plus a TabLayout and a ViewPager2. The one-argument inflate passes a
 * null parent and no attaching to the full form. The full form inflates
 * R.layout.fragment_study_book_master_status_view_pager and hands the tree to bind. bind resolves
 * the four ids in order and throws on the first absent one, so instances exist only for a complete
 * tree.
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

import com.google.android.material.tabs.TabLayout;
import com.telsaria.chengyudict.R;

public final class FragmentStudyBookMasterStatusViewPagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Built by MergeBookInfoBinding.bind from the view under R.id.layout_book_info.
   */
  @NonNull
  public final MergeBookInfoBinding layoutBookInfo;

  @NonNull
  public final LayoutToolbarBinding layoutToolbar;

  @NonNull
  public final TabLayout tabLayoutMasterStatus;

  @NonNull
  public final ViewPager2 viewPagerMasterStatus;

  private FragmentStudyBookMasterStatusViewPagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull MergeBookInfoBinding layoutBookInfo, @NonNull LayoutToolbarBinding layoutToolbar,
      @NonNull TabLayout tabLayoutMasterStatus, @NonNull ViewPager2 viewPagerMasterStatus) {
    this.rootView = rootView;
    this.layoutBookInfo = layoutBookInfo;
    this.layoutToolbar = layoutToolbar;
    this.tabLayoutMasterStatus = tabLayoutMasterStatus;
    this.viewPagerMasterStatus = viewPagerMasterStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStudyBookMasterStatusViewPagerBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStudyBookMasterStatusViewPagerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_study_book_master_status_view_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStudyBookMasterStatusViewPagerBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // The include is found as a plain View and wrapped only after its null check, so a missing
      // include is reported here by its id.
      id = R.id.layout_book_info;
      View layoutBookInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutBookInfo == null) {
        break missingId;
      }
      MergeBookInfoBinding binding_layoutBookInfo = MergeBookInfoBinding.bind(layoutBookInfo);

      id = R.id.layout_toolbar;
      View layoutToolbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutToolbar == null) {
        break missingId;
      }
      LayoutToolbarBinding binding_layoutToolbar = LayoutToolbarBinding.bind(layoutToolbar);

      // The ids carry tabLayout_ and viewPager2_ prefixes that the field names drop; lookup goes
      // by these ids, not by the field names.
      id = R.id.tabLayout_master_status;
      TabLayout tabLayoutMasterStatus = ViewBindings.findChildViewById(rootView, id);
      if (tabLayoutMasterStatus == null) {
        break missingId;
      }

      id = R.id.viewPager2_master_status;
      ViewPager2 viewPagerMasterStatus = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerMasterStatus == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root, or a ClassCastException is thrown instead of a
      // binding.
      return new FragmentStudyBookMasterStatusViewPagerBinding((ConstraintLayout) rootView,
          binding_layoutBookInfo, binding_layoutToolbar, tabLayoutMasterStatus,
          viewPagerMasterStatus);
    }
    // Only reached through a break; the failing id's resource name goes into the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

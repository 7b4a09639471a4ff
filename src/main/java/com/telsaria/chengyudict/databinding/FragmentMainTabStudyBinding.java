/*
 * Binds the fragment_main_tab_study layout, whose root is a FrameLayout. Four of the children are
 * plain views. Three are included layouts: bind finds each one's top view by id and wraps it in
 * that layout's own binding type, so specialColumn, tips and todayPlan give nested access. inflate
 * feeds bind, and a missing id aborts with a NullPointerException naming it.
 */
package com.telsaria.chengyudict.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telsaria.chengyudict.R;

public final class FragmentMainTabStudyBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootLayout;

  /**
   * Not a child lookup: bind sets it to the root itself, so container and getRoot() return the
   * same view.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  /**
   * Built from the view under layout_study_special_column; its inner views are reached through
   * this nested binding.
   */
  @NonNull
  public final LayoutStudySpecialColumnBinding specialColumn;

  @NonNull
  public final LayoutStudyTipsBinding tips;

  @NonNull
  public final LayoutStudyTodayPlanBinding todayPlan;

  @NonNull
  public final NestedScrollView scrollBody;

  private FragmentMainTabStudyBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container,
      @NonNull Guideline guidelineEnd, @NonNull Guideline guidelineStart,
      @NonNull LayoutStudySpecialColumnBinding specialColumn, @NonNull LayoutStudyTipsBinding tips,
      @NonNull LayoutStudyTodayPlanBinding todayPlan, @NonNull NestedScrollView scrollBody) {
    this.rootLayout = rootView;
    this.container = container;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.specialColumn = specialColumn;
    this.tips = tips;
    this.todayPlan = todayPlan;
    this.scrollBody = scrollBody;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FragmentMainTabStudyBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent, so the inflater has no parent to build the root's layout
    // params from and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainTabStudyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflated root, not parent, is returned; attaching, when
    // asked, is done by addView below.
    View root = inflater.inflate(R.layout.fragment_main_tab_study, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainTabStudyBinding bind(@NonNull View rootView) {
    int id;
    // A missing view breaks out of this block, leaving its id for the error message.
    missingId: {
      // Unlike the other bindings, the root is cast before any lookup, so a wrong root type fails
      // with ClassCastException before any id is checked.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.guideline_end;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.guideline_start;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      // The check here covers only the included layout's top view; its inner views are resolved by
      // LayoutStudySpecialColumnBinding.bind.
      id = R.id.layout_study_special_column;
      View layoutStudySpecialColumn = ViewBindings.findChildViewById(rootView, id);
      if (layoutStudySpecialColumn == null) {
        break missingId;
      }
      LayoutStudySpecialColumnBinding specialColumn = LayoutStudySpecialColumnBinding.bind(layoutStudySpecialColumn);

      id = R.id.layout_study_tips;
      View layoutStudyTips = ViewBindings.findChildViewById(rootView, id);
      if (layoutStudyTips == null) {
        break missingId;
      }
      LayoutStudyTipsBinding tips = LayoutStudyTipsBinding.bind(layoutStudyTips);

      id = R.id.layout_study_today_plan;
      View layoutStudyTodayPlan = ViewBindings.findChildViewById(rootView, id);
      if (layoutStudyTodayPlan == null) {
        break missingId;
      }
      LayoutStudyTodayPlanBinding todayPlan = LayoutStudyTodayPlanBinding.bind(layoutStudyTodayPlan);

      id = R.id.sv_body;
      NestedScrollView scrollBody = ViewBindings.findChildViewById(rootView, id);
      if (scrollBody == null) {
        break missingId;
      }

      // rootView is cast again for rootLayout, and it is the same object already stored as
      // container.
      return new FragmentMainTabStudyBinding((FrameLayout) rootView, container, guidelineEnd,
          guidelineStart, specialColumn, tips, todayPlan, scrollBody);
    }
    // Reached only through a break, with id still naming the first lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

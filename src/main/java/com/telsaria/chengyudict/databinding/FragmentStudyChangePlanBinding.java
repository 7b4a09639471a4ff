/*
 * Wraps the fragment_study_change_plan layout in an object whose public fields point at its views.
 * Both inflate overloads funnel into bind. bind looks up each required id under the root and wraps
 * the layout_plan include in MergeBookInfoBinding. It then either builds the instance through the
 * private constructor or throws NullPointerException naming the first id it could not find.
 * getRoot returns the NestedScrollView that bind received.
 */
package com.telsaria.chengyudict.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.telsaria.chengyudict.R;

public final class FragmentStudyChangePlanBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; typed as NestedScrollView because bind casts
   * the view it is given to that class.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ConstraintLayout clOrderAndCount;

  @NonNull
  public final TextInputEditText etDailyPlanCount;

  /**
   * Holds a nested binding rather than a View: bind passes the view found at layout_plan to
   * MergeBookInfoBinding.bind and stores the result.
   */
  @NonNull
  public final MergeBookInfoBinding layoutPlan;

  @NonNull
  public final RadioGroup radioGroup;

  /**
   * Each RadioButton is found by its own id under the root, separately from radioGroup, so none of
   * these fields depends on the group's child order.
   */
  @NonNull
  public final RadioButton rbAsc;

  @NonNull
  public final RadioButton rbDefault;

  @NonNull
  public final RadioButton rbDesc;

  @NonNull
  public final RadioButton rbRandom;

  @NonNull
  public final TextView tvDailyPlanCountHint;

  @NonNull
  public final TextView tvLabelCompletionDate;

  @NonNull
  public final TextView tvLabelUnit;

  @NonNull
  public final TextView tvSavePlan;

  @NonNull
  public final TextView tvTitleDailyPlan;

  @NonNull
  public final TextView tvTitleSort;

  /**
   * Private, so instances come only from bind, after every view passed in has been checked against
   * null.
   */
  private FragmentStudyChangePlanBinding(@NonNull NestedScrollView rootView,
      @NonNull ConstraintLayout clOrderAndCount, @NonNull TextInputEditText etDailyPlanCount,
      @NonNull MergeBookInfoBinding layoutPlan, @NonNull RadioGroup radioGroup,
      @NonNull RadioButton rbAsc, @NonNull RadioButton rbDefault, @NonNull RadioButton rbDesc,
      @NonNull RadioButton rbRandom, @NonNull TextView tvDailyPlanCountHint,
      @NonNull TextView tvLabelCompletionDate, @NonNull TextView tvLabelUnit,
      @NonNull TextView tvSavePlan, @NonNull TextView tvTitleDailyPlan,
      @NonNull TextView tvTitleSort) {
    this.rootView = rootView;
    this.clOrderAndCount = clOrderAndCount;
    this.etDailyPlanCount = etDailyPlanCount;
    this.layoutPlan = layoutPlan;
    this.radioGroup = radioGroup;
    this.rbAsc = rbAsc;
    this.rbDefault = rbDefault;
    this.rbDesc = rbDesc;
    this.rbRandom = rbRandom;
    this.tvDailyPlanCountHint = tvDailyPlanCountHint;
    this.tvLabelCompletionDate = tvLabelCompletionDate;
    this.tvLabelUnit = tvLabelUnit;
    this.tvSavePlan = tvSavePlan;
    this.tvTitleDailyPlan = tvTitleDailyPlan;
    this.tvTitleSort = tvTitleSort;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStudyChangePlanBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is inflated detached and without layout
    // parameters from any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStudyChangePlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the inflater returns the layout's own root, which bind
    // expects; parent, when given, only supplies layout parameters.
    View root = inflater.inflate(R.layout.fragment_study_change_plan, parent, false);
    // Attaching is done by hand after inflation; with attachToParent true and a null parent,
    // addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStudyChangePlanBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Each step sets id before its lookup, so a break leaves id on the first view not found in
    // this order. Example: if cl_order_and_count through rb_default are found but rb_desc is not,
    // the break there skips every later lookup and id stays R.id.rb_desc.
    missingId: {
      id = R.id.cl_order_and_count;
      ConstraintLayout clOrderAndCount = ViewBindings.findChildViewById(rootView, id);
      if (clOrderAndCount == null) {
        break missingId;
      }

      id = R.id.et_daily_plan_count;
      TextInputEditText etDailyPlanCount = ViewBindings.findChildViewById(rootView, id);
      if (etDailyPlanCount == null) {
        break missingId;
      }

      id = R.id.layout_plan;
      View layoutPlan = ViewBindings.findChildViewById(rootView, id);
      if (layoutPlan == null) {
        break missingId;
      }
      // Reached only after layoutPlan was found non-null, so MergeBookInfoBinding.bind never
      // receives null from this step.
      MergeBookInfoBinding binding_layoutPlan = MergeBookInfoBinding.bind(layoutPlan);

      id = R.id.radio_group;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.rb_asc;
      RadioButton rbAsc = ViewBindings.findChildViewById(rootView, id);
      if (rbAsc == null) {
        break missingId;
      }

      id = R.id.rb_default;
      RadioButton rbDefault = ViewBindings.findChildViewById(rootView, id);
      if (rbDefault == null) {
        break missingId;
      }

      id = R.id.rb_desc;
      RadioButton rbDesc = ViewBindings.findChildViewById(rootView, id);
      if (rbDesc == null) {
        break missingId;
      }

      id = R.id.rb_random;
      RadioButton rbRandom = ViewBindings.findChildViewById(rootView, id);
      if (rbRandom == null) {
        break missingId;
      }

      id = R.id.tv_daily_plan_count_hint;
      TextView tvDailyPlanCountHint = ViewBindings.findChildViewById(rootView, id);
      if (tvDailyPlanCountHint == null) {
        break missingId;
      }

      id = R.id.tv_label_completion_date;
      TextView tvLabelCompletionDate = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelCompletionDate == null) {
        break missingId;
      }

      id = R.id.tv_label_unit;
      TextView tvLabelUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelUnit == null) {
        break missingId;
      }

      id = R.id.tv_save_plan;
      TextView tvSavePlan = ViewBindings.findChildViewById(rootView, id);
      if (tvSavePlan == null) {
        break missingId;
      }

      id = R.id.tv_title_daily_plan;
      TextView tvTitleDailyPlan = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleDailyPlan == null) {
        break missingId;
      }

      id = R.id.tv_title_sort;
      TextView tvTitleSort = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleSort == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast throws ClassCastException if rootView
      // is not a NestedScrollView.
      return new FragmentStudyChangePlanBinding((NestedScrollView) rootView, clOrderAndCount,
          etDailyPlanCount, binding_layoutPlan, radioGroup, rbAsc, rbDefault, rbDesc, rbRandom,
          tvDailyPlanCountHint, tvLabelCompletionDate, tvLabelUnit, tvSavePlan, tvTitleDailyPlan,
          tvTitleSort);
    }
    // getResourceName maps the numeric id to its package:type/entry name, so in the example above
    // the message ends in id/rb_desc rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

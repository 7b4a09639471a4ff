/*
 * Holds sixteen child views of a study-plan layout under a ConstraintLayout root: a progress bar,
 * a divider, two images and twelve text views. bind resolves them by ID in the order the fields
 * are declared and passes them, with the cast root, to the private constructor. At the first
 * missing ID it throws a NullPointerException carrying that ID's resource name. Callers reach the
 * views through the final public fields, and getRoot returns the root view.
 */
package com.telsaria.chengyudict.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telsaria.chengyudict.R;

public final class LayoutStudyTodayPlanBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  /**
   * The field name differs from its ID, R.id.contentLoadingProgressBar, which MergeBookInfoBinding
   * also looks up. Since bind searches only under the root it is given, the two bindings find
   * separate bars as long as they get separate roots.
   */
  @NonNull
  public final ContentLoadingProgressBar progressBar;

  /**
   * Typed as a plain View, so whatever widget carries R.id.divider_plan is accepted without a
   * narrower type.
   */
  @NonNull
  public final View dividerPlan;

  @NonNull
  public final ImageView ivPlanBookCover;

  @NonNull
  public final ImageView ivVip;

  @NonNull
  public final TextView tvBookName;

  @NonNull
  public final TextView tvBookShortName;

  @NonNull
  public final TextView tvRemainPlan;

  @NonNull
  public final TextView tvStartRecite;

  @NonNull
  public final TextView tvStudyPlanLabel;

  @NonNull
  public final TextView tvStudyProgress;

  @NonNull
  public final TextView tvTitleNewPlan;

  @NonNull
  public final TextView tvTitleReviewPlan;

  @NonNull
  public final TextView tvToReviewCount;

  @NonNull
  public final TextView tvToStudyCount;

  @NonNull
  public final TextView tvTodayStudyPlan;

  @NonNull
  public final TextView tvUpdatePlan;

  /**
   * Private, so instances come only from bind, which passes only views it actually found.
   */
  private LayoutStudyTodayPlanBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ContentLoadingProgressBar progressBar, @NonNull View dividerPlan,
      @NonNull ImageView ivPlanBookCover, @NonNull ImageView ivVip, @NonNull TextView tvBookName,
      @NonNull TextView tvBookShortName, @NonNull TextView tvRemainPlan,
      @NonNull TextView tvStartRecite, @NonNull TextView tvStudyPlanLabel,
      @NonNull TextView tvStudyProgress, @NonNull TextView tvTitleNewPlan,
      @NonNull TextView tvTitleReviewPlan, @NonNull TextView tvToReviewCount,
      @NonNull TextView tvToStudyCount, @NonNull TextView tvTodayStudyPlan,
      @NonNull TextView tvUpdatePlan) {
    this.rootLayout = rootLayout;
    this.progressBar = progressBar;
    this.dividerPlan = dividerPlan;
    this.ivPlanBookCover = ivPlanBookCover;
    this.ivVip = ivVip;
    this.tvBookName = tvBookName;
    this.tvBookShortName = tvBookShortName;
    this.tvRemainPlan = tvRemainPlan;
    this.tvStartRecite = tvStartRecite;
    this.tvStudyPlanLabel = tvStudyPlanLabel;
    this.tvStudyProgress = tvStudyProgress;
    this.tvTitleNewPlan = tvTitleNewPlan;
    this.tvTitleReviewPlan = tvTitleReviewPlan;
    this.tvToReviewCount = tvToReviewCount;
    this.tvToStudyCount = tvToStudyCount;
    this.tvTodayStudyPlan = tvTodayStudyPlan;
    this.tvUpdatePlan = tvUpdatePlan;
  }

  /**
   * Returns the same ConstraintLayout that bind received, typed more narrowly than the View the
   * interface declares.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static LayoutStudyTodayPlanBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and stop at the first null, leaving id naming that view. If
    // tv_study_progress is missing, nine lookups succeed, the tenth breaks out, the exception
    // names tv_study_progress, and the last six IDs are never searched.
    missingId: {
      id = R.id.contentLoadingProgressBar;
      ContentLoadingProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.divider_plan;
      View dividerPlan = ViewBindings.findChildViewById(rootView, id);
      if (dividerPlan == null) {
        break missingId;
      }

      id = R.id.iv_plan_book_cover;
      ImageView ivPlanBookCover = ViewBindings.findChildViewById(rootView, id);
      if (ivPlanBookCover == null) {
        break missingId;
      }

      id = R.id.iv_vip;
      ImageView ivVip = ViewBindings.findChildViewById(rootView, id);
      if (ivVip == null) {
        break missingId;
      }

      id = R.id.tv_book_name;
      TextView tvBookName = ViewBindings.findChildViewById(rootView, id);
      if (tvBookName == null) {
        break missingId;
      }

      id = R.id.tv_book_short_name;
      TextView tvBookShortName = ViewBindings.findChildViewById(rootView, id);
      if (tvBookShortName == null) {
        break missingId;
      }

      id = R.id.tv_remain_plan;
      TextView tvRemainPlan = ViewBindings.findChildViewById(rootView, id);
      if (tvRemainPlan == null) {
        break missingId;
      }

      id = R.id.tv_start_recite;
      TextView tvStartRecite = ViewBindings.findChildViewById(rootView, id);
      if (tvStartRecite == null) {
        break missingId;
      }

      id = R.id.tv_study_plan_label;
      TextView tvStudyPlanLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvStudyPlanLabel == null) {
        break missingId;
      }

      id = R.id.tv_study_progress;
      TextView tvStudyProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvStudyProgress == null) {
        break missingId;
      }

      id = R.id.tv_title_new_plan;
      TextView tvTitleNewPlan = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleNewPlan == null) {
        break missingId;
      }

      id = R.id.tv_title_review_plan;
      TextView tvTitleReviewPlan = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleReviewPlan == null) {
        break missingId;
      }

      id = R.id.tv_to_review_count;
      TextView tvToReviewCount = ViewBindings.findChildViewById(rootView, id);
      if (tvToReviewCount == null) {
        break missingId;
      }

      id = R.id.tv_to_study_count;
      TextView tvToStudyCount = ViewBindings.findChildViewById(rootView, id);
      if (tvToStudyCount == null) {
        break missingId;
      }

      id = R.id.tv_today_study_plan;
      TextView tvTodayStudyPlan = ViewBindings.findChildViewById(rootView, id);
      if (tvTodayStudyPlan == null) {
        break missingId;
      }

      id = R.id.tv_update_plan;
      TextView tvUpdatePlan = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdatePlan == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens only after all sixteen lookups succeed, so a root of
      // another type throws a ClassCastException here rather than the missing-view error.
      return new LayoutStudyTodayPlanBinding((ConstraintLayout) rootView, progressBar, dividerPlan,
          ivPlanBookCover, ivVip, tvBookName, tvBookShortName, tvRemainPlan, tvStartRecite,
          tvStudyPlanLabel, tvStudyProgress, tvTitleNewPlan, tvTitleReviewPlan, tvToReviewCount,
          tvToStudyCount, tvTodayStudyPlan, tvUpdatePlan);
    }
    // Reached only through a break, so id always holds the ID whose lookup just failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

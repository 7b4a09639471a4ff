/*
 * Holds the views of a book-info layout under a ConstraintLayout root: a progress bar, two images,
 * the root as container and eight text views. bind looks up the eleven children by ID, casts the
 * root and passes everything to the private constructor. The first ID it cannot find stops the
 * lookups and is reported in a NullPointerException. The fields are final and public, so callers
 * read views straight off the binding.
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

public final class MergeBookInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  /**
   * Exposed as contentLoadingProgressBar, although the constructor parameter and bind's local are
   * named progressBar. All three refer to the view with R.id.contentLoadingProgressBar.
   */
  @NonNull
  public final ContentLoadingProgressBar contentLoadingProgressBar;

  @NonNull
  public final ImageView ivBookStudy;

  @NonNull
  public final ImageView ivVip;

  /**
   * Same object as rootLayout, taken by casting rootView rather than by ID.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView tvBookName;

  @NonNull
  public final TextView tvBookShortName;

  @NonNull
  public final TextView tvCurStudyFlag;

  @NonNull
  public final TextView tvCurrentPlan;

  @NonNull
  public final TextView tvManage;

  @NonNull
  public final TextView tvRemainPlan;

  @NonNull
  public final TextView tvReset;

  @NonNull
  public final TextView tvStudyProgress;

  /**
   * Arguments must come in the declared order. Most are TextViews, so a swap would still compile
   * and quietly attach the wrong text view to a field.
   */
  private MergeBookInfoBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ContentLoadingProgressBar progressBar, @NonNull ImageView ivBookStudy,
      @NonNull ImageView ivVip, @NonNull ConstraintLayout container, @NonNull TextView tvBookName,
      @NonNull TextView tvBookShortName, @NonNull TextView tvCurStudyFlag,
      @NonNull TextView tvCurrentPlan, @NonNull TextView tvManage, @NonNull TextView tvRemainPlan,
      @NonNull TextView tvReset, @NonNull TextView tvStudyProgress) {
    this.rootLayout = rootLayout;
    this.contentLoadingProgressBar = progressBar;
    this.ivBookStudy = ivBookStudy;
    this.ivVip = ivVip;
    this.container = container;
    this.tvBookName = tvBookName;
    this.tvBookShortName = tvBookShortName;
    this.tvCurStudyFlag = tvCurStudyFlag;
    this.tvCurrentPlan = tvCurrentPlan;
    this.tvManage = tvManage;
    this.tvRemainPlan = tvRemainPlan;
    this.tvReset = tvReset;
    this.tvStudyProgress = tvStudyProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static MergeBookInfoBinding bind(@NonNull View rootView) {
    int id;
    // Each id assignment comes before its lookup, so a break leaves the failing ID in place. If
    // tv_manage is missing, seven lookups succeed and the error names tv_manage.
    missingId: {
      id = R.id.contentLoadingProgressBar;
      ContentLoadingProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.iv_book_study;
      ImageView ivBookStudy = ViewBindings.findChildViewById(rootView, id);
      if (ivBookStudy == null) {
        break missingId;
      }

      id = R.id.iv_vip;
      ImageView ivVip = ViewBindings.findChildViewById(rootView, id);
      if (ivVip == null) {
        break missingId;
      }

      // The cast comes after three lookups. A root of the wrong type that lacks one of those first
      // three views reports the missing ID; otherwise the cast throws a ClassCastException here.
      ConstraintLayout container = (ConstraintLayout) rootView;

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

      id = R.id.tv_cur_study_flag;
      TextView tvCurStudyFlag = ViewBindings.findChildViewById(rootView, id);
      if (tvCurStudyFlag == null) {
        break missingId;
      }

      id = R.id.tv_current_plan;
      TextView tvCurrentPlan = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentPlan == null) {
        break missingId;
      }

      id = R.id.tv_manage;
      TextView tvManage = ViewBindings.findChildViewById(rootView, id);
      if (tvManage == null) {
        break missingId;
      }

      id = R.id.tv_remain_plan;
      TextView tvRemainPlan = ViewBindings.findChildViewById(rootView, id);
      if (tvRemainPlan == null) {
        break missingId;
      }

      id = R.id.tv_reset;
      TextView tvReset = ViewBindings.findChildViewById(rootView, id);
      if (tvReset == null) {
        break missingId;
      }

      id = R.id.tv_study_progress;
      TextView tvStudyProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvStudyProgress == null) {
        break missingId;
      }

      return new MergeBookInfoBinding((ConstraintLayout) rootView, progressBar, ivBookStudy, ivVip,
          container, tvBookName, tvBookShortName, tvCurStudyFlag, tvCurrentPlan, tvManage,
          tvRemainPlan, tvReset, tvStudyProgress);
    }
    // The message is built from the resource name of the failing id, so it ends in id/tv_reset
    // when that view is the one missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

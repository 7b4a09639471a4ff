/*
 * Maps the annotation dialog's views to typed fields. It offers bind but no inflate, so the caller
 * creates the view tree and passes its root in. bind checks eleven children in declaration order,
 * wraps the one with id layout_toolbar in a LayoutToolbarBinding, and builds the instance through
 * the private constructor. The first missing id ends the lookup with a NullPointerException naming
 * that resource, and a root that is not a ConstraintLayout fails at the cast.
 */
package com.telsaria.chengyudict.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telsaria.chengyudict.R;

/**
 * @noinspection nullable
 */
public final class DialogAnnotationBinding implements ViewBinding {
  /**
   * Holds the view passed to bind, which getRoot returns with only its type narrowed.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etAnnotation;

  /**
   * Guideline fields are layout helpers with no content, but their ids are still required, so
   * removing one from the layout makes bind throw.
   */
  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  /**
   * A nested binding rather than a View; the toolbar's own children are read through it.
   */
  @NonNull
  public final LayoutToolbarBinding layoutToolbar;

  @NonNull
  public final TextView tvAnnotationDelete;

  @NonNull
  public final TextView tvAnnotationTitle;

  @NonNull
  public final TextView tvCopy;

  @NonNull
  public final TextView tvCountTip;

  @NonNull
  public final TextView tvInsert;

  @NonNull
  public final TextView tvPaste;

  @NonNull
  public final TextView tvSave;

  private DialogAnnotationBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText etAnnotation, @NonNull Guideline guidelineEnd,
      @NonNull Guideline guidelineStart, @NonNull LayoutToolbarBinding layoutToolbar,
      @NonNull TextView tvAnnotationDelete, @NonNull TextView tvAnnotationTitle,
      @NonNull TextView tvCopy, @NonNull TextView tvCountTip, @NonNull TextView tvInsert,
      @NonNull TextView tvPaste, @NonNull TextView tvSave) {
    this.rootView = rootView;
    this.etAnnotation = etAnnotation;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.layoutToolbar = layoutToolbar;
    this.tvAnnotationDelete = tvAnnotationDelete;
    this.tvAnnotationTitle = tvAnnotationTitle;
    this.tvCopy = tvCopy;
    this.tvCountTip = tvCountTip;
    this.tvInsert = tvInsert;
    this.tvPaste = tvPaste;
    this.tvSave = tvSave;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * rootView must be the dialog layout's root: ids are searched among its descendants, so passing
   * a parent or a different layout reports the first expected id it lacks.
   */
  @NonNull
  public static DialogAnnotationBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.et_annotation;
      EditText etAnnotation = ViewBindings.findChildViewById(rootView, id);
      if (etAnnotation == null) {
        break missingId;
      }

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

      id = R.id.layout_toolbar;
      View layoutToolbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutToolbar == null) {
        break missingId;
      }
      // The toolbar view is wrapped right after it is found and before tv_annotation_delete is
      // checked, so anything this nested bind throws comes ahead of later missing-id errors.
      LayoutToolbarBinding binding_layoutToolbar = LayoutToolbarBinding.bind(layoutToolbar);

      id = R.id.tv_annotation_delete;
      TextView tvAnnotationDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvAnnotationDelete == null) {
        break missingId;
      }

      id = R.id.tv_annotation_title;
      TextView tvAnnotationTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAnnotationTitle == null) {
        break missingId;
      }

      id = R.id.tv_copy;
      TextView tvCopy = ViewBindings.findChildViewById(rootView, id);
      if (tvCopy == null) {
        break missingId;
      }

      id = R.id.tv_count_tip;
      TextView tvCountTip = ViewBindings.findChildViewById(rootView, id);
      if (tvCountTip == null) {
        break missingId;
      }

      id = R.id.tv_insert;
      TextView tvInsert = ViewBindings.findChildViewById(rootView, id);
      if (tvInsert == null) {
        break missingId;
      }

      id = R.id.tv_paste;
      TextView tvPaste = ViewBindings.findChildViewById(rootView, id);
      if (tvPaste == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      // All eleven views were found; the arguments follow the constructor's order, with the nested
      // toolbar binding in place of the raw view.
      return new DialogAnnotationBinding((ConstraintLayout) rootView, etAnnotation, guidelineEnd,
          guidelineStart, binding_layoutToolbar, tvAnnotationDelete, tvAnnotationTitle, tvCopy,
          tvCountTip, tvInsert, tvPaste, tvSave);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

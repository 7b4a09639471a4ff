/*
 * Binds an already inflated view holding an image and a text view. bind finds iv_finished and
 * tv_finished among the root's children and returns an instance that keeps them with the
 * ConstraintLayout root.
 */
package com.telsaria.chengyudict.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telsaria.chengyudict.R;

public final class LayoutPlanFinishedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivFinished;

  @NonNull
  public final TextView tvFinished;

  private LayoutPlanFinishedBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivFinished, @NonNull TextView tvFinished) {
    this.rootView = rootView;
    this.ivFinished = ivFinished;
    this.tvFinished = tvFinished;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPlanFinishedBinding bind(@NonNull View rootView) {
    int id;
    // iv_finished is looked up first, so if both views are missing the exception names
    // iv_finished, not tv_finished.
    missingId: {
      id = R.id.iv_finished;
      ImageView ivFinished = ViewBindings.findChildViewById(rootView, id);
      if (ivFinished == null) {
        break missingId;
      }

      id = R.id.tv_finished;
      TextView tvFinished = ViewBindings.findChildViewById(rootView, id);
      if (tvFinished == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout.
      return new LayoutPlanFinishedBinding((ConstraintLayout) rootView, ivFinished, tvFinished);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

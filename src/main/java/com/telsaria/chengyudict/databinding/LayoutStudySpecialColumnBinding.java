/*
 * Collects the views of a column with two entries, each an icon, a text and a LinearLayout, plus a
 * section label, all under a ConstraintLayout root. bind looks each view up by ID in a fixed order
 * beneath the given root. It stops at the first view it cannot find and throws a
 * NullPointerException naming that ID; otherwise it builds the binding through the private
 * constructor. The public fields are final, so a binding's view references stay fixed once bind
 * returns.
 */
package com.telsaria.chengyudict.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telsaria.chengyudict.R;

public final class LayoutStudySpecialColumnBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView icDistinguish;

  @NonNull
  public final ImageView ivMisspell;

  @NonNull
  public final LinearLayout llDistinguish;

  @NonNull
  public final LinearLayout llMisspell;

  /**
   * Same object as the root: bind fills it by casting rootView, not by an ID lookup.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView tvDistinguish;

  @NonNull
  public final TextView tvMisspell;

  @NonNull
  public final TextView tvSpecAreaLabel;

  private LayoutStudySpecialColumnBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ImageView icDistinguish, @NonNull ImageView ivMisspell,
      @NonNull LinearLayout llDistinguish, @NonNull LinearLayout llMisspell,
      @NonNull ConstraintLayout container, @NonNull TextView tvDistinguish,
      @NonNull TextView tvMisspell, @NonNull TextView tvSpecAreaLabel) {
    this.rootLayout = rootLayout;
    this.icDistinguish = icDistinguish;
    this.ivMisspell = ivMisspell;
    this.llDistinguish = llDistinguish;
    this.llMisspell = llMisspell;
    this.container = container;
    this.tvDistinguish = tvDistinguish;
    this.tvMisspell = tvMisspell;
    this.tvSpecAreaLabel = tvSpecAreaLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static LayoutStudySpecialColumnBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so after a break it holds the ID of the first missing
    // view. For example, if tv_misspell is absent, the five lookups before it succeed, the next
    // one breaks out, and the message names tv_misspell.
    missingId: {
      id = R.id.ic_distinguish;
      ImageView icDistinguish = ViewBindings.findChildViewById(rootView, id);
      if (icDistinguish == null) {
        break missingId;
      }

      id = R.id.iv_misspell;
      ImageView ivMisspell = ViewBindings.findChildViewById(rootView, id);
      if (ivMisspell == null) {
        break missingId;
      }

      id = R.id.ll_distinguish;
      LinearLayout llDistinguish = ViewBindings.findChildViewById(rootView, id);
      if (llDistinguish == null) {
        break missingId;
      }

      id = R.id.ll_misspell;
      LinearLayout llMisspell = ViewBindings.findChildViewById(rootView, id);
      if (llMisspell == null) {
        break missingId;
      }

      // The cast comes after four lookups. A root that is not a ConstraintLayout and also lacks
      // one of those four views fails with the missing-ID error; if it has all four, it fails here
      // with a ClassCastException.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.tv_distinguish;
      TextView tvDistinguish = ViewBindings.findChildViewById(rootView, id);
      if (tvDistinguish == null) {
        break missingId;
      }

      id = R.id.tv_misspell;
      TextView tvMisspell = ViewBindings.findChildViewById(rootView, id);
      if (tvMisspell == null) {
        break missingId;
      }

      id = R.id.tv_spec_area_label;
      TextView tvSpecAreaLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvSpecAreaLabel == null) {
        break missingId;
      }

      return new LayoutStudySpecialColumnBinding((ConstraintLayout) rootView, icDistinguish,
          ivMisspell, llDistinguish, llMisspell, container, tvDistinguish, tvMisspell,
          tvSpecAreaLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

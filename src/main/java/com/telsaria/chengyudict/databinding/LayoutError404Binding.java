/*
 * Wraps an already inflated view. bind finds the iv_error_404 image among its children and returns
 * an instance holding it with the ConstraintLayout root. There is no inflate method, so callers
 * must supply the view.
 */
package com.telsaria.chengyudict.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telsaria.chengyudict.R;

public final class LayoutError404Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivError404;

  private LayoutError404Binding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivError404) {
    this.rootView = rootView;
    this.ivError404 = ivError404;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutError404Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_error_404;
      ImageView ivError404 = ViewBindings.findChildViewById(rootView, id);
      if (ivError404 == null) {
        break missingId;
      }

      return new LayoutError404Binding((ConstraintLayout) rootView, ivError404);
    }
    // Reached only when iv_error_404 is absent, and the message carries that ID's full resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

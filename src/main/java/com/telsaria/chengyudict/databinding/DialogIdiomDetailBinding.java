/*
 * Implements ViewBinding with a single ConstraintLayout root returned by getRoot, and holds no
 * references to child views.
 */
package com.telsaria.chengyudict.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class DialogIdiomDetailBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}

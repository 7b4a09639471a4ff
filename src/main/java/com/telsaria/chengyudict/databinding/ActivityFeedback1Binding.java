/*
 * Implements the ViewBinding contract for a LinearLayout-rooted layout; getRoot returns the stored
 * root and no child views are exposed.
 */
package com.telsaria.chengyudict.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * @noinspection nullable
 */
public final class ActivityFeedback1Binding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}

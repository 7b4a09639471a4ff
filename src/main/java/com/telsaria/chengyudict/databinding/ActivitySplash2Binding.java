/*
 * Implements ViewBinding for a FrameLayout-rooted layout; the only member is getRoot, which
 * returns the stored root view.
 */
package com.telsaria.chengyudict.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * @noinspection nullable
 */
public final class ActivitySplash2Binding implements ViewBinding {
  @NonNull
  private FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}

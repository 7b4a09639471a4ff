/*
 * Implements ViewBinding for a LinearLayout-rooted layout, returning that root from getRoot and
 * exposing no child views.
 */
package com.telsaria.chengyudict.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class RecSectionItemBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}

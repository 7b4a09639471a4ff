/*
 * Supplies the ViewBinding getRoot for a layout with a RelativeLayout root; no child views are
 * bound by this class.
 */
package com.telsaria.chengyudict.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * @noinspection nullable
 */
public final class BannerGdtBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}

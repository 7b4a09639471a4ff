/*
 * Implements ViewBinding with a LinearLayout as its root, which getRoot returns from the rootView
 * field.
 */
package com.telsaria.chengyudict.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemVipProductBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}

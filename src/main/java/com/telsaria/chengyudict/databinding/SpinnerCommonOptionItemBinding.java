/*
 * Implements ViewBinding for a layout whose root is a single TextView, returned as that type from
 * getRoot.
 */
package com.telsaria.chengyudict.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class SpinnerCommonOptionItemBinding implements ViewBinding {
  @NonNull
  private TextView rootView;

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }
}

/*
 * Exposes a LinearLayout root through ViewBinding; getRoot returns the rootLayout field and
 * nothing else is bound.
 */
package com.telsaria.chengyudict.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class RecIndexGroupBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootLayout;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }
}

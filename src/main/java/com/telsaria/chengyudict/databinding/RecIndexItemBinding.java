/*
 * Exposes a RelativeLayout root through ViewBinding; getRoot returns the rootLayout field and
 * nothing else is bound.
 */
package com.telsaria.chengyudict.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class RecIndexItemBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootLayout;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }
}

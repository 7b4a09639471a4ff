/*
 * Implements ViewBinding with a plain TextView as its root view, which getRoot returns from the
 * rootView field.
 */
package com.telsaria.chengyudict.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemIdiomBinding implements ViewBinding {
  @NonNull
  private TextView rootView;

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }
}

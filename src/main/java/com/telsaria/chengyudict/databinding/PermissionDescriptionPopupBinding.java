/*
 * Exposes a FrameLayout root through ViewBinding: getRoot returns the rootLayout field, with no
 * view lookups or factory methods.
 */
package com.telsaria.chengyudict.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class PermissionDescriptionPopupBinding implements ViewBinding {
  @NonNull
  private FrameLayout rootLayout;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootLayout;
  }
}

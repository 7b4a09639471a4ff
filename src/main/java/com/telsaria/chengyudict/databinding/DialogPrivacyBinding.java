package com.telsaria.chengyudict.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Root is a LinearLayout, unlike the ConstraintLayout roots of the other dialogs.
 */
public final class DialogPrivacyBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}

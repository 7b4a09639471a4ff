/*
 * Exposes a ConstraintLayout root through the ViewBinding getRoot contract. It has no inflate or
 * bind methods and no child view fields.
 */
package com.telsaria.chengyudict.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class FragmentStudyMisspellViewPagerBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}

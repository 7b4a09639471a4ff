/*
 * Implements ViewBinding with getRoot returning the ConstraintLayout held in the private rootView
 * field.
 */
package com.telsaria.chengyudict.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class FragmentStudyDistinguishViewPagerBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}

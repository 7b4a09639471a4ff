/*
 * Binds a toolbar layout. bind finds a MaterialToolbar by R.id.toolbar and an AppBarLayout by
 * R.id.topAppBar beneath the given root, and keeps both together with the root cast to
 * ConstraintLayout. It throws a NullPointerException naming the first ID it cannot find.
 */
package com.telsaria.chengyudict.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.telsaria.chengyudict.R;

public final class LayoutToolbarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * The field name appBar does not match its ID, topAppBar, and the missing-view message would
   * show topAppBar.
   */
  @NonNull
  public final AppBarLayout appBar;

  private LayoutToolbarBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull MaterialToolbar toolbar, @NonNull AppBarLayout appBar) {
    this.rootLayout = rootLayout;
    this.toolbar = toolbar;
    this.appBar = appBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static LayoutToolbarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The toolbar is checked first, so when both views are absent the error names toolbar.
      id = R.id.topAppBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      return new LayoutToolbarBinding((ConstraintLayout) rootView, toolbar, appBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

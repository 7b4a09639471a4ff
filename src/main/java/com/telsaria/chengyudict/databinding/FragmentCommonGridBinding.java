/*
 * Binds a layout from fragment_common_grid made of a ConstraintLayout root, two included
 * sub-layouts and a SwipeRefreshLayout. Either inflate overload creates the hierarchy and then
 * calls bind, which also accepts a root built elsewhere. bind searches the root's children in a
 * fixed order. It turns each include into its nested binding, uses the refresh view directly, and
 * only then constructs the immutable holder. The first absent id ends the bind with an exception
 * naming it.
 */
package com.telsaria.chengyudict.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telsaria.chengyudict.R;

public final class FragmentCommonGridBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LayoutRecyclerviewBinding layoutRecyclerview;

  @NonNull
  public final LayoutToolbarBinding layoutToolbar;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private FragmentCommonGridBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutRecyclerviewBinding layoutRecyclerview,
      @NonNull LayoutToolbarBinding layoutToolbar,
      @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.layoutRecyclerview = layoutRecyclerview;
    this.layoutToolbar = layoutToolbar;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCommonGridBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is left detached and gets no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCommonGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching here keeps the return value as the layout root rather than parent. A true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_common_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCommonGridBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.layout_recyclerview;
      View layoutRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (layoutRecyclerview == null) {
        break missingId;
      }
      // Built before the toolbar is looked up. A later missing view discards it, and any exception
      // from this nested bind escapes without the missing-id message.
      LayoutRecyclerviewBinding binding_layoutRecyclerview = LayoutRecyclerviewBinding.bind(layoutRecyclerview);

      id = R.id.layout_toolbar;
      View layoutToolbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutToolbar == null) {
        break missingId;
      }
      LayoutToolbarBinding binding_layoutToolbar = LayoutToolbarBinding.bind(layoutToolbar);

      id = R.id.swipe_refresh_layout;
      // This view has no nested binding, and its class is checked at this assignment, so another
      // view type with this id throws ClassCastException.
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // Requires the root to be a ConstraintLayout for the cast to succeed.
      return new FragmentCommonGridBinding((ConstraintLayout) rootView,
          binding_layoutRecyclerview, binding_layoutToolbar, swipeRefreshLayout);
    }
    // The message names only the first missing id, because the block exits at the first null
    // lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

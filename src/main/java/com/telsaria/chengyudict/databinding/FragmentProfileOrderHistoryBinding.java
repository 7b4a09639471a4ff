/*
 * Binds the fragment_profile_order_history layout. Its only bound children are three included
 * layouts, found under layout_error_404, layout_recyclerview and layout_toolbar. Each one's top
 * view is wrapped in that layout's own binding type. inflate builds the tree and passes its root
 * to bind. bind throws a NullPointerException naming the first id it cannot find.
 */
package com.telsaria.chengyudict.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telsaria.chengyudict.R;

/**
 * Holds no plain views: all access to inner views goes through the three nested bindings.
 */
public final class FragmentProfileOrderHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final LayoutError404Binding error404;

  @NonNull
  public final LayoutRecyclerviewBinding recyclerview;

  @NonNull
  public final LayoutToolbarBinding toolbar;

  private FragmentProfileOrderHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutError404Binding error404, @NonNull LayoutRecyclerviewBinding recyclerview,
      @NonNull LayoutToolbarBinding toolbar) {
    this.rootLayout = rootView;
    this.error404 = error404;
    this.recyclerview = recyclerview;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FragmentProfileOrderHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, then binds the result.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileOrderHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout's own root, which bind needs; attaching
    // is left to addView.
    View root = inflater.inflate(R.layout.fragment_profile_order_history, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the included layouts in order (error, list, toolbar) and reports only the first that is
   * missing. Each nested bind runs as soon as its top view is found, so an earlier include is
   * bound before a later one is checked.
   */
  @NonNull
  public static FragmentProfileOrderHistoryBinding bind(@NonNull View rootView) {
    int id;
    // A missing view breaks out of this block, leaving its id for the error message.
    missingId: {
      id = R.id.layout_error_404;
      View layoutError404 = ViewBindings.findChildViewById(rootView, id);
      if (layoutError404 == null) {
        break missingId;
      }
      LayoutError404Binding error404 = LayoutError404Binding.bind(layoutError404);

      id = R.id.layout_recyclerview;
      View layoutRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (layoutRecyclerview == null) {
        break missingId;
      }
      LayoutRecyclerviewBinding recyclerview = LayoutRecyclerviewBinding.bind(layoutRecyclerview);

      id = R.id.layout_toolbar;
      View layoutToolbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutToolbar == null) {
        break missingId;
      }
      LayoutToolbarBinding toolbar = LayoutToolbarBinding.bind(layoutToolbar);

      // The root is cast to ConstraintLayout only after all three includes are bound.
      return new FragmentProfileOrderHistoryBinding((ConstraintLayout) rootView, error404,
          recyclerview, toolbar);
    }
    // Reached only through a break; id still holds the include that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

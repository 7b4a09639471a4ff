/*
 * Binds a layout from fragment_discover_annotation: a ConstraintLayout root with three included
 * sub-layouts, each exposed through its own nested binding. The inflate overloads create the
 * hierarchy and then call bind, which also works on a root built elsewhere. bind finds each
 * include's root among the children in a fixed order and binds it right away. It builds the holder
 * only after all three succeed, and the first missing id aborts with an exception naming it.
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

public final class FragmentDiscoverAnnotationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LayoutError404Binding layoutError404;

  @NonNull
  public final LayoutRecyclerviewBinding layoutRecyclerview;

  @NonNull
  public final LayoutToolbarBinding layoutToolbar;

  private FragmentDiscoverAnnotationBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutError404Binding layoutError404,
      @NonNull LayoutRecyclerviewBinding layoutRecyclerview,
      @NonNull LayoutToolbarBinding layoutToolbar) {
    this.rootView = rootView;
    this.layoutError404 = layoutError404;
    this.layoutRecyclerview = layoutRecyclerview;
    this.layoutToolbar = layoutToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDiscoverAnnotationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no container to supply layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDiscoverAnnotationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater's return value as the layout root rather than parent.
    // addView below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_discover_annotation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDiscoverAnnotationBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.layout_error_404;
      View layoutError404 = ViewBindings.findChildViewById(rootView, id);
      if (layoutError404 == null) {
        break missingId;
      }
      // Each nested bind runs before the next lookup. If layout_toolbar is missing, the two
      // bindings already built are discarded, and an exception from a nested bind escapes without
      // the missing-id message.
      LayoutError404Binding binding_layoutError404 = LayoutError404Binding.bind(layoutError404);

      id = R.id.layout_recyclerview;
      View layoutRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (layoutRecyclerview == null) {
        break missingId;
      }
      LayoutRecyclerviewBinding binding_layoutRecyclerview = LayoutRecyclerviewBinding.bind(layoutRecyclerview);

      id = R.id.layout_toolbar;
      View layoutToolbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutToolbar == null) {
        break missingId;
      }
      LayoutToolbarBinding binding_layoutToolbar = LayoutToolbarBinding.bind(layoutToolbar);

      // Reached only when all three includes were found and bound; the root must be a
      // ConstraintLayout for the cast.
      return new FragmentDiscoverAnnotationBinding((ConstraintLayout) rootView,
          binding_layoutError404, binding_layoutRecyclerview, binding_layoutToolbar);
    }
    // id is the first lookup that returned null, so with layout_error_404 absent the message names
    // it and the other two are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

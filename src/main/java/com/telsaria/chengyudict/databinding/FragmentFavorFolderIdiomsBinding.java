/*
 * Binds the fragment_favor_folder_idioms layout, which consists of three included layouts: an
 * error page, a list and a toolbar. Bind finds each include by id and wraps it with its own
 * binding class's bind. Only after all three succeed does it build this object through the private
 * constructor. Inflate is the usual entry point and returns whatever bind returns.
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

public final class FragmentFavorFolderIdiomsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Binding for the include with id layout_error_404; public fields here are named by role, not by
   * id.
   */
  @NonNull
  public final LayoutError404Binding error404Layout;

  @NonNull
  public final LayoutRecyclerviewBinding recyclerviewLayout;

  @NonNull
  public final LayoutToolbarBinding toolbarLayout;

  private FragmentFavorFolderIdiomsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutError404Binding layoutError404,
      @NonNull LayoutRecyclerviewBinding layoutRecyclerview,
      @NonNull LayoutToolbarBinding layoutToolbar) {
    this.rootView = rootView;
    this.error404Layout = layoutError404;
    this.recyclerviewLayout = layoutRecyclerview;
    this.toolbarLayout = layoutToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFavorFolderIdiomsBinding inflate(@NonNull LayoutInflater inflater) {
    // Single-argument form: null parent and no attach, so the root carries no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFavorFolderIdiomsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is fixed here; attaching is done by addView below, which requires parent to be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_favor_folder_idioms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFavorFolderIdiomsBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.layout_error_404;
      View layoutError404 = ViewBindings.findChildViewById(rootView, id);
      if (layoutError404 == null) {
        break missingId;
      }
      // The nested bind runs before the next lookup, so a view missing inside the error include is
      // reported before a missing layout_recyclerview.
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

      // rootView must be a ConstraintLayout, else this cast throws ClassCastException.
      return new FragmentFavorFolderIdiomsBinding((ConstraintLayout) rootView,
          binding_layoutError404, binding_layoutRecyclerview, binding_layoutToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

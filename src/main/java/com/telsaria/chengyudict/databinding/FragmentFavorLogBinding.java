/*
 * Binds the fragment_favor_log layout: a MovableFloatingActionButton plus an error include and a
 * list include. Inflate creates the root and hands it to bind. Bind resolves the button, then each
 * include in turn, wrapping includes in their own bindings. It calls the private constructor only
 * when nothing is missing, and reports the first id not found in a NullPointerException.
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
import com.telsaria.chengyudict.fragment.ui.MovableFloatingActionButton;

public final class FragmentFavorLogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MovableFloatingActionButton fabSort;

  /**
   * Named by role; it holds the binding for the include with id layout_error_404.
   */
  @NonNull
  public final LayoutError404Binding error404Layout;

  @NonNull
  public final LayoutRecyclerviewBinding recyclerviewLayout;

  private FragmentFavorLogBinding(@NonNull ConstraintLayout rootView,
      @NonNull MovableFloatingActionButton fabSort, @NonNull LayoutError404Binding layoutError404,
      @NonNull LayoutRecyclerviewBinding layoutRecyclerview) {
    this.rootView = rootView;
    this.fabSort = fabSort;
    this.error404Layout = layoutError404;
    this.recyclerviewLayout = layoutRecyclerview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFavorLogBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the root is returned detached and
    // without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFavorLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; the parent is passed only so it can supply layout
    // params, and addView below needs it non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_favor_log, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFavorLogBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.fab_sort;
      MovableFloatingActionButton fabSort = ViewBindings.findChildViewById(rootView, id);
      if (fabSort == null) {
        break missingId;
      }

      id = R.id.layout_error_404;
      View layoutError404 = ViewBindings.findChildViewById(rootView, id);
      if (layoutError404 == null) {
        break missingId;
      }
      // The nested bind may throw for a view missing inside the include before this method reaches
      // layout_recyclerview.
      LayoutError404Binding binding_layoutError404 = LayoutError404Binding.bind(layoutError404);

      id = R.id.layout_recyclerview;
      View layoutRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (layoutRecyclerview == null) {
        break missingId;
      }
      LayoutRecyclerviewBinding binding_layoutRecyclerview = LayoutRecyclerviewBinding.bind(layoutRecyclerview);

      // The cast assumes a ConstraintLayout root; another root type throws ClassCastException.
      return new FragmentFavorLogBinding((ConstraintLayout) rootView, fabSort,
          binding_layoutError404, binding_layoutRecyclerview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

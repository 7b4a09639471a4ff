/*
 * Holds typed references to the fragment_visit_history layout. The root is a ConstraintLayout
 * holding a MovableFloatingActionButton and three included layouts: an error view, a list and a
 * toolbar, each wrapped in its own binding. Only the three-argument inflate is offered, and it
 * passes the inflated root to bind. bind checks the button first, then each include in turn, and
 * throws at the first missing id.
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

public final class FragmentVisitHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the binding for the layout_error_404 include; the constructor receives it under the
   * parameter name dataNotFound.
   */
  @NonNull
  public final LayoutError404Binding error404;

  /**
   * Typed as the custom MovableFloatingActionButton, so the layout element with this id must be
   * that class or a subclass.
   */
  @NonNull
  public final MovableFloatingActionButton fabDeleteHistory;

  @NonNull
  public final LayoutRecyclerviewBinding recyclerview;

  @NonNull
  public final LayoutToolbarBinding toolbar;

  private FragmentVisitHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutError404Binding dataNotFound,
      @NonNull MovableFloatingActionButton fabDeleteHistory,
      @NonNull LayoutRecyclerviewBinding recyclerview, @NonNull LayoutToolbarBinding toolbar) {
    this.rootView = rootView;
    // The constructor parameter and the field have different names, and the value passes through
    // unchanged.
    this.error404 = dataNotFound;
    this.fabDeleteHistory = fabDeleteHistory;
    this.recyclerview = recyclerview;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * This is the only inflate overload, so callers must supply the parent and attach flag. The
   * parent may be null only when attachToParent is false.
   */
  @NonNull
  public static FragmentVisitHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; attaching is done below through addView on parent.
    View root = inflater.inflate(R.layout.fragment_visit_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVisitHistoryBinding bind(@NonNull View rootView) {
    // The id variable holds the id being looked up, so the message names the first failed view; a
    // missing layout_recyclerview is reported even though the button and error view were found.
    int id;
    missingId: {
      id = R.id.fab_delete_history;
      MovableFloatingActionButton fabDeleteHistory = ViewBindings.findChildViewById(rootView, id);
      if (fabDeleteHistory == null) {
        break missingId;
      }

      id = R.id.layout_error_404;
      View dataNotFound = ViewBindings.findChildViewById(rootView, id);
      if (dataNotFound == null) {
        break missingId;
      }
      // Each include is wrapped into its nested binding as soon as it is found, before the next
      // lookup.
      LayoutError404Binding binding_dataNotFound = LayoutError404Binding.bind(dataNotFound);

      id = R.id.layout_recyclerview;
      View recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }
      LayoutRecyclerviewBinding binding_recyclerview = LayoutRecyclerviewBinding.bind(recyclerview);

      id = R.id.layout_toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      LayoutToolbarBinding binding_toolbar = LayoutToolbarBinding.bind(toolbar);

      // Constructor order differs from lookup order, with the error binding first. The cast needs
      // a ConstraintLayout root.
      return new FragmentVisitHistoryBinding((ConstraintLayout) rootView, binding_dataNotFound,
          fabDeleteHistory, binding_recyclerview, binding_toolbar);
    }
    // Only reached through a break, and turns the failed id into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the fragment_discover_puzzle layout: inflate creates the view tree and hands its root to
 * bind. Bind looks up each required child by id and builds the binding with typed references. Two
 * children are included layouts, so bind wraps them with LayoutRecyclerviewBinding and
 * LayoutToolbarBinding rather than storing bare views. A missing child stops bind with a
 * NullPointerException naming that id, so a caller gets either a complete binding or none.
 */
package com.telsaria.chengyudict.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.telsaria.chengyudict.R;

public final class FragmentDiscoverPuzzleBinding implements ViewBinding {
  /**
   * Kept private and returned through getRoot, which is the only way callers reach the layout
   * root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCheckBox cbShowPuzzleIdioms;

  /**
   * Binding for an included layout; its inner views are reached through this object, not directly
   * on the root.
   */
  @NonNull
  public final LayoutRecyclerviewBinding layoutRecyclerview;

  @NonNull
  public final LayoutToolbarBinding layoutToolbar;

  @NonNull
  public final LinearLayout llPuzzleShowIdiomNames;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * Private so that instances come only from bind, after every view has been found non-null.
   */
  private FragmentDiscoverPuzzleBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCheckBox cbShowPuzzleIdioms,
      @NonNull LayoutRecyclerviewBinding layoutRecyclerview,
      @NonNull LayoutToolbarBinding layoutToolbar, @NonNull LinearLayout llPuzzleShowIdiomNames,
      @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.cbShowPuzzleIdioms = cbShowPuzzleIdioms;
    this.layoutRecyclerview = layoutRecyclerview;
    this.layoutToolbar = layoutToolbar;
    this.llPuzzleShowIdiomNames = llPuzzleShowIdiomNames;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDiscoverPuzzleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDiscoverPuzzleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent but always false, so the inflater can read layout params from parent without
    // attaching; the addView below does the attaching. When attachToParent is true, parent must be
    // non-null or addView throws.
    View root = inflater.inflate(R.layout.fragment_discover_puzzle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDiscoverPuzzleBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.cb_show_puzzle_idioms;
      MaterialCheckBox cbShowPuzzleIdioms = ViewBindings.findChildViewById(rootView, id);
      if (cbShowPuzzleIdioms == null) {
        break missingId;
      }

      id = R.id.layout_recyclerview;
      // Included layouts are looked up as plain Views and then wrapped; the nested bind may throw
      // its own missing-view error for ids inside the include.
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

      id = R.id.ll_puzzle_show_idiom_names;
      LinearLayout llPuzzleShowIdiomNames = ViewBindings.findChildViewById(rootView, id);
      if (llPuzzleShowIdiomNames == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a ConstraintLayout; any other root type fails
      // with ClassCastException.
      return new FragmentDiscoverPuzzleBinding((ConstraintLayout) rootView, cbShowPuzzleIdioms,
          binding_layoutRecyclerview, binding_layoutToolbar, llPuzzleShowIdiomNames,
          swipeRefreshLayout);
    }
    // getResourceName gives package:type/entry, for example
    // "com.telsaria.chengyudict:id/swipe_refresh_layout" when the last lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a layout whose root ConstraintLayout contains two included sub-layouts, each wrapped in
 * its own nested binding type. Both inflate overloads build the hierarchy from fragment_classic
 * and then call bind. bind also works on a root created elsewhere. It finds each include's root
 * among the children, binds it with that include's binding class, and creates the holder only
 * after both succeed.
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

public final class FragmentClassicBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LayoutRecyclerviewBinding layoutRecyclerview;

  @NonNull
  public final LayoutToolbarBinding layoutToolbar;

  private FragmentClassicBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutRecyclerviewBinding layoutRecyclerview,
      @NonNull LayoutToolbarBinding layoutToolbar) {
    this.rootView = rootView;
    this.layoutRecyclerview = layoutRecyclerview;
    this.layoutToolbar = layoutToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and is left
   * unattached.
   */
  @NonNull
  public static FragmentClassicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since addView is called on it.
   */
  @NonNull
  public static FragmentClassicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout's own root rather than parent, which is
    // what bind needs. parent still supplies layout parameters, and attaching is done separately
    // below.
    View root = inflater.inflate(R.layout.fragment_classic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentClassicBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.layout_recyclerview;
      View layoutRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (layoutRecyclerview == null) {
        break missingId;
      }
      // The nested bind runs before the toolbar lookup, so any exception it throws escapes
      // directly without the missing-id message. A missing toolbar then discards this
      // already-built binding.
      LayoutRecyclerviewBinding binding_layoutRecyclerview = LayoutRecyclerviewBinding.bind(layoutRecyclerview);

      id = R.id.layout_toolbar;
      View layoutToolbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutToolbar == null) {
        break missingId;
      }
      LayoutToolbarBinding binding_layoutToolbar = LayoutToolbarBinding.bind(layoutToolbar);

      return new FragmentClassicBinding((ConstraintLayout) rootView, binding_layoutRecyclerview,
          binding_layoutToolbar);
    }
    // getResourceName turns the failing id into a package:type/name string. For example, a missing
    // layout_toolbar produces a message naming that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

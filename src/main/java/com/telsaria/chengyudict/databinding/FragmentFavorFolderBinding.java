/*
 * Binds the fragment_favor_folder layout to a MovableFloatingActionButton and two included
 * layouts. Inflate produces the root and defers to bind. Bind finds each child by id, wraps the
 * two includes in their own binding classes, and constructs the object only when all three are
 * present. Failure at any step raises a NullPointerException naming the missing id.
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

public final class FragmentFavorFolderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MovableFloatingActionButton fabCreateFolder;

  /**
   * Holds the binding of the include with id layout_error_404; the field name differs from the id,
   * so search by id when editing the layout.
   */
  @NonNull
  public final LayoutError404Binding error404Layout;

  @NonNull
  public final LayoutRecyclerviewBinding recyclerviewLayout;

  /**
   * Constructor parameters keep the id-based names and are stored into the differently named
   * public fields.
   */
  private FragmentFavorFolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull MovableFloatingActionButton fabCreateFolder,
      @NonNull LayoutError404Binding layoutError404,
      @NonNull LayoutRecyclerviewBinding layoutRecyclerview) {
    this.rootView = rootView;
    this.fabCreateFolder = fabCreateFolder;
    this.error404Layout = layoutError404;
    this.recyclerviewLayout = layoutRecyclerview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFavorFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params; attaching happens through addView, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_favor_folder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFavorFolderBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.fab_create_folder;
      // The assignment casts the found view to MovableFloatingActionButton, so a view with this id
      // of another type fails with ClassCastException.
      MovableFloatingActionButton fabCreateFolder = ViewBindings.findChildViewById(rootView, id);
      if (fabCreateFolder == null) {
        break missingId;
      }

      id = R.id.layout_error_404;
      View layoutError404 = ViewBindings.findChildViewById(rootView, id);
      if (layoutError404 == null) {
        break missingId;
      }
      LayoutError404Binding binding_layoutError404 = LayoutError404Binding.bind(layoutError404);

      id = R.id.layout_recyclerview;
      View layoutRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (layoutRecyclerview == null) {
        break missingId;
      }
      LayoutRecyclerviewBinding binding_layoutRecyclerview = LayoutRecyclerviewBinding.bind(layoutRecyclerview);

      return new FragmentFavorFolderBinding((ConstraintLayout) rootView, fabCreateFolder,
          binding_layoutError404, binding_layoutRecyclerview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

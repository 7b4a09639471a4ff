/*
 * Binds the item_misuse_category layout. bind looks up by ID a text view and a second view with ID
 * view_category_selected, and inflate builds the tree and delegates to bind.
 */
package com.telsaria.chengyudict.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telsaria.chengyudict.R;

public final class ItemMisuseCategoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as rootView, exposed under a second name.
   */
  @NonNull
  public final ConstraintLayout categoryLayout;

  @NonNull
  public final TextView categoryNameText;

  @NonNull
  public final View selectedView;

  private ItemMisuseCategoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout categoryLayout, @NonNull TextView categoryNameText,
      @NonNull View selectedView) {
    this.rootView = rootView;
    this.categoryLayout = categoryLayout;
    this.categoryNameText = categoryNameText;
    this.selectedView = selectedView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMisuseCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the next step, which needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.item_misuse_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMisuseCategoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root itself serves as categoryLayout, so it needs no lookup and cannot trigger the
      // missing-view exception. A root that is not a ConstraintLayout throws a ClassCastException
      // here.
      ConstraintLayout categoryLayout = (ConstraintLayout) rootView;

      // From here id tracks the lookup in progress, so a break reports tv_category_name before
      // view_category_selected.
      id = R.id.tv_category_name;
      TextView categoryNameText = ViewBindings.findChildViewById(rootView, id);
      if (categoryNameText == null) {
        break missingId;
      }

      id = R.id.view_category_selected;
      View selectedView = ViewBindings.findChildViewById(rootView, id);
      if (selectedView == null) {
        break missingId;
      }

      return new ItemMisuseCategoryBinding((ConstraintLayout) rootView, categoryLayout,
          categoryNameText, selectedView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the views of the fragment_home_search_child layout to typed fields. inflate builds the
 * view tree and hands its root to bind, which looks up four required children by id and passes
 * them, with the ConstraintLayout root, to the private constructor. Every field is final and set
 * once, so a binding stays tied to the tree it was built from. When a child is missing, bind stops
 * with a NullPointerException that names the id.
 */
package com.telsaria.chengyudict.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telsaria.chengyudict.R;

public final class FragmentHomeSearchChildBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the child with id iv_index; the constructor receives it under the name iconIndex.
   */
  @NonNull
  public final ImageView indexIcon;

  /**
   * Holds the child with id iv_search.
   */
  @NonNull
  public final ImageView iconSearchBack;

  /**
   * Holds the ConstraintLayout child with id search_home; the constructor receives it under the
   * name itemSearch.
   */
  @NonNull
  public final ConstraintLayout searchHome;

  /**
   * Holds the child with id tv_search.
   */
  @NonNull
  public final TextView tvSearchHint;

  private FragmentHomeSearchChildBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView iconIndex, @NonNull ImageView iconSearchBack,
      @NonNull ConstraintLayout itemSearch, @NonNull TextView tvSearchHint) {
    this.rootView = rootView;
    this.indexIcon = iconIndex;
    this.iconSearchBack = iconSearchBack;
    this.searchHome = itemSearch;
    this.tvSearchHint = tvSearchHint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeSearchChildBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeSearchChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with false, so the inflater sizes the root from the parent's layout
    // params without attaching it. The root joins the parent through addView only when
    // attachToParent is set, and that happens before bind runs.
    View root = inflater.inflate(R.layout.fragment_home_search_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeSearchChildBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.iv_index;
      ImageView iconIndex = ViewBindings.findChildViewById(rootView, id);
      if (iconIndex == null) {
        break missingId;
      }

      id = R.id.iv_search;
      ImageView iconSearchBack = ViewBindings.findChildViewById(rootView, id);
      if (iconSearchBack == null) {
        break missingId;
      }

      id = R.id.search_home;
      ConstraintLayout itemSearch = ViewBindings.findChildViewById(rootView, id);
      if (itemSearch == null) {
        break missingId;
      }

      id = R.id.tv_search;
      TextView tvSearchHint = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchHint == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all four children are found. A root of
      // another type therefore fails with ClassCastException rather than with the missing-id
      // message.
      return new FragmentHomeSearchChildBinding((ConstraintLayout) rootView, iconIndex,
          iconSearchBack, itemSearch, tvSearchHint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

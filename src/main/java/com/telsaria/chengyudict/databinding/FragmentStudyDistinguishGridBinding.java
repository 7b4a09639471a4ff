/*
 * Binds the fragment_study_distinguish_grid layout, which pairs two included layouts with a
 * SwipeRefreshLayout. inflate produces a detached root and optionally adds it to a parent. bind
 * then finds layout_recyclerview and layout_toolbar, wraps each in its own binding class, and
 * finds swipe_refresh_layout. A missing id ends in NullPointerException naming it; otherwise the
 * private constructor keeps all three with the ConstraintLayout root.
 */
package com.telsaria.chengyudict.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telsaria.chengyudict.R;

public final class FragmentStudyDistinguishGridBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Both include fields hold nested binding objects, produced in bind by
   * LayoutRecyclerviewBinding.bind and LayoutToolbarBinding.bind on the views found at those ids.
   */
  @NonNull
  public final LayoutRecyclerviewBinding layoutRecyclerview;

  @NonNull
  public final LayoutToolbarBinding layoutToolbar;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private FragmentStudyDistinguishGridBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutRecyclerviewBinding layoutRecyclerview,
      @NonNull LayoutToolbarBinding layoutToolbar,
      @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.layoutRecyclerview = layoutRecyclerview;
    this.layoutToolbar = layoutToolbar;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStudyDistinguishGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStudyDistinguishGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, so bind gets the layout root; addView then attaches it
    // only when asked, and a null parent at that point throws.
    View root = inflater.inflate(R.layout.fragment_study_distinguish_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStudyDistinguishGridBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.layout_recyclerview;
      View layoutRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (layoutRecyclerview == null) {
        break missingId;
      }
      // Wrapped only after the null check above; the recycler include is wrapped before the
      // toolbar include is even looked up.
      LayoutRecyclerviewBinding binding_layoutRecyclerview = LayoutRecyclerviewBinding.bind(layoutRecyclerview);

      id = R.id.layout_toolbar;
      View layoutToolbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutToolbar == null) {
        break missingId;
      }
      LayoutToolbarBinding binding_layoutToolbar = LayoutToolbarBinding.bind(layoutToolbar);

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // All three lookups succeeded here; ClassCastException follows if rootView is not a
      // ConstraintLayout.
      return new FragmentStudyDistinguishGridBinding((ConstraintLayout) rootView,
          binding_layoutRecyclerview, binding_layoutToolbar, swipeRefreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

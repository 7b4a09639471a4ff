/*
 * Holds typed references to the fragment_study_misuse layout: two RecyclerViews, one on each side,
 * plus a toolbar. The toolbar comes from an included layout and is wrapped in its own
 * LayoutToolbarBinding. inflate builds the view hierarchy and passes it to bind. bind looks up the
 * toolbar, left list and right list in that order. It throws on the first one that is absent, so
 * callers only ever get a fully populated instance.
 */
package com.telsaria.chengyudict.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telsaria.chengyudict.R;

public final class FragmentStudyMisuseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recvLeft;

  @NonNull
  public final RecyclerView recvRight;

  /**
   * A nested binding rather than a raw View, so the toolbar's own children are reached through
   * toolbar's fields.
   */
  @NonNull
  public final LayoutToolbarBinding toolbar;

  private FragmentStudyMisuseBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recvLeft, @NonNull RecyclerView recvRight,
      @NonNull LayoutToolbarBinding toolbar) {
    this.rootView = rootView;
    this.recvLeft = recvLeft;
    this.recvRight = recvRight;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStudyMisuseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStudyMisuseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; a non-null parent only shapes layout parameters, and the explicit
    // addView below needs parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_study_misuse, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStudyMisuseBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The toolbar is checked first, so when several views are missing the error names
      // layout_toolbar.
      id = R.id.layout_toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Wraps the included layout's root in its own binding before the RecyclerViews are checked.
      LayoutToolbarBinding binding_toolbar = LayoutToolbarBinding.bind(toolbar);

      id = R.id.recv_left;
      RecyclerView recvLeft = ViewBindings.findChildViewById(rootView, id);
      if (recvLeft == null) {
        break missingId;
      }

      id = R.id.recv_right;
      RecyclerView recvRight = ViewBindings.findChildViewById(rootView, id);
      if (recvRight == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a ConstraintLayout.
      return new FragmentStudyMisuseBinding((ConstraintLayout) rootView, recvLeft, recvRight,
          binding_toolbar);
    }
    // The id still holds the failed lookup's id here, and it is turned into a readable resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

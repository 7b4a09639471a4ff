/*
 * Binds the fragment_home_classify_detail layout, which holds two includes of the same
 * recycler-view layout. Bind finds each include by id and wraps both with
 * LayoutRecyclerviewBinding. It builds the binding through the private constructor once both are
 * present; inflate creates the root and passes it to bind. A missing include raises a
 * NullPointerException naming its id.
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

public final class FragmentHomeClassifyDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Built from the include with id layout_left_recv; rightRecyclerviewLayout comes from
   * layout_right_recv.
   */
  @NonNull
  public final LayoutRecyclerviewBinding leftRecyclerviewLayout;

  @NonNull
  public final LayoutRecyclerviewBinding rightRecyclerviewLayout;

  /**
   * Both parameters share a type, so swapped arguments would still compile; the call in bind must
   * pass left before right to match the assignments below.
   */
  private FragmentHomeClassifyDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutRecyclerviewBinding layoutLeftRecv,
      @NonNull LayoutRecyclerviewBinding layoutRightRecv) {
    this.rootView = rootView;
    this.leftRecyclerviewLayout = layoutLeftRecv;
    this.rightRecyclerviewLayout = layoutRightRecv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeClassifyDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach; the returned root has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeClassifyDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below, which needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_home_classify_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeClassifyDetailBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.layout_left_recv;
      View layoutLeftRecv = ViewBindings.findChildViewById(rootView, id);
      if (layoutLeftRecv == null) {
        break missingId;
      }
      LayoutRecyclerviewBinding binding_layoutLeftRecv = LayoutRecyclerviewBinding.bind(layoutLeftRecv);

      id = R.id.layout_right_recv;
      View layoutRightRecv = ViewBindings.findChildViewById(rootView, id);
      if (layoutRightRecv == null) {
        break missingId;
      }
      LayoutRecyclerviewBinding binding_layoutRightRecv = LayoutRecyclerviewBinding.bind(layoutRightRecv);

      // The cast requires rootView to be a ConstraintLayout, otherwise ClassCastException.
      return new FragmentHomeClassifyDetailBinding((ConstraintLayout) rootView,
          binding_layoutLeftRecv, binding_layoutRightRecv);
    }
    // getResourceName turns the int id back into a name such as
    // "com.telsaria.chengyudict:id/layout_right_recv".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

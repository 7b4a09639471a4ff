/*
 * Holds typed references to the fragment_study_misuse_item_detail layout: a ConstraintLayout root
 * with a content TextView and an idioms TextView. Only the three-argument inflate is offered, and
 * it hands the inflated root to bind. bind checks tv_content and then tv_idioms. It throws
 * NullPointerException naming the first id it cannot find.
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

public final class FragmentStudyMisuseItemDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView idioms;

  private FragmentStudyMisuseItemDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView content, @NonNull TextView idioms) {
    this.rootView = rootView;
    this.content = content;
    this.idioms = idioms;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * This is the only inflate overload, so callers must pass the parent and attach flag. The parent
   * may be null only when attachToParent is false, because addView is called on it otherwise.
   */
  @NonNull
  public static FragmentStudyMisuseItemDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToRoot false here lets the parent supply layout parameters without attaching;
    // attaching is left to the explicit step below.
    View root = inflater.inflate(R.layout.fragment_study_misuse_item_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStudyMisuseItemDetailBinding bind(@NonNull View rootView) {
    // Tracks the id currently being looked up; if tv_idioms is missing, id equals R.id.tv_idioms
    // when the block is left, and the message names it.
    int id;
    missingId: {
      id = R.id.tv_content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.tv_idioms;
      TextView idioms = ViewBindings.findChildViewById(rootView, id);
      if (idioms == null) {
        break missingId;
      }

      // Both lookups succeeded; the cast needs the layout's root to be a ConstraintLayout.
      return new FragmentStudyMisuseItemDetailBinding((ConstraintLayout) rootView, content, idioms);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

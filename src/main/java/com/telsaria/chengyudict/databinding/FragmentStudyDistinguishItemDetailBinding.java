/*
 * Binds the fragment_study_distinguish_item_detail layout to two TextViews, tv_distinguish and
 * tv_idioms, under a ConstraintLayout root. inflate creates the root detached and adds it to a
 * parent when attachToParent is true. It then passes the root to bind, which returns an instance
 * or throws NullPointerException naming the first id not found.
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

public final class FragmentStudyDistinguishItemDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvDistinguish;

  @NonNull
  public final TextView tvIdioms;

  private FragmentStudyDistinguishItemDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvDistinguish, @NonNull TextView tvIdioms) {
    this.rootView = rootView;
    this.tvDistinguish = tvDistinguish;
    this.tvIdioms = tvIdioms;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStudyDistinguishItemDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): no parent, nothing attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStudyDistinguishItemDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as this layout's root; a true attachToParent with
    // a null parent fails at addView with NullPointerException.
    View root = inflater.inflate(R.layout.fragment_study_distinguish_item_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStudyDistinguishItemDetailBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      // tv_distinguish is checked first, so when both TextViews are absent the message names
      // tv_distinguish.
      id = R.id.tv_distinguish;
      TextView tvDistinguish = ViewBindings.findChildViewById(rootView, id);
      if (tvDistinguish == null) {
        break missingId;
      }

      id = R.id.tv_idioms;
      TextView tvIdioms = ViewBindings.findChildViewById(rootView, id);
      if (tvIdioms == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout.
      return new FragmentStudyDistinguishItemDetailBinding((ConstraintLayout) rootView,
          tvDistinguish, tvIdioms);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

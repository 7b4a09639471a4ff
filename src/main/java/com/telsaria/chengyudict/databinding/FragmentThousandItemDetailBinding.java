/*
 * Holds typed references to the fragment_thousand_item_detail layout: a ConstraintLayout root with
 * a content TextView and a title TextView. Both inflate overloads end in bind. bind checks
 * tv_content before tv_title and throws NullPointerException naming the first id it cannot find. A
 * built instance therefore always holds both views.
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

public final class FragmentThousandItemDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView title;

  private FragmentThousandItemDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView content, @NonNull TextView title) {
    this.rootView = rootView;
    this.content = content;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentThousandItemDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no container-derived layout parameters and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentThousandItemDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; a non-null parent only supplies layout parameters, and
    // attachToParent true needs parent to be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_thousand_item_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentThousandItemDetailBinding bind(@NonNull View rootView) {
    // The id variable holds the id being looked up, so if tv_title alone is missing, id still
    // equals R.id.tv_title at the throw.
    int id;
    missingId: {
      id = R.id.tv_content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Both views were found; the cast assumes the layout's root is a ConstraintLayout.
      return new FragmentThousandItemDetailBinding((ConstraintLayout) rootView, content, title);
    }
    // Only reached through a break; the numeric id is resolved to its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

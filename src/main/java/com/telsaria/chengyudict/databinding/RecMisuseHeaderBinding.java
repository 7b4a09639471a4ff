/*
 * Wraps an inflated header-row layout in a typed holder for its root ConstraintLayout, an
 * expand-indicator image and two text views. inflate builds the view tree from the layout resource
 * and passes it to bind. bind looks up each child by id in a fixed order. It then either builds
 * the binding or throws, naming the first id it could not find. Because every field is final and
 * set once in the private constructor, a binding exists only when all three children were found.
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

public final class RecMisuseHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivSectionExpandIndicator;

  @NonNull
  public final TextView tvHeaderCount;

  @NonNull
  public final TextView tvHeaderTitle;

  private RecMisuseHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivSectionExpandIndicator, @NonNull TextView tvHeaderCount,
      @NonNull TextView tvHeaderTitle) {
    this.rootView = rootView;
    this.ivSectionExpandIndicator = ivSectionExpandIndicator;
    this.tvHeaderCount = tvHeaderCount;
    this.tvHeaderTitle = tvHeaderTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecMisuseHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and adding the view afterwards makes inflate return the
    // layout's own root, which bind then casts. With attach set to true, inflate would return the
    // parent instead.
    View root = inflater.inflate(R.layout.rec_misuse_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecMisuseHeaderBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block with its id.
    int id;
    // Each step stores its id in id before searching, so a break leaves id holding the id that
    // failed. Reaching the return is the only way out on success.
    missingId: {
      id = R.id.iv_section_expand_indicator;
      ImageView ivSectionExpandIndicator = ViewBindings.findChildViewById(rootView, id);
      if (ivSectionExpandIndicator == null) {
        break missingId;
      }

      id = R.id.tv_header_count;
      TextView tvHeaderCount = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderCount == null) {
        break missingId;
      }

      id = R.id.tv_header_title;
      TextView tvHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderTitle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout without a check, so binding a view whose root is
      // another type throws ClassCastException.
      return new RecMisuseHeaderBinding((ConstraintLayout) rootView, ivSectionExpandIndicator,
          tvHeaderCount, tvHeaderTitle);
    }
    // getResourceName turns the numeric id into its full resource name, so the exception message
    // names the view readably rather than as an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

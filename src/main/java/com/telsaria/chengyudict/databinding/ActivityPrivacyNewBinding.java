/*
 * Binds the privacy screen layout, R.layout.activity_privacy_new: inflate creates the view tree,
 * and bind finds an included toolbar and a TextView under its root. The toolbar is wrapped in its
 * own LayoutToolbarBinding, so this binding nests another binding rather than holding the
 * toolbar's views directly.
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

/**
 * @noinspection nullable
 */
public final class ActivityPrivacyNewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Built from the view with id layout_toolbar; that view's own children are reached through this
   * nested binding.
   */
  @NonNull
  public final LayoutToolbarBinding layoutToolbar;

  @NonNull
  public final TextView tvPrivacyHtml;

  private ActivityPrivacyNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutToolbarBinding layoutToolbar, @NonNull TextView tvPrivacyHtml) {
    this.rootView = rootView;
    this.layoutToolbar = layoutToolbar;
    this.tvPrivacyHtml = tvPrivacyHtml;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrivacyNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrivacyNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflating, so the returned view is always the
    // layout's root; a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_privacy_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrivacyNewBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.layout_toolbar;
      View layoutToolbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutToolbar == null) {
        break missingId;
      }
      // Wrapping happens before tv_privacy_html is looked up, so anything
      // LayoutToolbarBinding.bind throws comes ahead of this class's own missing-id error.
      LayoutToolbarBinding binding_layoutToolbar = LayoutToolbarBinding.bind(layoutToolbar);

      id = R.id.tv_privacy_html;
      TextView tvPrivacyHtml = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyHtml == null) {
        break missingId;
      }

      return new ActivityPrivacyNewBinding((ConstraintLayout) rootView, binding_layoutToolbar,
          tvPrivacyHtml);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

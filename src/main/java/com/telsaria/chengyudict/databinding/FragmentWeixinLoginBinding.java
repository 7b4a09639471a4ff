/*
 * Gives typed access to the views of the fragment_weixin_login layout. Either inflate overload
 * builds the view tree and passes it to bind, which finds each required child by ID, wraps the
 * toolbar view in a LayoutToolbarBinding and returns one instance. bind can also be called on a
 * view inflated elsewhere. The seven child references are final and set once in the private
 * constructor.
 */
package com.telsaria.chengyudict.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.telsaria.chengyudict.R;

public final class FragmentWeixinLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCheckBox cbLoginAgreement;

  /**
   * Binding for the view with ID layout_toolbar rather than that view itself, so the toolbar's own
   * children are reached through it.
   */
  @NonNull
  public final LayoutToolbarBinding layoutToolbar;

  @NonNull
  public final ContentLoadingProgressBar pbCircleLoading;

  @NonNull
  public final TextView tvContractDetail;

  @NonNull
  public final TextView tvLoginTips;

  @NonNull
  public final TextView tvLoginWeixin;

  @NonNull
  public final TextView tvPrivacyPolicy;

  private FragmentWeixinLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCheckBox cbLoginAgreement, @NonNull LayoutToolbarBinding layoutToolbar,
      @NonNull ContentLoadingProgressBar pbCircleLoading, @NonNull TextView tvContractDetail,
      @NonNull TextView tvLoginTips, @NonNull TextView tvLoginWeixin,
      @NonNull TextView tvPrivacyPolicy) {
    this.rootView = rootView;
    this.cbLoginAgreement = cbLoginAgreement;
    this.layoutToolbar = layoutToolbar;
    this.pbCircleLoading = pbCircleLoading;
    this.tvContractDetail = tvContractDetail;
    this.tvLoginTips = tvLoginTips;
    this.tvLoginWeixin = tvLoginWeixin;
    this.tvPrivacyPolicy = tvPrivacyPolicy;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWeixinLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout parameters from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWeixinLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here, and attaching is left to the next step.
    // When attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_weixin_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWeixinLoginBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so a break out of this block leaves id
    // naming the first view, in lookup order, that was not found.
    missingId: {
      id = R.id.cb_login_agreement;
      MaterialCheckBox cbLoginAgreement = ViewBindings.findChildViewById(rootView, id);
      if (cbLoginAgreement == null) {
        break missingId;
      }

      id = R.id.layout_toolbar;
      View layoutToolbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutToolbar == null) {
        break missingId;
      }
      // The toolbar's own children are resolved by LayoutToolbarBinding.bind on the view just
      // found.
      LayoutToolbarBinding binding_layoutToolbar = LayoutToolbarBinding.bind(layoutToolbar);

      id = R.id.pb_circle_loading;
      ContentLoadingProgressBar pbCircleLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbCircleLoading == null) {
        break missingId;
      }

      id = R.id.tv_contract_detail;
      TextView tvContractDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvContractDetail == null) {
        break missingId;
      }

      id = R.id.tv_login_tips;
      TextView tvLoginTips = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginTips == null) {
        break missingId;
      }

      id = R.id.tv_login_weixin;
      TextView tvLoginWeixin = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginWeixin == null) {
        break missingId;
      }

      id = R.id.tv_privacy_policy;
      TextView tvPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyPolicy == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed. The cast requires the layout's root to be a
      // ConstraintLayout, otherwise a ClassCastException is thrown.
      return new FragmentWeixinLoginBinding((ConstraintLayout) rootView, cbLoginAgreement,
          binding_layoutToolbar, pbCircleLoading, tvContractDetail, tvLoginTips, tvLoginWeixin,
          tvPrivacyPolicy);
    }
    // Turns the numeric ID into its full resource name for the message. For example, if only
    // tv_login_tips is absent, the four earlier lookups pass and the message ends with that view's
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

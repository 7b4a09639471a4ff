/*
 * Holds direct references to the views of the VIP center screen: its agreement checkbox, payment
 * widgets, three RecyclerViews, text fields and toolbar, so callers skip repeated id lookups.
 * Callers get an instance from inflate, which inflates R.layout.fragment_profile_vip_center and
 * passes the new tree to bind, or they call bind on a tree they already hold. bind resolves each
 * view by id in a fixed order and either returns an instance or throws on the first id it cannot
 * find, so every view it looks up reaches the constructor non-null. The toolbar is exposed as a
 * nested LayoutToolbarBinding rather than a raw view.
 */
package com.telsaria.chengyudict.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.telsaria.chengyudict.R;

public final class FragmentProfileVipCenterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCheckBox cbPayAgreement;

  @NonNull
  public final ConstraintLayout clPayment;

  @NonNull
  public final ShapeableImageView ivIcon;

  @NonNull
  public final ImageView ivVip;

  @NonNull
  public final ImageView ivWeixinPayment;

  /**
   * Nested binding made by LayoutToolbarBinding.bind from the view found under
   * R.id.layout_toolbar, so the toolbar's inner views are reached through it.
   */
  @NonNull
  public final LayoutToolbarBinding layoutToolbar;

  @NonNull
  public final LinearLayout llCharge;

  @NonNull
  public final MaterialRadioButton rbWxPaymentOption;

  @NonNull
  public final RecyclerView recProduct;

  @NonNull
  public final RecyclerView recVipInterest;

  @NonNull
  public final RecyclerView recVipService;

  @NonNull
  public final TextView tvConfirmPay;

  @NonNull
  public final TextView tvExpiration;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvPrivacyPolicy;

  @NonNull
  public final TextView tvProductEmpty;

  @NonNull
  public final TextView tvTotalAmount;

  @NonNull
  public final TextView tvVipServiceContract;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded; it only stores
   * each reference it is given.
   */
  private FragmentProfileVipCenterBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCheckBox cbPayAgreement, @NonNull ConstraintLayout clPayment,
      @NonNull ShapeableImageView ivIcon, @NonNull ImageView ivVip,
      @NonNull ImageView ivWeixinPayment, @NonNull LayoutToolbarBinding layoutToolbar,
      @NonNull LinearLayout llCharge, @NonNull MaterialRadioButton rbWxPaymentOption,
      @NonNull RecyclerView recProduct, @NonNull RecyclerView recVipInterest,
      @NonNull RecyclerView recVipService, @NonNull TextView tvConfirmPay,
      @NonNull TextView tvExpiration, @NonNull TextView tvNickname,
      @NonNull TextView tvPrivacyPolicy, @NonNull TextView tvProductEmpty,
      @NonNull TextView tvTotalAmount, @NonNull TextView tvVipServiceContract) {
    this.rootView = rootView;
    this.cbPayAgreement = cbPayAgreement;
    this.clPayment = clPayment;
    this.ivIcon = ivIcon;
    this.ivVip = ivVip;
    this.ivWeixinPayment = ivWeixinPayment;
    this.layoutToolbar = layoutToolbar;
    this.llCharge = llCharge;
    this.rbWxPaymentOption = rbWxPaymentOption;
    this.recProduct = recProduct;
    this.recVipInterest = recVipInterest;
    this.recVipService = recVipService;
    this.tvConfirmPay = tvConfirmPay;
    this.tvExpiration = tvExpiration;
    this.tvNickname = tvNickname;
    this.tvPrivacyPolicy = tvPrivacyPolicy;
    this.tvProductEmpty = tvProductEmpty;
    this.tvTotalAmount = tvTotalAmount;
    this.tvVipServiceContract = tvVipServiceContract;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileVipCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params from it, while false keeps the view
    // detached; attaching happens through addView below, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_profile_vip_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileVipCenterBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // Lookups run in this fixed order, so when several views are absent the exception names the
      // earliest one, starting with cb_pay_agreement.
      id = R.id.cb_pay_agreement;
      MaterialCheckBox cbPayAgreement = ViewBindings.findChildViewById(rootView, id);
      if (cbPayAgreement == null) {
        break missingId;
      }

      id = R.id.cl_payment;
      ConstraintLayout clPayment = ViewBindings.findChildViewById(rootView, id);
      if (clPayment == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ShapeableImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.iv_vip;
      ImageView ivVip = ViewBindings.findChildViewById(rootView, id);
      if (ivVip == null) {
        break missingId;
      }

      id = R.id.iv_weixin_payment;
      ImageView ivWeixinPayment = ViewBindings.findChildViewById(rootView, id);
      if (ivWeixinPayment == null) {
        break missingId;
      }

      id = R.id.layout_toolbar;
      // The included toolbar is fetched as a plain View because its own binding class resolves its
      // inner views; a missing include stops here, before LayoutToolbarBinding.bind is reached.
      View layoutToolbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutToolbar == null) {
        break missingId;
      }
      LayoutToolbarBinding binding_layoutToolbar = LayoutToolbarBinding.bind(layoutToolbar);

      id = R.id.ll_charge;
      LinearLayout llCharge = ViewBindings.findChildViewById(rootView, id);
      if (llCharge == null) {
        break missingId;
      }

      id = R.id.rb_wx_payment_option;
      MaterialRadioButton rbWxPaymentOption = ViewBindings.findChildViewById(rootView, id);
      if (rbWxPaymentOption == null) {
        break missingId;
      }

      id = R.id.rec_product;
      RecyclerView recProduct = ViewBindings.findChildViewById(rootView, id);
      if (recProduct == null) {
        break missingId;
      }

      id = R.id.rec_vip_interest;
      RecyclerView recVipInterest = ViewBindings.findChildViewById(rootView, id);
      if (recVipInterest == null) {
        break missingId;
      }

      id = R.id.rec_vip_service;
      RecyclerView recVipService = ViewBindings.findChildViewById(rootView, id);
      if (recVipService == null) {
        break missingId;
      }

      id = R.id.tv_confirm_pay;
      TextView tvConfirmPay = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirmPay == null) {
        break missingId;
      }

      id = R.id.tv_expiration;
      TextView tvExpiration = ViewBindings.findChildViewById(rootView, id);
      if (tvExpiration == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tv_privacy_policy;
      TextView tvPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.tv_product_empty;
      TextView tvProductEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvProductEmpty == null) {
        break missingId;
      }

      id = R.id.tv_total_amount;
      TextView tvTotalAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalAmount == null) {
        break missingId;
      }

      id = R.id.tv_vip_service_contract;
      TextView tvVipServiceContract = ViewBindings.findChildViewById(rootView, id);
      if (tvVipServiceContract == null) {
        break missingId;
      }

      // Reached only when every lookup above found its view; the cast requires the layout root to
      // be a ConstraintLayout, otherwise a ClassCastException is thrown instead of a binding being
      // returned.
      return new FragmentProfileVipCenterBinding((ConstraintLayout) rootView, cbPayAgreement,
          clPayment, ivIcon, ivVip, ivWeixinPayment, binding_layoutToolbar, llCharge,
          rbWxPaymentOption, recProduct, recVipInterest, recVipService, tvConfirmPay, tvExpiration,
          tvNickname, tvPrivacyPolicy, tvProductEmpty, tvTotalAmount, tvVipServiceContract);
    }
    // Only reached through a break, so id still holds the first absent view; getResourceName turns
    // it into a full name of the form package:id/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that does not match this binding ends in this exception, and the caller gets no
    // partially filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

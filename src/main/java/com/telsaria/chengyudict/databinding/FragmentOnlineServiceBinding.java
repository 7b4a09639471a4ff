/*
 * Binds the fragment_online_service layout to eleven fields on a ConstraintLayout root. Ten fields
 * hold views found directly by id. The eleventh, toolbar, wraps an included layout in its own
 * binding. inflate builds the tree and hands its root to bind. bind either returns a complete
 * binding or throws a NullPointerException naming the first id it could not find.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telsaria.chengyudict.R;

/**
 * Created only through inflate or bind, so every public field is non-null once an instance exists.
 */
public final class FragmentOnlineServiceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final ImageView appIcon;

  /**
   * Nested binding built from the view under layout_toolbar; the toolbar's own children are
   * reached through it.
   */
  @NonNull
  public final LayoutToolbarBinding toolbar;

  @NonNull
  public final TextView addFriendTips;

  @NonNull
  public final TextView appName;

  @NonNull
  public final TextView contactCustomerService;

  @NonNull
  public final TextView copy;

  @NonNull
  public final TextView customerServiceTips;

  @NonNull
  public final TextView serviceQq;

  /**
   * Typed as plain View, so any view class under view_divider satisfies the lookup and only
   * absence can fail it.
   */
  @NonNull
  public final View divider;

  private FragmentOnlineServiceBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guidelineEnd, @NonNull Guideline guidelineStart,
      @NonNull ImageView appIcon, @NonNull LayoutToolbarBinding toolbar,
      @NonNull TextView addFriendTips, @NonNull TextView appName,
      @NonNull TextView contactCustomerService, @NonNull TextView copy,
      @NonNull TextView customerServiceTips, @NonNull TextView serviceQq, @NonNull View divider) {
    this.rootLayout = rootView;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.appIcon = appIcon;
    this.toolbar = toolbar;
    this.addFriendTips = addFriendTips;
    this.appName = appName;
    this.contactCustomerService = contactCustomerService;
    this.copy = copy;
    this.customerServiceTips = customerServiceTips;
    this.serviceQq = serviceQq;
    this.divider = divider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FragmentOnlineServiceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, then binds.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnlineServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout's root, which bind expects; parent
    // only supplies layout params here.
    View root = inflater.inflate(R.layout.fragment_online_service, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws here, since addView is called without a
      // check.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run from guideline_end to view_divider in that order. If both tv_copy and
   * tv_service_qq are missing, only tv_copy is reported, because the first null ends the block.
   */
  @NonNull
  public static FragmentOnlineServiceBinding bind(@NonNull View rootView) {
    int id;
    // A missing view breaks out of this block, leaving its id for the error message.
    missingId: {
      id = R.id.guideline_end;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.guideline_start;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.iv_app_icon;
      // findChildViewById returns the type the variable asks for, so a non-ImageView under
      // iv_app_icon throws ClassCastException here rather than reporting a missing id.
      ImageView appIcon = ViewBindings.findChildViewById(rootView, id);
      if (appIcon == null) {
        break missingId;
      }

      id = R.id.layout_toolbar;
      View layoutToolbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutToolbar == null) {
        break missingId;
      }
      // The included toolbar's inner views are checked by LayoutToolbarBinding.bind, not here.
      LayoutToolbarBinding toolbar = LayoutToolbarBinding.bind(layoutToolbar);

      id = R.id.tv_add_friend_tips;
      TextView addFriendTips = ViewBindings.findChildViewById(rootView, id);
      if (addFriendTips == null) {
        break missingId;
      }

      id = R.id.tv_app_name;
      TextView appName = ViewBindings.findChildViewById(rootView, id);
      if (appName == null) {
        break missingId;
      }

      id = R.id.tv_contact_customer_service;
      TextView contactCustomerService = ViewBindings.findChildViewById(rootView, id);
      if (contactCustomerService == null) {
        break missingId;
      }

      id = R.id.tv_copy;
      TextView copy = ViewBindings.findChildViewById(rootView, id);
      if (copy == null) {
        break missingId;
      }

      id = R.id.tv_customer_service_tips;
      TextView customerServiceTips = ViewBindings.findChildViewById(rootView, id);
      if (customerServiceTips == null) {
        break missingId;
      }

      id = R.id.tv_service_qq;
      TextView serviceQq = ViewBindings.findChildViewById(rootView, id);
      if (serviceQq == null) {
        break missingId;
      }

      id = R.id.view_divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The root is cast only after every lookup succeeds, so a root of another type gives
      // ClassCastException instead of the missing-view error.
      return new FragmentOnlineServiceBinding((ConstraintLayout) rootView, guidelineEnd,
          guidelineStart, appIcon, toolbar, addFriendTips, appName, contactCustomerService, copy,
          customerServiceTips, serviceQq, divider);
    }
    // Reached only via break; getResourceName turns the failed id into its package:type/entry name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

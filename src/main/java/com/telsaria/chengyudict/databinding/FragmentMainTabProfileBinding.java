/*
 * Gives typed access to the twenty child views of the fragment_main_tab_profile layout, plus its
 * ConstraintLayout root. inflate builds the view tree from that resource and hands the root to
 * bind. bind looks up each child by id and passes the views, with the root, to the private
 * constructor. Every field is final and set once, so a binding always refers to the tree it was
 * bound to. A missing id stops binding with a NullPointerException naming that resource, so
 * callers get either every view or no binding.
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
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.telsaria.chengyudict.R;

/**
 * Instances are reachable only through inflate or bind, so every one has passed bind's null checks
 * on all twenty lookups.
 */
public final class FragmentMainTabProfileBinding implements ViewBinding {
  /**
   * Root of the bound tree and the value of getRoot; it is the same object passed to bind, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final ShapeableImageView icon;

  @NonNull
  public final ImageView sync;

  @NonNull
  public final ImageView vip;

  /**
   * Found under layout_user_head; like the other public fields, the field name and its resource id
   * do not always match.
   */
  @NonNull
  public final ConstraintLayout userHead;

  @NonNull
  public final LinearLayout closeAccount;

  @NonNull
  public final LinearLayout contract;

  @NonNull
  public final LinearLayout feedback;

  @NonNull
  public final LinearLayout joinQqGroup;

  @NonNull
  public final LinearLayout privacy;

  @NonNull
  public final LinearLayout systemConfig;

  @NonNull
  public final LinearLayout vipCenter;

  /**
   * Found under pb_circle_loading.
   */
  @NonNull
  public final ContentLoadingProgressBar loadingProgress;

  @NonNull
  public final TextView appVersion;

  @NonNull
  public final TextView expiration;

  @NonNull
  public final TextView filings;

  @NonNull
  public final TextView lastSyncTime;

  @NonNull
  public final TextView logout;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final TextView qqGroup;

  /**
   * Found under tv_userid.
   */
  @NonNull
  public final TextView userId;

  /**
   * Only stores references; checking for null and for view type happens in bind before this runs.
   */
  private FragmentMainTabProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView icon, @NonNull ImageView sync, @NonNull ImageView vip,
      @NonNull ConstraintLayout userHead, @NonNull LinearLayout closeAccount,
      @NonNull LinearLayout contract, @NonNull LinearLayout feedback,
      @NonNull LinearLayout joinQqGroup, @NonNull LinearLayout privacy,
      @NonNull LinearLayout systemConfig, @NonNull LinearLayout vipCenter,
      @NonNull ContentLoadingProgressBar loadingProgress, @NonNull TextView appVersion,
      @NonNull TextView expiration, @NonNull TextView filings, @NonNull TextView lastSyncTime,
      @NonNull TextView logout, @NonNull TextView nickname, @NonNull TextView qqGroup,
      @NonNull TextView userId) {
    this.rootLayout = rootView;
    this.icon = icon;
    this.sync = sync;
    this.vip = vip;
    this.userHead = userHead;
    this.closeAccount = closeAccount;
    this.contract = contract;
    this.feedback = feedback;
    this.joinQqGroup = joinQqGroup;
    this.privacy = privacy;
    this.systemConfig = systemConfig;
    this.vipCenter = vipCenter;
    this.loadingProgress = loadingProgress;
    this.appVersion = appVersion;
    this.expiration = expiration;
    this.filings = filings;
    this.lastSyncTime = lastSyncTime;
    this.logout = logout;
    this.nickname = nickname;
    this.qqGroup = qqGroup;
    this.userId = userId;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FragmentMainTabProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent
    // without attaching. It also makes inflate return the layout's own root rather than parent,
    // which is what bind needs.
    View root = inflater.inflate(R.layout.fragment_main_tab_profile, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the layout's root, since lookups search under it. Views are checked in a
   * fixed order, iv_icon first and tv_userid last, so only the earliest missing id is reported.
   * For example, if only tv_logout is absent, the message is "Missing required view with ID: "
   * followed by tv_logout's resource name.
   */
  @NonNull
  public static FragmentMainTabProfileBinding bind(@NonNull View rootView) {
    // Always holds the id last attempted, so after a break it names the view that was not found.
    int id;
    // A missing view breaks out of this block, leaving its id for the error message.
    missingId: {
      id = R.id.iv_icon;
      // findChildViewById is generic and returns whatever type the variable expects, so a view of
      // the wrong class under this id fails with ClassCastException here rather than with the
      // missing-view error.
      ShapeableImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.iv_sync;
      ImageView sync = ViewBindings.findChildViewById(rootView, id);
      if (sync == null) {
        break missingId;
      }

      id = R.id.iv_vip;
      ImageView vip = ViewBindings.findChildViewById(rootView, id);
      if (vip == null) {
        break missingId;
      }

      id = R.id.layout_user_head;
      ConstraintLayout userHead = ViewBindings.findChildViewById(rootView, id);
      if (userHead == null) {
        break missingId;
      }

      id = R.id.ll_close_account;
      LinearLayout closeAccount = ViewBindings.findChildViewById(rootView, id);
      if (closeAccount == null) {
        break missingId;
      }

      id = R.id.ll_contract;
      LinearLayout contract = ViewBindings.findChildViewById(rootView, id);
      if (contract == null) {
        break missingId;
      }

      id = R.id.ll_feedback;
      LinearLayout feedback = ViewBindings.findChildViewById(rootView, id);
      if (feedback == null) {
        break missingId;
      }

      id = R.id.ll_join_qq_group;
      LinearLayout joinQqGroup = ViewBindings.findChildViewById(rootView, id);
      if (joinQqGroup == null) {
        break missingId;
      }

      id = R.id.ll_privacy;
      LinearLayout privacy = ViewBindings.findChildViewById(rootView, id);
      if (privacy == null) {
        break missingId;
      }

      id = R.id.ll_system_config;
      LinearLayout systemConfig = ViewBindings.findChildViewById(rootView, id);
      if (systemConfig == null) {
        break missingId;
      }

      id = R.id.ll_vip_center;
      LinearLayout vipCenter = ViewBindings.findChildViewById(rootView, id);
      if (vipCenter == null) {
        break missingId;
      }

      id = R.id.pb_circle_loading;
      ContentLoadingProgressBar loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.tv_app_version;
      TextView appVersion = ViewBindings.findChildViewById(rootView, id);
      if (appVersion == null) {
        break missingId;
      }

      id = R.id.tv_expiration;
      TextView expiration = ViewBindings.findChildViewById(rootView, id);
      if (expiration == null) {
        break missingId;
      }

      id = R.id.tv_filings;
      TextView filings = ViewBindings.findChildViewById(rootView, id);
      if (filings == null) {
        break missingId;
      }

      id = R.id.tv_last_sync_time;
      TextView lastSyncTime = ViewBindings.findChildViewById(rootView, id);
      if (lastSyncTime == null) {
        break missingId;
      }

      id = R.id.tv_logout;
      TextView logout = ViewBindings.findChildViewById(rootView, id);
      if (logout == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      TextView nickname = ViewBindings.findChildViewById(rootView, id);
      if (nickname == null) {
        break missingId;
      }

      id = R.id.tv_qq_group;
      TextView qqGroup = ViewBindings.findChildViewById(rootView, id);
      if (qqGroup == null) {
        break missingId;
      }

      id = R.id.tv_userid;
      TextView userId = ViewBindings.findChildViewById(rootView, id);
      if (userId == null) {
        break missingId;
      }

      // The root cast happens only after all lookups succeed. A root that is not a
      // ConstraintLayout therefore throws ClassCastException, not NullPointerException.
      return new FragmentMainTabProfileBinding((ConstraintLayout) rootView, icon, sync, vip,
          userHead, closeAccount, contract, feedback, joinQqGroup, privacy, systemConfig, vipCenter,
          loadingProgress, appVersion, expiration, filings, lastSyncTime, logout, nickname, qqGroup,
          userId);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

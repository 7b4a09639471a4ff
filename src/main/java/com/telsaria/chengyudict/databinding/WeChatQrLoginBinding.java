/*
 * Holds the views of the WeChat QR login layout as typed, non-null fields, with the
 * ConstraintLayout root returned by getRoot.
 */
package com.telsaria.chengyudict.databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Views of the WeChat QR login popup; WeChatQrLoginPopup looks them up and builds this itself.
 */
public final class WeChatQrLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivQrCode;

  @NonNull
  public final TextView tvCountdownTimer;

  @NonNull
  public final TextView tvDialogCancel;

  @NonNull
  public final TextView tvGetQr;

  @NonNull
  public final TextView tvQrScanPrompt;

  @NonNull
  public final TextView tvQrScanTips;

  /**
   * Takes views that were already found; nothing is looked up or checked here, so callers must
   * pass the right non-null views.
   */
  public WeChatQrLoginBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivQrCode,
      @NonNull TextView tvCountdownTimer, @NonNull TextView tvDialogCancel,
      @NonNull TextView tvGetQr, @NonNull TextView tvQrScanPrompt,
      @NonNull TextView tvQrScanTips) {
    this.rootView = rootView;
    this.ivQrCode = ivQrCode;
    this.tvCountdownTimer = tvCountdownTimer;
    this.tvDialogCancel = tvDialogCancel;
    this.tvGetQr = tvGetQr;
    this.tvQrScanPrompt = tvQrScanPrompt;
    this.tvQrScanTips = tvQrScanTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // The view to add to a window or set as content; the public fields are views inside it.
    return rootView;
  }
}

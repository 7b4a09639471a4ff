package com.telsaria.chengyudict.databinding;

import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.telsaria.chengyudict.R;

/**
 * Root is a LinearLayout, unlike the ConstraintLayout roots of the other dialogs. Its views
 * (tv_privacy_tips, btn_exit, btn_enter) are looked up by the dialog's users.
 */
public final class DialogPrivacyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private DialogPrivacyBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    return new DialogPrivacyBinding((LinearLayout) inflater.inflate(R.layout.dialog_privacy, null, false));
  }
}

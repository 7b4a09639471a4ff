/*
 * Gathers typed references to a layout's close icon, five row containers, three dropdown spinners,
 * an on/off switch and a title text, so callers can wire them up directly. Instances come only
 * from the static bind. It searches an already-created root for eleven children in a fixed order
 * and hands them to the private constructor, and getRoot returns that same root. The caller must
 * build the view hierarchy before binding. The first absent child aborts the bind with an
 * exception naming its id.
 */
package com.telsaria.chengyudict.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telsaria.chengyudict.R;

public final class DialogSystemConfigBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout layoutFontSizeConfig;

  @NonNull
  public final LinearLayout layoutScreenOrientation;

  @NonNull
  public final LinearLayout layoutStartPage;

  @NonNull
  public final LinearLayout layoutSwitchDaynight;

  @NonNull
  public final LinearLayout layoutTtsConfig;

  @NonNull
  public final AppCompatSpinner spinnerFontSize;

  @NonNull
  public final AppCompatSpinner spinnerScreenOrientation;

  @NonNull
  public final AppCompatSpinner spinnerStartPage;

  @NonNull
  public final Switch switchDaynight;

  @NonNull
  public final TextView tvTitleSystemConfig;

  /**
   * Private so that every field comes from a successful bind: eleven child views plus the root,
   * all final.
   */
  private DialogSystemConfigBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivClose,
      @NonNull LinearLayout layoutFontSizeConfig, @NonNull LinearLayout layoutScreenOrientation,
      @NonNull LinearLayout layoutStartPage, @NonNull LinearLayout layoutSwitchDaynight,
      @NonNull LinearLayout layoutTtsConfig, @NonNull AppCompatSpinner spinnerFontSize,
      @NonNull AppCompatSpinner spinnerScreenOrientation, @NonNull AppCompatSpinner spinnerStartPage,
      @NonNull Switch switchDaynight, @NonNull TextView tvTitleSystemConfig) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.layoutFontSizeConfig = layoutFontSizeConfig;
    this.layoutScreenOrientation = layoutScreenOrientation;
    this.layoutStartPage = layoutStartPage;
    this.layoutSwitchDaynight = layoutSwitchDaynight;
    this.layoutTtsConfig = layoutTtsConfig;
    this.spinnerFontSize = spinnerFontSize;
    this.spinnerScreenOrientation = spinnerScreenOrientation;
    this.spinnerStartPage = spinnerStartPage;
    this.switchDaynight = switchDaynight;
    this.tvTitleSystemConfig = tvTitleSystemConfig;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Each lookup result goes into a typed local, and because findChildViewById is generic the class
   * is checked at that assignment. A view with the right id but the wrong class throws
   * ClassCastException there rather than reaching the missing-id path. The root must also be a
   * ConstraintLayout for the final cast.
   */
  @NonNull
  public static DialogSystemConfigBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      // The row containers use ids with an ll_ prefix while the fields say layout, so match on the
      // id, not the field name, when editing the layout file.
      id = R.id.ll_font_size_config;
      LinearLayout layoutFontSizeConfig = ViewBindings.findChildViewById(rootView, id);
      if (layoutFontSizeConfig == null) {
        break missingId;
      }

      id = R.id.ll_screen_orientation;
      LinearLayout layoutScreenOrientation = ViewBindings.findChildViewById(rootView, id);
      if (layoutScreenOrientation == null) {
        break missingId;
      }

      id = R.id.ll_start_page;
      LinearLayout layoutStartPage = ViewBindings.findChildViewById(rootView, id);
      if (layoutStartPage == null) {
        break missingId;
      }

      id = R.id.ll_switch_daynight;
      LinearLayout layoutSwitchDaynight = ViewBindings.findChildViewById(rootView, id);
      if (layoutSwitchDaynight == null) {
        break missingId;
      }

      id = R.id.ll_tts_config;
      LinearLayout layoutTtsConfig = ViewBindings.findChildViewById(rootView, id);
      if (layoutTtsConfig == null) {
        break missingId;
      }

      // The layout must declare each spinner as AppCompatSpinner or a subclass of it for the typed
      // assignment to succeed.
      id = R.id.spinner_font_size;
      AppCompatSpinner spinnerFontSize = ViewBindings.findChildViewById(rootView, id);
      if (spinnerFontSize == null) {
        break missingId;
      }

      id = R.id.spinner_screen_orientation;
      AppCompatSpinner spinnerScreenOrientation = ViewBindings.findChildViewById(rootView, id);
      if (spinnerScreenOrientation == null) {
        break missingId;
      }

      id = R.id.spinner_start_page;
      AppCompatSpinner spinnerStartPage = ViewBindings.findChildViewById(rootView, id);
      if (spinnerStartPage == null) {
        break missingId;
      }

      // This is the platform android.widget.Switch, so the layout element must be that class or
      // extend it.
      id = R.id.switch_daynight;
      Switch switchDaynight = ViewBindings.findChildViewById(rootView, id);
      if (switchDaynight == null) {
        break missingId;
      }

      id = R.id.tv_title_system_config;
      TextView tvTitleSystemConfig = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleSystemConfig == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned non-null views.
      return new DialogSystemConfigBinding((ConstraintLayout) rootView, ivClose,
          layoutFontSizeConfig, layoutScreenOrientation, layoutStartPage, layoutSwitchDaynight,
          layoutTtsConfig, spinnerFontSize, spinnerScreenOrientation, spinnerStartPage,
          switchDaynight, tvTitleSystemConfig);
    }
    // id holds the first failing lookup in the order above. For example, if both spinner_font_size
    // and switch_daynight are absent, only spinner_font_size is reported, because the block exits
    // before later ids are tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to four views under a ConstraintLayout root: an ImageView, a
 * LinearLayout, an AppCompatSpinner and a TextView. bind finds them by id in that order and throws
 * at the first one it cannot find. Only when all four are found does it build the instance through
 * the private constructor.
 */
package com.telsaria.chengyudict.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telsaria.chengyudict.R;

public final class DialogRandomCountConfigBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final LinearLayout randomCountLayout;

  /**
   * Found by spinner_random_count directly from the root, so it is located whether or not it is
   * nested inside randomCountLayout.
   */
  @NonNull
  public final AppCompatSpinner randomCountSpinner;

  @NonNull
  public final TextView titleText;

  private DialogRandomCountConfigBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeIcon, @NonNull LinearLayout randomCountLayout,
      @NonNull AppCompatSpinner randomCountSpinner, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.closeIcon = closeIcon;
    this.randomCountLayout = randomCountLayout;
    this.randomCountSpinner = randomCountSpinner;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRandomCountConfigBinding bind(@NonNull View rootView) {
    // The first missing view stops the lookup and is reported by its resource name.
    int id;
    // Example: with iv_close present but ll_random_count absent, the second check breaks out and
    // id equals R.id.ll_random_count. The spinner and title are never searched.
    missingId: {
      id = R.id.iv_close;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.ll_random_count;
      LinearLayout randomCountLayout = ViewBindings.findChildViewById(rootView, id);
      if (randomCountLayout == null) {
        break missingId;
      }

      id = R.id.spinner_random_count;
      AppCompatSpinner randomCountSpinner = ViewBindings.findChildViewById(rootView, id);
      if (randomCountSpinner == null) {
        break missingId;
      }

      id = R.id.tv_title_random_count_config;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the given root is not a ConstraintLayout, after
      // all four lookups have succeeded.
      return new DialogRandomCountConfigBinding((ConstraintLayout) rootView, closeIcon,
          randomCountLayout, randomCountSpinner, titleText);
    }
    // Turns the numeric id left from the failing lookup into its package:type/entry resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

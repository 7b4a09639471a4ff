/*
 * Gives typed access to the feedback form's views. inflate builds the view tree from
 * R.layout.activity_feedback and passes its root to bind, which looks up eight required children
 * by id and hands them to the private constructor. The constructor is private, so every instance
 * comes from bind and each public field refers to a view found under the root. A missing child, or
 * a root that is not a ConstraintLayout, ends bind with an exception rather than a partly filled
 * binding.
 */
package com.telsaria.chengyudict.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telsaria.chengyudict.R;

/**
 * @noinspection nullable
 */
public final class ActivityFeedbackBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the view that was passed to bind, cast to ConstraintLayout.
   */
  @NonNull
  private ConstraintLayout rootView;

  @NonNull
  public final ImageView captchaImage;

  @NonNull
  public final EditText captchaInput;

  @NonNull
  public final EditText contactInput;

  @NonNull
  public final EditText contentInput;

  /**
   * Typed as a plain View, so any view class carrying the loading_view id satisfies the lookup.
   */
  @NonNull
  public final View loadingView;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RadioGroup typeGroup;

  private ActivityFeedbackBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView captchaImage, @NonNull EditText captchaInput,
      @NonNull EditText contactInput, @NonNull EditText contentInput, @NonNull View loadingView,
      @NonNull Button submitButton, @NonNull Toolbar toolbar, @NonNull RadioGroup typeGroup) {
    this.rootView = rootView;
    this.captchaImage = captchaImage;
    this.captchaInput = captchaInput;
    this.contactInput = contactInput;
    this.contentInput = contentInput;
    this.loadingView = loadingView;
    this.submitButton = submitButton;
    this.toolbar = toolbar;
    this.typeGroup = typeGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the new view unattached; the caller places getRoot
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed even when attaching, so inflate returns the layout's own root rather than
    // parent, and the view is added by hand below; with attachToParent true, parent must not be
    // null.
    View root = inflater.inflate(R.layout.activity_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedbackBinding bind(@NonNull View rootView) {
    // id keeps the last id looked up, so after a break it names the first child that was not
    // found; e.g. if content_input is absent, the message ends with the full resource name of
    // content_input.
    int id;
    missingId: {
      id = R.id.captcha_image;
      ImageView captchaImage = ViewBindings.findChildViewById(rootView, id);
      if (captchaImage == null) {
        break missingId;
      }
      id = R.id.captcha_input;
      EditText captchaInput = ViewBindings.findChildViewById(rootView, id);
      if (captchaInput == null) {
        break missingId;
      }
      id = R.id.contact_input;
      EditText contactInput = ViewBindings.findChildViewById(rootView, id);
      if (contactInput == null) {
        break missingId;
      }
      id = R.id.content_input;
      EditText contentInput = ViewBindings.findChildViewById(rootView, id);
      if (contentInput == null) {
        break missingId;
      }
      id = R.id.loading_view;
      View loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }
      id = R.id.submit_button;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      id = R.id.type_group;
      RadioGroup typeGroup = ViewBindings.findChildViewById(rootView, id);
      if (typeGroup == null) {
        break missingId;
      }
      // The cast throws ClassCastException if the root passed in is not a ConstraintLayout.
      return new ActivityFeedbackBinding((ConstraintLayout) rootView, captchaImage, captchaInput,
          contactInput, contentInput, loadingView, submitButton, toolbar, typeGroup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

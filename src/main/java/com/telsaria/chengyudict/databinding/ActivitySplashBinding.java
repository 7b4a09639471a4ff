/*
 * Binds the splash screen layout, R.layout.activity_splash, to typed fields. inflate builds the
 * tree and delegates to bind, which looks up six children by id in a fixed order and passes them
 * to the private constructor. The first child not found stops the lookup and becomes the id named
 * in the thrown NullPointerException. The root must be a ConstraintLayout, since bind casts it.
 */
package com.telsaria.chengyudict.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telsaria.chengyudict.R;

/**
 * @noinspection nullable
 */
public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A Guideline is a ConstraintLayout positioning helper, yet bind still requires it to be present
   * like any visible child.
   */
  @NonNull
  public final Guideline guidelineBottom;

  @NonNull
  public final ImageView ivSlogan;

  /**
   * Typed as ContentLoadingProgressBar, so the view with id progress_loading must be that class or
   * a subclass for the assignment from findChildViewById to succeed.
   */
  @NonNull
  public final ContentLoadingProgressBar progressLoading;

  @NonNull
  public final FrameLayout splashContainer;

  @NonNull
  public final TextView tvProgressLoading;

  @NonNull
  public final TextView tvTitleLoading;

  private ActivitySplashBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guidelineBottom, @NonNull ImageView ivSlogan,
      @NonNull ContentLoadingProgressBar progressLoading, @NonNull FrameLayout splashContainer,
      @NonNull TextView tvProgressLoading, @NonNull TextView tvTitleLoading) {
    this.rootView = rootView;
    this.guidelineBottom = guidelineBottom;
    this.ivSlogan = ivSlogan;
    this.progressLoading = progressLoading;
    this.splashContainer = splashContainer;
    this.tvProgressLoading = tvProgressLoading;
    this.tvTitleLoading = tvTitleLoading;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    // One-argument form: inflates with no parent and attaches nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps the return value the inflated root; when attachToParent is true,
    // parent must be non-null because the root is added to it afterwards.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.guideline_bottom;
      Guideline guidelineBottom = ViewBindings.findChildViewById(rootView, id);
      if (guidelineBottom == null) {
        break missingId;
      }

      id = R.id.iv_slogan;
      ImageView ivSlogan = ViewBindings.findChildViewById(rootView, id);
      if (ivSlogan == null) {
        break missingId;
      }

      id = R.id.progress_loading;
      ContentLoadingProgressBar progressLoading = ViewBindings.findChildViewById(rootView, id);
      if (progressLoading == null) {
        break missingId;
      }

      id = R.id.splash_container;
      FrameLayout splashContainer = ViewBindings.findChildViewById(rootView, id);
      if (splashContainer == null) {
        break missingId;
      }

      id = R.id.tv_progress_loading;
      TextView tvProgressLoading = ViewBindings.findChildViewById(rootView, id);
      if (tvProgressLoading == null) {
        break missingId;
      }

      id = R.id.tv_title_loading;
      TextView tvTitleLoading = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleLoading == null) {
        break missingId;
      }

      // Reached only when all six lookups found a view; the order of checks above decides which id
      // is reported when several are absent, e.g. guideline_bottom before iv_slogan.
      return new ActivitySplashBinding((ConstraintLayout) rootView, guidelineBottom, ivSlogan,
          progressLoading, splashContainer, tvProgressLoading, tvTitleLoading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

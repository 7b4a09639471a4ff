/*
 * Holds typed references to the fragment_study_recite layout. The root is a ConstraintLayout
 * holding a body FrameLayout, a play ImageView, a show-detail LinearLayout and four TextViews. It
 * also holds two included layouts, wrapped as LayoutPlanFinishedBinding and LayoutToolbarBinding.
 * Both inflate overloads end in bind. bind checks nine ids in a fixed order and stops at the first
 * that is absent. It only builds an instance when every view and nested binding is present.
 */
package com.telsaria.chengyudict.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telsaria.chengyudict.R;

public final class FragmentStudyReciteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A FrameLayout, so a body view can be placed inside it at runtime.
   */
  @NonNull
  public final FrameLayout flReciteBodyContainer;

  @NonNull
  public final ImageView play;

  /**
   * Nested binding for the included plan-finished layout; its children are reached through this
   * object rather than through rootView.
   */
  @NonNull
  public final LayoutPlanFinishedBinding planFinished;

  @NonNull
  public final LinearLayout showDetail;

  @NonNull
  public final TextView mastered;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView spell;

  @NonNull
  public final TextView unfamiliar;

  /**
   * The toolbar is passed to the constructor last but is looked up fourth in bind; the field order
   * and the lookup order are independent.
   */
  @NonNull
  public final LayoutToolbarBinding toolbar;

  private FragmentStudyReciteBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flReciteBodyContainer, @NonNull ImageView play,
      @NonNull LayoutPlanFinishedBinding planFinished, @NonNull LinearLayout showDetail,
      @NonNull TextView mastered, @NonNull TextView name, @NonNull TextView spell,
      @NonNull TextView unfamiliar, @NonNull LayoutToolbarBinding toolbar) {
    this.rootView = rootView;
    this.flReciteBodyContainer = flReciteBodyContainer;
    this.play = play;
    this.planFinished = planFinished;
    this.showDetail = showDetail;
    this.mastered = mastered;
    this.name = name;
    this.spell = spell;
    this.unfamiliar = unfamiliar;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStudyReciteBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no layout parameters come from a container and the root is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStudyReciteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; attaching happens below, which requires a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_study_recite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStudyReciteBinding bind(@NonNull View rootView) {
    // The id variable holds the id of the lookup in progress, so the exception always names the
    // view that failed rather than the last view that was found.
    int id;
    missingId: {
      // Lookup order is fl_recite_body_container, iv_play, layout_plan_finished, layout_toolbar,
      // ll_show_detail, tv_mastered, tv_name, tv_spell and tv_unfamiliar. If both iv_play and
      // tv_name are missing, the error names iv_play.
      id = R.id.fl_recite_body_container;
      FrameLayout flReciteBodyContainer = ViewBindings.findChildViewById(rootView, id);
      if (flReciteBodyContainer == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ImageView play = ViewBindings.findChildViewById(rootView, id);
      if (play == null) {
        break missingId;
      }

      id = R.id.layout_plan_finished;
      View planFinished = ViewBindings.findChildViewById(rootView, id);
      if (planFinished == null) {
        break missingId;
      }
      // The included layout's root is wrapped as soon as it is found, before the remaining lookups
      // run.
      LayoutPlanFinishedBinding binding_planFinished = LayoutPlanFinishedBinding.bind(planFinished);

      id = R.id.layout_toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Same wrapping for the toolbar include, so both nested bindings exist before any TextView
      // is checked.
      LayoutToolbarBinding binding_toolbar = LayoutToolbarBinding.bind(toolbar);

      id = R.id.ll_show_detail;
      LinearLayout showDetail = ViewBindings.findChildViewById(rootView, id);
      if (showDetail == null) {
        break missingId;
      }

      id = R.id.tv_mastered;
      TextView mastered = ViewBindings.findChildViewById(rootView, id);
      if (mastered == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.tv_spell;
      TextView spell = ViewBindings.findChildViewById(rootView, id);
      if (spell == null) {
        break missingId;
      }

      id = R.id.tv_unfamiliar;
      TextView unfamiliar = ViewBindings.findChildViewById(rootView, id);
      if (unfamiliar == null) {
        break missingId;
      }

      // The constructor arguments follow field order, not lookup order, so the toolbar binding
      // goes last. The cast requires a ConstraintLayout root.
      return new FragmentStudyReciteBinding((ConstraintLayout) rootView, flReciteBodyContainer,
          play, binding_planFinished, showDetail, mastered, name, spell, unfamiliar,
          binding_toolbar);
    }
    // Only reached through a break; the resource name of the failed id makes up the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

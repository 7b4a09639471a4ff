/*
 * Binds the fragment_favor_manage layout: a FrameLayout container, an included toolbar, a
 * RadioGroup and two RadioButtons. Inflate builds the root and passes it to bind. Bind looks up
 * each child in a fixed order and wraps the toolbar include in LayoutToolbarBinding. It builds
 * this object through the private constructor only after all five are found; a missing id ends
 * bind with a NullPointerException naming it.
 */
package com.telsaria.chengyudict.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telsaria.chengyudict.R;

public final class FragmentFavorManageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flFavorActionsContainer;

  /**
   * Named by role; holds the binding for the include with id layout_toolbar, so the toolbar's own
   * views are reached through it.
   */
  @NonNull
  public final LayoutToolbarBinding toolbarLayout;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final RadioButton rbFavorFolder;

  @NonNull
  public final RadioButton rbFavorLog;

  private FragmentFavorManageBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flFavorActionsContainer, @NonNull LayoutToolbarBinding layoutToolbar,
      @NonNull RadioGroup radioGroup, @NonNull RadioButton rbFavorFolder,
      @NonNull RadioButton rbFavorLog) {
    this.rootView = rootView;
    this.flFavorActionsContainer = flFavorActionsContainer;
    this.toolbarLayout = layoutToolbar;
    this.radioGroup = radioGroup;
    this.rbFavorFolder = rbFavorFolder;
    this.rbFavorLog = rbFavorLog;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFavorManageBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach; the root is returned detached, without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFavorManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching; addView below does it, and needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_favor_manage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFavorManageBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.fl_favor_actions_container;
      FrameLayout flFavorActionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (flFavorActionsContainer == null) {
        break missingId;
      }

      id = R.id.layout_toolbar;
      View layoutToolbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutToolbar == null) {
        break missingId;
      }
      // Wrapping happens right after the lookup, so a missing view inside the toolbar include
      // surfaces before radio_group is checked.
      LayoutToolbarBinding binding_layoutToolbar = LayoutToolbarBinding.bind(layoutToolbar);

      id = R.id.radio_group;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.rb_favor_folder;
      RadioButton rbFavorFolder = ViewBindings.findChildViewById(rootView, id);
      if (rbFavorFolder == null) {
        break missingId;
      }

      // Last lookup; reaching the constructor means every one of the five children was found.
      id = R.id.rb_favor_log;
      RadioButton rbFavorLog = ViewBindings.findChildViewById(rootView, id);
      if (rbFavorLog == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other type throws ClassCastException.
      return new FragmentFavorManageBinding((ConstraintLayout) rootView, flFavorActionsContainer,
          binding_layoutToolbar, radioGroup, rbFavorFolder, rbFavorLog);
    }
    // Example message: "Missing required view with ID: com.telsaria.chengyudict:id/rb_favor_log".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

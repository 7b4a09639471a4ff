/*
 * Binds a layout whose ConstraintLayout root holds two LinearLayout groups and a label. bind casts
 * the root first, then looks up the three children by ID. It returns the binding, or throws a
 * NullPointerException that names the first ID not found.
 */
package com.telsaria.chengyudict.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telsaria.chengyudict.R;

public final class LayoutStudyTipsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  /**
   * Refers to the root itself; bind sets it from rootView rather than by ID.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final LinearLayout llStudyTips1;

  @NonNull
  public final LinearLayout llStudyTips2;

  @NonNull
  public final TextView tvCommonSenseLabel;

  private LayoutStudyTipsBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ConstraintLayout container, @NonNull LinearLayout llStudyTips1,
      @NonNull LinearLayout llStudyTips2, @NonNull TextView tvCommonSenseLabel) {
    this.rootLayout = rootLayout;
    this.container = container;
    this.llStudyTips1 = llStudyTips1;
    this.llStudyTips2 = llStudyTips2;
    this.tvCommonSenseLabel = tvCommonSenseLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static LayoutStudyTipsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Because the cast comes before any lookup, a root of another type fails with a
      // ClassCastException before any ID is checked.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.ll_study_tips1;
      LinearLayout llStudyTips1 = ViewBindings.findChildViewById(rootView, id);
      if (llStudyTips1 == null) {
        break missingId;
      }

      id = R.id.ll_study_tips2;
      LinearLayout llStudyTips2 = ViewBindings.findChildViewById(rootView, id);
      if (llStudyTips2 == null) {
        break missingId;
      }

      id = R.id.tv_common_sense_label;
      TextView tvCommonSenseLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvCommonSenseLabel == null) {
        break missingId;
      }

      return new LayoutStudyTipsBinding((ConstraintLayout) rootView, container, llStudyTips1,
          llStudyTips2, tvCommonSenseLabel);
    }
    // getResourceName turns the numeric id into its full resource name, so when only the second
    // group is absent the message ends in id/ll_study_tips2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

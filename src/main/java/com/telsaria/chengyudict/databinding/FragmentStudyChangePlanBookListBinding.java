/*
 * Binds the fragment_study_change_plan_book_list layout. inflate builds the view tree detached,
 * optionally adds it to a parent, and calls bind. bind finds the tips LinearLayout and the
 * RecyclerView under the root and returns an instance holding them with the ConstraintLayout root,
 * or throws NullPointerException with the name of the first missing id.
 */
package com.telsaria.chengyudict.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telsaria.chengyudict.R;

public final class FragmentStudyChangePlanBookListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llStudyChangePlanBookTips;

  @NonNull
  public final RecyclerView recBookList;

  private FragmentStudyChangePlanBookListBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout llStudyChangePlanBookTips, @NonNull RecyclerView recBookList) {
    this.rootView = rootView;
    this.llStudyChangePlanBookTips = llStudyChangePlanBookTips;
    this.recBookList = recBookList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStudyChangePlanBookListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStudyChangePlanBookListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is the layout root that bind casts;
    // addView below does the attaching, and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_study_change_plan_book_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStudyChangePlanBookListBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups run tips first, then rec_book_list; if both are absent only
      // ll_study_change_plan_book_tips is named, because the first break ends the block.
      id = R.id.ll_study_change_plan_book_tips;
      LinearLayout llStudyChangePlanBookTips = ViewBindings.findChildViewById(rootView, id);
      if (llStudyChangePlanBookTips == null) {
        break missingId;
      }

      id = R.id.rec_book_list;
      RecyclerView recBookList = ViewBindings.findChildViewById(rootView, id);
      if (recBookList == null) {
        break missingId;
      }

      // The cast throws ClassCastException when rootView is not a ConstraintLayout, even though
      // both children were found.
      return new FragmentStudyChangePlanBookListBinding((ConstraintLayout) rootView,
          llStudyChangePlanBookTips, recBookList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the fragment_study_misspell_item_detail layout: a ConstraintLayout
 * root and four TextViews for the idiom detail, misspelling, name and spelling. Callers can
 * inflate the layout with either inflate overload, and both end in bind. Callers can also hand an
 * already inflated view straight to bind. The constructor is private and only bind calls it, after
 * every child lookup has succeeded, so a built instance always holds all four views.
 */
package com.telsaria.chengyudict.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telsaria.chengyudict.R;

public final class FragmentStudyMisspellItemDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView idiomDetail;

  @NonNull
  public final TextView misspell;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView spell;

  private FragmentStudyMisspellItemDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView idiomDetail, @NonNull TextView misspell, @NonNull TextView name,
      @NonNull TextView spell) {
    this.rootView = rootView;
    this.idiomDetail = idiomDetail;
    this.misspell = misspell;
    this.name = name;
    this.spell = spell;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStudyMisspellItemDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so the inflated root gets no parent-derived layout parameters and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStudyMisspellItemDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so a non-null parent only supplies layout parameters; attaching
    // happens below, and a true attachToParent needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_study_misspell_item_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStudyMisspellItemDetailBinding bind(@NonNull View rootView) {
    // The id variable keeps the last id tried, so after a break it still names the view that was
    // not found.
    int id;
    // Each failed lookup breaks out of this labelled block to the exception below, so lookups stop
    // at the first missing view.
    missingId: {
      id = R.id.tv_idiom_detail;
      TextView idiomDetail = ViewBindings.findChildViewById(rootView, id);
      if (idiomDetail == null) {
        break missingId;
      }

      id = R.id.tv_misspell;
      TextView misspell = ViewBindings.findChildViewById(rootView, id);
      if (misspell == null) {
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

      // The cast assumes the layout's root is a ConstraintLayout; any other root type fails here
      // with ClassCastException.
      return new FragmentStudyMisspellItemDetailBinding((ConstraintLayout) rootView, idiomDetail,
          misspell, name, spell);
    }
    // Reached only through a break, and turns the numeric id into its resource name. For example,
    // a missing tv_name makes the message end with that view's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

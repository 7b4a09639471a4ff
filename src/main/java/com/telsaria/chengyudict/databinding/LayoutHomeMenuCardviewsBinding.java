/*
 * Binds four CardViews from an already inflated view. bind finds cardview_classic,
 * cardview_classify, cardview_index and cardview_random among its children, and the private
 * constructor stores them in classicCard, classifyCard, indexCard and randomCard alongside the
 * ConstraintLayout root.
 */
package com.telsaria.chengyudict.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telsaria.chengyudict.R;

public final class LayoutHomeMenuCardviewsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView classicCard;

  @NonNull
  public final CardView classifyCard;

  @NonNull
  public final CardView indexCard;

  @NonNull
  public final CardView randomCard;

  private LayoutHomeMenuCardviewsBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardviewClassic, @NonNull CardView cardviewClassify,
      @NonNull CardView cardviewIndex, @NonNull CardView cardviewRandom) {
    this.rootView = rootView;
    this.classicCard = cardviewClassic;
    this.classifyCard = cardviewClassify;
    this.indexCard = cardviewIndex;
    this.randomCard = cardviewRandom;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHomeMenuCardviewsBinding bind(@NonNull View rootView) {
    int id;
    // Each ID is stored in id before its lookup, so the first missing card in lookup order is the
    // one reported. With cardview_classic and cardview_index both absent, the message names
    // cardview_classic.
    missingId: {
      id = R.id.cardview_classic;
      CardView cardviewClassic = ViewBindings.findChildViewById(rootView, id);
      if (cardviewClassic == null) {
        break missingId;
      }

      id = R.id.cardview_classify;
      CardView cardviewClassify = ViewBindings.findChildViewById(rootView, id);
      if (cardviewClassify == null) {
        break missingId;
      }

      id = R.id.cardview_index;
      CardView cardviewIndex = ViewBindings.findChildViewById(rootView, id);
      if (cardviewIndex == null) {
        break missingId;
      }

      id = R.id.cardview_random;
      CardView cardviewRandom = ViewBindings.findChildViewById(rootView, id);
      if (cardviewRandom == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed, and the cast requires a ConstraintLayout
      // root.
      return new LayoutHomeMenuCardviewsBinding((ConstraintLayout) rootView, cardviewClassic,
          cardviewClassify, cardviewIndex, cardviewRandom);
    }
    // getResourceName gives the full resource name of id for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the favorite and history views of an already inflated view. bind looks up
 * five children by ID, takes the root itself as spanUpdatePadding, and passes all of them to the
 * private constructor.
 */
package com.telsaria.chengyudict.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telsaria.chengyudict.R;

public final class LayoutHomeFavorHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView icFavorite;

  @NonNull
  public final ImageView icHistory;

  @NonNull
  public final LinearLayout favorCard;

  @NonNull
  public final LinearLayout historyCard;

  /**
   * The same ConstraintLayout object as rootView, not a separate child.
   */
  @NonNull
  public final ConstraintLayout spanUpdatePadding;

  @NonNull
  public final TextView tvHistory;

  private LayoutHomeFavorHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView icFavorite, @NonNull ImageView icHistory,
      @NonNull LinearLayout llFavorite, @NonNull LinearLayout llHistory,
      @NonNull ConstraintLayout spanUpdatePadding, @NonNull TextView tvHistory) {
    this.rootView = rootView;
    this.icFavorite = icFavorite;
    this.icHistory = icHistory;
    // Field names differ from the lookup IDs: ll_favorite feeds favorCard and ll_history feeds
    // historyCard.
    this.favorCard = llFavorite;
    this.historyCard = llHistory;
    this.spanUpdatePadding = spanUpdatePadding;
    this.tvHistory = tvHistory;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHomeFavorHistoryBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order ic_favorite, ic_history, ll_favorite, ll_history, tv_history, and
    // id holds the current one. So if ic_history and tv_history are both missing, the exception
    // names ic_history.
    missingId: {
      id = R.id.ic_favorite;
      ImageView icFavorite = ViewBindings.findChildViewById(rootView, id);
      if (icFavorite == null) {
        break missingId;
      }

      id = R.id.ic_history;
      ImageView icHistory = ViewBindings.findChildViewById(rootView, id);
      if (icHistory == null) {
        break missingId;
      }

      id = R.id.ll_favorite;
      LinearLayout llFavorite = ViewBindings.findChildViewById(rootView, id);
      if (llFavorite == null) {
        break missingId;
      }

      id = R.id.ll_history;
      LinearLayout llHistory = ViewBindings.findChildViewById(rootView, id);
      if (llHistory == null) {
        break missingId;
      }

      // Taken from the root with a cast rather than a lookup, so it leaves id unchanged and cannot
      // cause a break. A root of another type throws a ClassCastException.
      ConstraintLayout spanUpdatePadding = (ConstraintLayout) rootView;

      id = R.id.tv_history;
      TextView tvHistory = ViewBindings.findChildViewById(rootView, id);
      if (tvHistory == null) {
        break missingId;
      }

      return new LayoutHomeFavorHistoryBinding((ConstraintLayout) rootView, icFavorite, icHistory,
          llFavorite, llHistory, spanUpdatePadding, tvHistory);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

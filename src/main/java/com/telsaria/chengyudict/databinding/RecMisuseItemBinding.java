/*
 * Wraps an inflated list-row layout in a typed holder for its root ConstraintLayout, the image
 * view ivVip and three name/pinyin text view pairs. inflate creates the view tree and passes it to
 * bind. bind looks up all seven children by id in a fixed order and either builds the binding or
 * throws for the first id that is absent. Callers receive every child as a non-null final field,
 * so row code can set text on all three entries without null checks.
 */
package com.telsaria.chengyudict.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telsaria.chengyudict.R;

/**
 * Holds the three idiom entries as parallel name and pinyin fields, ordered first, second, third.
 * They mirror the order that bind resolves them in.
 */
public final class RecMisuseItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivVip;

  @NonNull
  public final TextView tvFirstIdiomName;

  @NonNull
  public final TextView tvFirstIdiomPinyin;

  @NonNull
  public final TextView tvSecondIdiomName;

  @NonNull
  public final TextView tvSecondIdiomPinyin;

  @NonNull
  public final TextView tvThirdIdiomName;

  @NonNull
  public final TextView tvThirdIdiomPinyin;

  private RecMisuseItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivVip,
      @NonNull TextView tvFirstIdiomName, @NonNull TextView tvFirstIdiomPinyin,
      @NonNull TextView tvSecondIdiomName, @NonNull TextView tvSecondIdiomPinyin,
      @NonNull TextView tvThirdIdiomName, @NonNull TextView tvThirdIdiomPinyin) {
    this.rootView = rootView;
    this.ivVip = ivVip;
    this.tvFirstIdiomName = tvFirstIdiomName;
    this.tvFirstIdiomPinyin = tvFirstIdiomPinyin;
    this.tvSecondIdiomName = tvSecondIdiomName;
    this.tvSecondIdiomPinyin = tvSecondIdiomPinyin;
    this.tvThirdIdiomName = tvThirdIdiomName;
    this.tvThirdIdiomPinyin = tvThirdIdiomPinyin;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecMisuseItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and then calling addView keeps the returned view the layout's own root.
    // Note that when attachToParent is true, parent must be non-null even though the parameter
    // allows null.
    View root = inflater.inflate(R.layout.rec_misuse_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecMisuseItemBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block with its id.
    int id;
    // The same id variable is reused for every lookup, so after a break it always names the child
    // that was missing. If two children are both absent, only the first in lookup order is
    // reported.
    missingId: {
      // Lookups run in declaration order: ivVip, then each idiom's name before its pinyin. The
      // order fixes which missing id is reported when several are absent.
      id = R.id.iv_vip;
      ImageView ivVip = ViewBindings.findChildViewById(rootView, id);
      if (ivVip == null) {
        break missingId;
      }

      id = R.id.tv_first_idiom_name;
      TextView tvFirstIdiomName = ViewBindings.findChildViewById(rootView, id);
      if (tvFirstIdiomName == null) {
        break missingId;
      }

      id = R.id.tv_first_idiom_pinyin;
      TextView tvFirstIdiomPinyin = ViewBindings.findChildViewById(rootView, id);
      if (tvFirstIdiomPinyin == null) {
        break missingId;
      }

      id = R.id.tv_second_idiom_name;
      TextView tvSecondIdiomName = ViewBindings.findChildViewById(rootView, id);
      if (tvSecondIdiomName == null) {
        break missingId;
      }

      id = R.id.tv_second_idiom_pinyin;
      TextView tvSecondIdiomPinyin = ViewBindings.findChildViewById(rootView, id);
      if (tvSecondIdiomPinyin == null) {
        break missingId;
      }

      id = R.id.tv_third_idiom_name;
      TextView tvThirdIdiomName = ViewBindings.findChildViewById(rootView, id);
      if (tvThirdIdiomName == null) {
        break missingId;
      }

      id = R.id.tv_third_idiom_pinyin;
      TextView tvThirdIdiomPinyin = ViewBindings.findChildViewById(rootView, id);
      if (tvThirdIdiomPinyin == null) {
        break missingId;
      }

      // This is reached only if all seven lookups succeeded. The unchecked cast requires the
      // layout root to be a ConstraintLayout.
      return new RecMisuseItemBinding((ConstraintLayout) rootView, ivVip, tvFirstIdiomName,
          tvFirstIdiomPinyin, tvSecondIdiomName, tvSecondIdiomPinyin, tvThirdIdiomName,
          tvThirdIdiomPinyin);
    }
    // Resolves the failing integer id to its resource name for the message. The exception is
    // thrown as NullPointerException, so callers that catch that type will also catch a layout
    // mismatch.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

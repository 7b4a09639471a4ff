/*
 * Binds the item_favor_folder_belong layout. inflate builds the row and passes it to bind, which
 * looks up the two child views by ID and returns an instance holding them together with the
 * ConstraintLayout root.
 */
package com.telsaria.chengyudict.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telsaria.chengyudict.R;

/**
 * One folder row of the folder chooser: a check box with the folder name and its item count.
 */
public final class ItemFavorFolderBelongBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox cbFolder;

  @NonNull
  public final TextView tvFolderCount;

  private ItemFavorFolderBelongBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox cbFolder,
      @NonNull TextView tvFolderCount) {
    this.rootView = rootView;
    this.cbFolder = cbFolder;
    this.tvFolderCount = tvFolderCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFavorFolderBelongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here, and attaching happens below. That step
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_favor_folder_belong, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFavorFolderBelongBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it on the missing view. cb_folder is checked
    // first, so if both views are absent the message names cb_folder.
    missingId: {
      id = R.id.cb_folder;
      CheckBox cbFolder = ViewBindings.findChildViewById(rootView, id);
      if (cbFolder == null) {
        break missingId;
      }

      id = R.id.tv_folder_count;
      TextView tvFolderCount = ViewBindings.findChildViewById(rootView, id);
      if (tvFolderCount == null) {
        break missingId;
      }

      // The cast requires the row's root to be a ConstraintLayout.
      return new ItemFavorFolderBelongBinding((ConstraintLayout) rootView, cbFolder, tvFolderCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to eight views of a dialog layout with a ConstraintLayout root: two text
 * inputs with their TextInputLayouts, a SwitchMaterial and three text views. bind looks each one
 * up by id under the root and abandons the search, throwing, at the first absent view. Otherwise
 * it hands all eight, with the cast root, to the private constructor, after which callers use the
 * public fields and getRoot.
 */
package com.telsaria.chengyudict.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.telsaria.chengyudict.R;

public final class DialogFavorFolderActionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Field names differ from the layout ids. This one is found via et_folder_desc, and the others
   * map likewise, for example nameLayout to layout_name and itemCountText to
   * tv_folder_item_count_passed.
   */
  @NonNull
  public final TextInputEditText folderDescInput;

  @NonNull
  public final TextInputEditText folderNameInput;

  @NonNull
  public final TextInputLayout descLayout;

  @NonNull
  public final TextInputLayout nameLayout;

  @NonNull
  public final SwitchMaterial defaultFolderSwitch;

  @NonNull
  public final TextView itemCountText;

  @NonNull
  public final TextView saveText;

  @NonNull
  public final TextView titleText;

  /**
   * Private, so bind is the only way to create an instance. It stores its arguments without
   * checking them.
   */
  private DialogFavorFolderActionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputEditText folderDescInput, @NonNull TextInputEditText folderNameInput,
      @NonNull TextInputLayout descLayout, @NonNull TextInputLayout nameLayout,
      @NonNull SwitchMaterial defaultFolderSwitch, @NonNull TextView itemCountText,
      @NonNull TextView saveText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.folderDescInput = folderDescInput;
    this.folderNameInput = folderNameInput;
    this.descLayout = descLayout;
    this.nameLayout = nameLayout;
    this.defaultFolderSwitch = defaultFolderSwitch;
    this.itemCountText = itemCountText;
    this.saveText = saveText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFavorFolderActionBinding bind(@NonNull View rootView) {
    // The first missing view stops the lookup and is reported by its resource name.
    int id;
    // Lookup order is et_folder_desc, et_folder_name, layout_desc, layout_name,
    // switch_default_folder, tv_folder_item_count_passed, tv_save, tv_title. Example: a layout
    // lacking switch_default_folder fails after four successful lookups. The message names
    // switch_default_folder even if tv_save is also absent.
    missingId: {
      id = R.id.et_folder_desc;
      TextInputEditText folderDescInput = ViewBindings.findChildViewById(rootView, id);
      if (folderDescInput == null) {
        break missingId;
      }

      id = R.id.et_folder_name;
      TextInputEditText folderNameInput = ViewBindings.findChildViewById(rootView, id);
      if (folderNameInput == null) {
        break missingId;
      }

      // The edit texts are searched from the root rather than through their layouts, so the result
      // does not depend on which layout wraps which input.
      id = R.id.layout_desc;
      TextInputLayout descLayout = ViewBindings.findChildViewById(rootView, id);
      if (descLayout == null) {
        break missingId;
      }

      id = R.id.layout_name;
      TextInputLayout nameLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameLayout == null) {
        break missingId;
      }

      id = R.id.switch_default_folder;
      SwitchMaterial defaultFolderSwitch = ViewBindings.findChildViewById(rootView, id);
      if (defaultFolderSwitch == null) {
        break missingId;
      }

      id = R.id.tv_folder_item_count_passed;
      TextView itemCountText = ViewBindings.findChildViewById(rootView, id);
      if (itemCountText == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView saveText = ViewBindings.findChildViewById(rootView, id);
      if (saveText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast assumes the root is a ConstraintLayout and throws ClassCastException otherwise.
      // This happens only after every child was found.
      return new DialogFavorFolderActionBinding((ConstraintLayout) rootView, folderDescInput,
          folderNameInput, descLayout, nameLayout, defaultFolderSwitch, itemCountText, saveText,
          titleText);
    }
    // id still holds the value set right before the failing lookup, so the reported resource name
    // is that of the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

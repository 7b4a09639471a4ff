/*
 * Holds typed references to six views of a dialog layout with a ConstraintLayout root: a
 * TextInputEditText with its TextInputLayout and four text views. bind looks them up by id,
 * stopping and throwing at the first one absent. Otherwise it constructs the binding, after which
 * callers read the public fields and getRoot.
 */
package com.telsaria.chengyudict.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.telsaria.chengyudict.R;

public final class DialogRepeatConfirmBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound to et_confirm_retell. Field names here differ from the ids, for example
   * confirmInputLayout comes from textInputLayout_dialog_make_copy_confirm and messageText from
   * tv_dialog_msg.
   */
  @NonNull
  public final TextInputEditText retellInput;

  @NonNull
  public final TextInputLayout confirmInputLayout;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final TextView confirmText;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView titleText;

  /**
   * Stores its arguments unchecked. The non-null fields rely on bind having rejected any null
   * lookup first.
   */
  private DialogRepeatConfirmBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputEditText retellInput, @NonNull TextInputLayout confirmInputLayout,
      @NonNull TextView cancelText, @NonNull TextView confirmText, @NonNull TextView messageText,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.retellInput = retellInput;
    this.confirmInputLayout = confirmInputLayout;
    this.cancelText = cancelText;
    this.confirmText = confirmText;
    this.messageText = messageText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRepeatConfirmBinding bind(@NonNull View rootView) {
    // The first missing view stops the lookup and is reported by its resource name.
    int id;
    // Lookups follow the order et_confirm_retell, textInputLayout_dialog_make_copy_confirm,
    // tv_dialog_cancel, tv_dialog_confirm, tv_dialog_msg, tv_dialog_title. Example: if only
    // tv_dialog_msg is missing, four lookups succeed and the fifth breaks out. The message names
    // tv_dialog_msg, and tv_dialog_title is never checked.
    missingId: {
      id = R.id.et_confirm_retell;
      TextInputEditText retellInput = ViewBindings.findChildViewById(rootView, id);
      if (retellInput == null) {
        break missingId;
      }

      id = R.id.textInputLayout_dialog_make_copy_confirm;
      TextInputLayout confirmInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (confirmInputLayout == null) {
        break missingId;
      }

      id = R.id.tv_dialog_cancel;
      TextView cancelText = ViewBindings.findChildViewById(rootView, id);
      if (cancelText == null) {
        break missingId;
      }

      id = R.id.tv_dialog_confirm;
      TextView confirmText = ViewBindings.findChildViewById(rootView, id);
      if (confirmText == null) {
        break missingId;
      }

      id = R.id.tv_dialog_msg;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.tv_dialog_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout, after all six children
      // were found.
      return new DialogRepeatConfirmBinding((ConstraintLayout) rootView, retellInput,
          confirmInputLayout, cancelText, confirmText, messageText, titleText);
    }
    // Only reached by a break, when id identifies the absent view. Its full resource name goes
    // into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * A centered popup that makes the user type a given text exactly before an action goes ahead. The
 * caller passes a message template and the text, then sets an OnConfirmListener. onViewCreated
 * fills the message, which is the template formatted with the text, and the input hint, then wires
 * both buttons. Confirm compares the input with the text and, only on a match, calls the listener
 * and dismisses; cancel just dismisses.
 */
package com.telsaria.chengyudict.fragment.ui;

import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.telsaria.chengyudict.R;
import com.telsaria.chengyudict.databinding.DialogRepeatConfirmBinding;

import razerdp.basepopup.BasePopupWindow;

import app.util.SnackbarHelper;

public class RepeatConfirmPopup extends BasePopupWindow {

    /**
     * A String.format template whose placeholder receives repeatText.
     */
    private String title;  // 提示信息模板
    private String repeatText;  // 需要用户重复输入的信息

    // 监听器
    public interface OnConfirmListener {
        void onConfirm();
    }
    /**
     * Set through setConfirmListener and cleared in onDestroy.
     */
    OnConfirmListener confirmListener;

    private DialogRepeatConfirmBinding binding;

    public RepeatConfirmPopup(Context context, String title, String repeatText) {
        super(context);
        this.title = title;
        this.repeatText = repeatText;

        setContentView(createPopupById(R.layout.dialog_repeat_confirm));

        // The context has to be an AppCompatActivity for this cast to succeed.
        WindowManager windowManager = ((AppCompatActivity) context).getWindowManager();
        Display defaultDisplay = windowManager.getDefaultDisplay();
        Point screenSize = new Point();
        defaultDisplay.getSize(screenSize);
        int screenWidth = screenSize.x;
        double fixedWidth = screenWidth * 0.85;
        setWidth((int) fixedWidth);

        setOutSideTouchable(false);
        setOutSideDismiss(true);
        setPopupGravity(Gravity.CENTER);
        setOverlayMask(true);

        binding.retellInput.setHint(String.format(context.getString(R.string.msg_common_repeat_confirm_hint), repeatText));
    }

    private void onConfirmClicked(View rootView, View v) {
        // 校验输入内容是否正确
        if (confirmListener != null){
            // String.equals makes the match exact, so case, spaces and full-width characters must
            // all agree.
            if (!repeatText.equals(binding.retellInput.getText().toString())) {
                SnackbarHelper.show(v, rootView.getContext().getString(R.string.msg_make_copy_input_error));
                return;
            }
            confirmListener.onConfirm();
            dismiss();
        }
    }

    private void onCancelClicked(View v) {
        dismiss();
    }

    public void setConfirmListener(OnConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    public void onDestroy() {
        // Dropping the listener and the binding stops this popup from holding the caller and its
        // views.
        confirmListener = null;
        binding = null;

        super.onDestroy();
    }

    @Override
    public void onViewCreated(@NonNull View rootView) {
        super.onViewCreated(rootView);

        binding = DialogRepeatConfirmBinding.bind(rootView);

        binding.messageText.setText(String.format(title, repeatText));
        binding.retellInput.setHint(String.format(rootView.getContext().getString(R.string.msg_common_repeat_confirm_hint), repeatText));

        binding.confirmText.setOnClickListener(v -> onConfirmClicked(rootView, v));
        binding.cancelText.setOnClickListener(this::onCancelClicked);
    }
}

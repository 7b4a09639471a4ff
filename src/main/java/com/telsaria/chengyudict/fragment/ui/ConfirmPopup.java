/*
 * Centred yes/no popup that shows a caller-supplied message at 85% of the screen width. The caller
 * registers a ConfirmListener: Confirm runs it and then dismisses, while Cancel only dismisses.
 * onDestroy drops the listener and binding so nothing set by the caller outlives the popup.
 */
package com.telsaria.chengyudict.fragment.ui;

import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.telsaria.chengyudict.R;
import com.telsaria.chengyudict.databinding.DialogConfirmBinding;

import java.lang.ref.WeakReference;

import razerdp.basepopup.BasePopupWindow;

public class ConfirmPopup extends BasePopupWindow {

    private String message;
    private DialogConfirmBinding binding;
    ConfirmListener confirmListener;

    /**
     * The reference is read twice, and the second read is cast to AppCompatActivity, so it must
     * hold a live activity.
     */
    public ConfirmPopup(WeakReference<Context> activityRef, String message) {
        super(activityRef.get());
        this.message = message;
        setContentView(createPopupById(R.layout.dialog_confirm));
        Display display = ((AppCompatActivity) activityRef.get()).getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int screenWidth = size.x;
        // For example, a screen 1080 px wide gives a popup width of 918 px.
        setWidth((int) (screenWidth * 0.85));
        setOutSideTouchable(false);
        setOutSideDismiss(true);
        setPopupGravity(Gravity.CENTER);
        setOverlayMask(false);
    }

    public interface ConfirmListener {
        void onConfirm();
    }

    /**
     * With no listener set, Confirm does nothing and the popup stays open; otherwise the listener
     * runs before dismiss.
     */
    private void onConfirmClick(View view) {
        if (confirmListener != null) {
            confirmListener.onConfirm();
            dismiss();
        }
    }

    private void onCancelClick(View view) {
        dismiss();
    }

    public void setConfirmListener(ConfirmListener listener) {
        this.confirmListener = listener;
    }

    @Override
    public void onDestroy() {
        confirmListener = null;
        binding = null;
        super.onDestroy();
    }

    @Override
    public void onViewCreated(@NonNull View contentView) {
        super.onViewCreated(contentView);
        binding = DialogConfirmBinding.bind(contentView);
        binding.tvDialogMsg.setText(message);
        binding.tvDialogConfirm.setOnClickListener(this::onConfirmClick);
        binding.tvDialogCancel.setOnClickListener(this::onCancelClick);
    }
}

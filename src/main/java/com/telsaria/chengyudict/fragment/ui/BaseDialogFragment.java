/*
 * Base class for dialog fragments that take their layout resource and a type string from arguments
 * under "LAYOUT_RES_ID" and "DIALOG_TYPE", write both back into the saved state and read them from
 * it after recreation. onCreateView inflates that layout with no title, and onViewCreated passes
 * the root to the subclass's bindView. onStart styles the window: the "dialog_center_confirm" type
 * gets a centred window at 90% of the usable size, and every type gets a window laid out under the
 * system bars, with those bars made transparent.
 */
package com.telsaria.chengyudict.fragment.ui;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Insets;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.WindowMetrics;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import java.util.Objects;

import app.util.Logger;

public abstract class BaseDialogFragment extends DialogFragment implements View.OnClickListener {

    /**
     * Stays 0 if neither bundle supplies the key, since getInt defaults to 0.
     */
    private int layoutResId;
    private View rootView;
    private String dialogType = "";

    /**
     * Called once from onViewCreated with the root inflated in onCreateView.
     */
    protected abstract void bindView(View rootView);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state wins over arguments because onSaveInstanceState writes both keys back.
        if (savedInstanceState != null) {
            layoutResId = savedInstanceState.getInt("LAYOUT_RES_ID");
            dialogType = savedInstanceState.getString("DIALOG_TYPE");
        } else if (null != getArguments()) {
            layoutResId = getArguments().getInt("LAYOUT_RES_ID");
            dialogType = getArguments().getString("DIALOG_TYPE");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // 禁用标题
        Objects.requireNonNull(getDialog()).requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 将布局中的View绑定
        Logger.warn(getContext().toString());
        rootView = inflater.inflate(layoutResId, container, false);
        return rootView;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("LAYOUT_RES_ID", layoutResId);
        outState.putString("DIALOG_TYPE", dialogType);
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.warn("onStart=============");
        Dialog dialog = getDialog();
        Window window = Objects.requireNonNull(dialog).getWindow();
        if (dialogType.equals("dialog_center_confirm")) {
            int width, height;
            // On API 30+ the system bar insets are subtracted from the window bounds: 1080x2400
            // bounds with 80 px top and 120 px bottom bars give 1080x2200, so the window becomes
            // 972x1980. Older versions use the raw display metrics.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
                WindowMetrics windowMetrics = requireActivity().getWindowManager().getCurrentWindowMetrics();
                Insets insets = windowMetrics.getWindowInsets().getInsetsIgnoringVisibility(WindowInsets.Type.systemBars());
                width = windowMetrics.getBounds().width() - insets.left - insets.right;
                height = windowMetrics.getBounds().height() - insets.top - insets.bottom;
            } else {
                DisplayMetrics displayMetrics = new DisplayMetrics();
                requireActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                width = displayMetrics.widthPixels;
                height = displayMetrics.heightPixels;
            }
            // The cast truncates, so 0.9 of 1081 gives 972.
            window.setLayout((int) (width * 0.9), (int) (height * 0.9));
            // 对话框居中显示
            window.setGravity(android.view.Gravity.CENTER);
            // 设置对话框的显示和隐藏时的动画
            WindowManager.LayoutParams windowParams = window.getAttributes();
            windowParams.windowAnimations = android.R.style.Animation_Toast;
            window.setAttributes(windowParams);
        } else if (dialogType.equals("dialog_bottom_sheet")) {
        }
        // Either branch lets content draw behind the system bars, which is why both bar colours
        // are then set to transparent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.setDecorFitsSystemWindows(false);
        } else {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        window.setStatusBarColor(Color.TRANSPARENT); // 设置为透明
        window.setNavigationBarColor(Color.TRANSPARENT);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindView(rootView);
    }
}

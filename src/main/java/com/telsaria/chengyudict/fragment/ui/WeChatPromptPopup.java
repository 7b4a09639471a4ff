package com.telsaria.chengyudict.fragment.ui;

import android.content.Context;

import com.telsaria.chengyudict.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * Login prompt on the confirm layout: the caller sets the message (tv_dialog_msg) and the cancel
 * and confirm actions (tv_dialog_cancel, tv_dialog_confirm).
 */
public class WeChatPromptPopup extends BasePopupWindow {

    public WeChatPromptPopup(Context context) {
        super(context);
        setContentView(createPopupById(R.layout.dialog_confirm));
    }
}

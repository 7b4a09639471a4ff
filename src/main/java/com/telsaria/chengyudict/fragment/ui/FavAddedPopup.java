/*
 * Shows the popup_top_fav_added layout with its background cleared; outside taps neither dismiss
 * it nor pass through, so the caller has to dismiss it.
 */
package com.telsaria.chengyudict.fragment.ui;

import android.content.Context;

import com.telsaria.chengyudict.R;

import razerdp.basepopup.BasePopupWindow;

public class FavAddedPopup extends BasePopupWindow {

    public FavAddedPopup(Context context) {
        super(context);
        setContentView(createPopupById(R.layout.popup_top_fav_added));
        setBackground(0);
        setOutSideTouchable(false);
        setOutSideDismiss(false);
    }

}

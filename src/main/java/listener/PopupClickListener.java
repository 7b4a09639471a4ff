package listener;

import android.view.View;

import com.telsaria.chengyudict.fragment.ui.WeChatQrLoginPopup;

/** Clicks of the QR login popup: code 0 cancels it, code 1 asks WeChat for a login QR code. */
public class PopupClickListener implements View.OnClickListener {
    private final WeChatQrLoginPopup popup;
    private final int code;

    public PopupClickListener(WeChatQrLoginPopup popup, int code) {
        this.popup = popup;
        this.code = code;
    }

    @Override
    public void onClick(View v) {
        if (code == 0) {
            popup.dismiss();
        } else {
            popup.oauthApi.auth(popup.appId, popup.scope, popup.nonce,
                    String.valueOf(System.currentTimeMillis() / 1000), popup.state, popup);
        }
    }
}

package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.Window;

import com.telsaria.chengyudict.databinding.DialogPrivacyBinding;

/** The consent dialog of the first start; it closes only through its own buttons. */
public class PrivacyDialog extends Dialog {

    public PrivacyDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(DialogPrivacyBinding.inflate(LayoutInflater.from(context)).getRoot());
        setCancelable(false);
    }
}

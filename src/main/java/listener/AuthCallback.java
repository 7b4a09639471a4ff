/*
 * Retrofit callback for the QR login call. A successful response with a body is saved to
 * preferences as JSON, published through WeixinLiveData, and then closes the popup. Any other
 * outcome keeps the popup open and shows a toast.
 */
package listener;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.telsaria.chengyudict.bean.WxUser;
import com.telsaria.chengyudict.fragment.ui.WeChatQrLoginPopup;
import com.telsaria.chengyudict.viewmodel.WeixinLiveData;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.util.PrefsUtil;

/** Result of the QR-code login: the user is stored as "spWxUser", as WXEntryActivity does. */
public class AuthCallback implements Callback<WxUser> {
    private final WeChatQrLoginPopup popup;
    private final Context context;

    public AuthCallback(WeChatQrLoginPopup popup, Context context) {
        this.popup = popup;
        this.context = context;
    }

    @Override
    public void onResponse(@NonNull Call<WxUser> call, @NonNull Response<WxUser> response) {
        WxUser wxUser = response.body();
        // An HTTP error status and a missing body both count as failure, and the early return
        // keeps the popup up so the user can scan again.
        if (!response.isSuccessful() || wxUser == null) {
            popup.showToast("微信扫码登录未成功，请重试");
            return;
        }
        // The user is saved as Gson JSON under the same key the app reads the stored user from.
        PrefsUtil.put(context, "spWxUser", new Gson().toJson(wxUser));
        WeixinLiveData.getInstance().setLoginSuccess(wxUser);
        popup.dismiss();
    }

    @Override
    public void onFailure(@NonNull Call<WxUser> call, @NonNull Throwable t) {
        // Retrofit calls this when no HTTP response arrives, for example on a network error; the
        // throwable's message is appended to the toast.
        popup.showToast("微信扫码登录失败：" + t.getMessage());
    }
}

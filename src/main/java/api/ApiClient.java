package api;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.telsaria.chengyudict.MyApplication;
import com.telsaria.chengyudict.R;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import app.util.PrefsUtil;

/**
 * The one Retrofit holder of the app. Its base URL is the one server setting: the pref
 * "server_base_url", defaulting to R.string.server_base_url; a changed setting builds a new Retrofit.
 */
public class ApiClient {
    private static Retrofit retrofit;

    public static String getBaseUrl() {
        Context context = MyApplication.getAppContext();
        return (String) PrefsUtil.get(context, "server_base_url", context.getString(R.string.server_base_url));
    }

    public static synchronized Retrofit getRetrofit() {
        String baseUrl = getBaseUrl();
        if (retrofit == null || !retrofit.baseUrl().toString().equals(baseUrl)) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    // Callbacks on the main thread, as Retrofit does by itself on Android devices.
                    .callbackExecutor(ContextCompat.getMainExecutor(MyApplication.getAppContext()))
                    .build();
        }
        return retrofit;
    }
}

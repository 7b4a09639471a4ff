/*
 * Declares the captcha calls: one fetches a captcha as a raw body that Gson does not convert, the
 * other checks the typed input and answers with a Boolean.
 */
package app.api;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/** Relative to the feedback base, ApiClient.getBaseUrl() + "feedback/". */
public interface FeedbackApi {
    @GET("kaptcha/code")
    Call<ResponseBody> getCaptcha(@Query("c") String random);

    @GET("kaptcha/checkCode")
    Call<Boolean> checkCaptcha(@Query("inputCode") String code);
}

/*
 * Declares the account calls relative to the Retrofit base URL: WeChat login by code, token
 * refresh, logout and account deletion, all taking query parameters.
 */
package api;

import com.telsaria.chengyudict.bean.WxUser;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface UserApi {
    @GET("user/wxLogin")
    Call<WxUser> wxLogin(@Query("code") String code);

    /**
     * Sends its id under "openid" in lower case, unlike the "openId" of logout and delete.
     */
    @GET("user/refreshToken")
    Call<String> refreshToken(@Query("openid") String openid, @Query("refreshToken") String refreshToken);

    @POST("user/logout")
    Call<Boolean> logout(@Query("openId") String openId);

    @POST("user/delete")
    Call<Boolean> deleteAccount(@Query("openId") String openId);
}

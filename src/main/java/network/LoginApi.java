/*
 * Retrofit endpoint: POST user/qrLogin, with authCode and deviceId as query parameters, returning
 * a WxUser.
 */
package network;

import com.telsaria.chengyudict.bean.WxUser;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface LoginApi {
    @POST("user/qrLogin")
    Call<WxUser> wechatLogin(@Query("authCode") String authCode, @Query("deviceId") String deviceId);
}

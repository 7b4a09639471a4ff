/*
 * Declares one Retrofit call, GET app/version, read into an AppVersionVO.
 */
package api;

import com.telsaria.chengyudict.vo.AppVersionVO;

import retrofit2.Call;
import retrofit2.http.GET;

public interface ApiService {
    @GET("app/version")
    Call<AppVersionVO> getAppVersion();
}

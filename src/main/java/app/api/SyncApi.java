/*
 * Declares both sync calls on one path: POST sends the local changes with the token and gets a
 * Long back, GET fetches a ChangesVO for the token and lastSyncTime.
 */
package app.api;

import com.telsaria.chengyudict.vo.ChangesVO;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface SyncApi {
    @POST("sync/changes")
    Call<Long> postChanges(@Query("token") String token, @Body ChangesVO changes);

    @GET("sync/changes")
    Call<ChangesVO> getChanges(@Query("token") String token, @Query("lastSyncTime") long lastSyncTime);
}

/*
 * Declares the VIP queries by openId: the end date, read as a java.sql.Date, and the list of past
 * orders.
 */
package api;

import com.telsaria.chengyudict.vo.OrderVO;

import java.sql.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface VipApi {
    @GET("vip/endDate")
    Call<Date> getVipEndDate(@Query("openId") String openId);

    @GET("vip/orders")
    Call<List<OrderVO>> getOrderHistory(@Query("openId") String openId);
}

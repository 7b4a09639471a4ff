/*
 * Declares POST pay/prepay: a PaymentVO goes as the JSON body, and the answer is read as a
 * string-keyed map.
 */
package api;

import com.telsaria.chengyudict.vo.PaymentVO;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface PaymentApi {
    @POST("pay/prepay")
    Call<Map<String, Object>> createPrePay(@Body PaymentVO paymentVO);
}

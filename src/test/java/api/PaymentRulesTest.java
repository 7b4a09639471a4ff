package api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.telsaria.chengyudict.bean.WxUser;
import com.telsaria.chengyudict.vo.OrderVO;
import com.telsaria.chengyudict.vo.PaymentVO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import app.util.PrefsUtil;
import server.DictServer;

@RunWith(RobolectricTestRunner.class)
public class PaymentRulesTest {
    private DictServer server;

    @Before
    public void setUp() throws Exception {
        server = new DictServer(0).start();
        PrefsUtil.put(RuntimeEnvironment.getApplication(), "server_base_url", server.baseUrl());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void prePayAnswersUnpaidAndTheOrderStaysUnpaid() throws Exception {
        WxUser user = ApiClient.getRetrofit().create(UserApi.class).wxLogin("c1").execute().body();
        PaymentVO payment = new PaymentVO();
        payment.setUserId(user.getUserId());
        payment.setProductId(2);
        payment.setActualAmount(38.0);

        Map<String, Object> answer = ApiClient.getRetrofit().create(PaymentApi.class).createPrePay(payment).execute().body();

        assertEquals(402.0, answer.get("code"));
        VipApi vipApi = ApiClient.getRetrofit().create(VipApi.class);
        List<OrderVO> orders = vipApi.getOrderHistory(user.getOpenid()).execute().body();
        assertEquals("年度会员", orders.get(0).getProductName());
        assertEquals(0, orders.get(0).getOrderStatus().intValue());
        assertFalse(vipApi.getVipEndDate(user.getOpenid()).execute().isSuccessful());
    }
}

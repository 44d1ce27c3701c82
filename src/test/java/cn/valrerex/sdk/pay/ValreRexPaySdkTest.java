/*
 * Robolectric checks of ValreRexPaySdk's subscribe, queryOrders, getOrder and validate calls. Each
 * handler stores its result in fields or arrays. Server calls are polled with Looping.until, while
 * parameter errors are read at once because they are answered before the call returns. One test
 * signs in through MainActivity, places an unpaid order, forces an unsupported payment channel,
 * then lists and fetches that order. The other sends bad or missing fields and expects
 * ERR_NOT_VALID_PARAMETERS.
 */
package cn.valrerex.sdk.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import cn.valrerex.sdk.pay.bean.Goods;
import cn.valrerex.sdk.pay.bean.Order;
import cn.valrerex.sdk.pay.bean.PayInfo;
import cn.valrerex.sdk.pay.bean.SubscribeInfo;
import cn.valrerex.sdk.pay.bean.sales.DeliveryItem;
import cn.valrerex.sdk.pay.bean.sales.ServiceInfo;
import cn.valrerex.sdk.pay.constants.Sort;
import cn.valrerex.sdk.pay.handler.GetOrderHandler;
import cn.valrerex.sdk.pay.handler.QueryOrdersHandler;
import cn.valrerex.sdk.pay.handler.SubscribeHandler;
import cn.valrerex.sdk.pay.handler.ValidateHandler;
import cn.valrerex.sdk.user.auth.Oauth2AccessToken;

import com.jaldaza.gke.AppApplication;
import com.jaldaza.gke.Looping;
import com.jaldaza.gke.SignInTest;
import com.jaldaza.gke.stub.StubServer;
import com.jaldaza.gke.ui.MainActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The pay SDK's public calls against the stand-in server; every outcome comes through the handler.
 */
@RunWith(RobolectricTestRunner.class)
public class ValreRexPaySdkTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final ValreRexPaySdk sdk = new ValreRexPaySdk();
    // code and message of the last handler call
    private String code, message;

    /**
     * Builds a subscribe request for one goods at 321 fen with the given user id and payment code;
     * the ServiceInfo and DeliveryItem are left empty.
     */
    private static SubscribeInfo info(String userId, String paymentCode) {
        SubscribeInfo info = new SubscribeInfo();
        info.setUserId(userId);
        info.setUsernum("13800000001");
        info.setServiceInfo(new ServiceInfo());
        PayInfo pay = new PayInfo();
        pay.setPaymentCode(paymentCode);
        pay.setAmount(321);
        info.setPayInfo(pay);
        Goods goods = new Goods();
        goods.setId("G_ALIPAY");
        goods.setName("单片点播");
        info.setGoods(goods);
        info.setMainDeliveryItem(new DeliveryItem());
        return info;
    }

    /**
     * Records only the code and message; the order id, the order and the pay fields are ignored.
     */
    private SubscribeHandler subscribed() {
        return new SubscribeHandler() {
            public void onResult(String c, String m, String orderId, Order order, String payUrl, String payParams) {
                code = c;
                message = m;
            }
        };
    }

    @Test
    public void getOrderAndQueryOrders() {
        StubServer.start();
        // signed in through the app, which also gives the SDK its signing handler
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = home.get();
        // doLogin needs main.sdk, which is not yet set when setup returns, so the check polls for
        // it.
        Looping.until(() -> main.sdk != null);
        main.doLogin();
        SignInTest.returnFromSignIn(home);
        AppApplication app = (AppApplication) main.getApplication();
        Oauth2AccessToken t = app.getAccesstoken();
        // a new order of 321 fen, left unpaid at Alipay
        SubscribeInfo info = info(t.getUserId(), "ALI_PAY");
        info.setAccessToken(t.getToken());
        sdk.subscribe(context, info, subscribed());
        Looping.until(() -> code != null);
        // An order left unpaid at Alipay comes back as ERR_UNKNOWN.
        assertEquals("ERR_UNKNOWN", code);
        // the server asks for a channel the SDK can't start: the handler still answers
        StubServer.setPaymentChannel("WEIXIN_PAY");
        // Clearing code makes the next poll wait for the new answer instead of seeing the old one.
        code = null;
        sdk.subscribe(context, info, subscribed());
        Looping.until(() -> code != null);
        StubServer.setPaymentChannel(null);
        assertEquals("ERR_UNKNOWN", code);
        assertEquals("no ALI_PAY or SUNNY_MOBILE_BOSS sub-payment", message);

        // Array slots let the anonymous handler hand results back; a non-null page[1] means the
        // answer arrived.
        Object[] page = new Object[2];
        // Orders are asked for newest first with Sort.DESC, and the 1 passed comes back as
        // pageNum.
        sdk.queryOrders(context, t.getToken(), t.getUserId(), t.getUsernum(), null, Sort.DESC, 1, 2, null, null,
                new QueryOrdersHandler() {
                    public void onResult(String c, String m, int total, int pageNum, List<Order> orders) {
                        page[0] = pageNum;
                        page[1] = orders;
                    }
                });
        Looping.until(() -> page[1] != null);
        assertEquals(1, page[0]);
        List<Order> orders = (List<Order>) page[1];
        // In descending order the first entry is the order just placed, which its 321 fen amount
        // confirms.
        Order newest = orders.get(0);
        assertEquals(321, newest.getCurrentPaymentInfo().getSubPaymentInfoList().get(0).getAmount());

        Order[] got = new Order[1];
        sdk.getOrder(context, t.getToken(), t.getUserId(), t.getUsernum(), newest.getOrderId(), new GetOrderHandler() {
            public void onResult(String c, String m, Order order) {
                got[0] = order;
            }
        });
        Looping.until(() -> got[0] != null);
        assertEquals(newest.getOrderId(), got[0].getOrderId());
        // Nothing paid the order, so the order fetched by id is still WAIT2PAY, the name of
        // OrderStatus.WAIT2PAY.
        assertEquals("WAIT2PAY", got[0].getStatus());
    }

    @Test
    public void missingFieldsAnswerThroughHandler() {
        // An empty userId fails the check with no network call, so the handler has already run
        // when subscribe returns.
        sdk.subscribe(context, info("", "ALI_PAY"), subscribed());
        assertEquals("ERR_NOT_VALID_PARAMETERS", code);
        assertEquals("miss info [subscribeInfo.userId]", message);
        // CASH is refused as a parameter error, because the message names only ALI_PAY and
        // SUNNY_MOBILE_BOSS.
        sdk.subscribe(context, info("10001", "CASH"), subscribed());
        assertEquals("ERR_NOT_VALID_PARAMETERS", code);
        code = null;
        sdk.validate(context, "token", "10001", "V1", "", new ValidateHandler() {
            public void onResult(String c, String m, String data, Order order) {
                code = c;
                message = m;
            }
        });
        assertEquals("ERR_NOT_VALID_PARAMETERS", code);
        assertEquals("missing info [validId] or [validCode]", message);
        // Seeded with a non-null order, so the null check proves the handler passed null rather
        // than never running.
        Order[] got = {new Order()};
        sdk.getOrder(context, "token", "10001", null, null, new GetOrderHandler() {
            public void onResult(String c, String m, Order order) {
                code = c;
                got[0] = order;
            }
        });
        assertEquals("ERR_NOT_VALID_PARAMETERS", code);
        assertNull(got[0]);
    }
}

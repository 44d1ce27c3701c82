/*
 * Static helpers that check caller input and turn it into parameter maps for an order lookup, an
 * order list query and a subscription request. Each validate method throws at the first missing or
 * invalid field, and validateSubscribeInfo chains into validatePayInfo and validateGoods. The
 * build methods do no checks of their own and only copy values into a HashMap keyed by request
 * field names. buildSubscribe reads nested objects without null checks, so validateSubscribeInfo
 * has to pass before it is called. No state is kept between calls.
 */
package cn.valrerex.sdk.pay.service.helper;

import android.content.Context;
import android.text.TextUtils;

import cn.valrerex.sdk.common.config.MetaData;
import cn.valrerex.sdk.common.exception.MissParameterException;
import cn.valrerex.sdk.common.exception.ParaWrongException;
import cn.valrerex.sdk.pay.bean.Bid;
import cn.valrerex.sdk.pay.bean.Goods;
import cn.valrerex.sdk.pay.bean.GoodsInfo;
import cn.valrerex.sdk.pay.bean.PayInfo;
import cn.valrerex.sdk.pay.bean.SubscribeInfo;
import cn.valrerex.sdk.pay.bean.sales.DeliveryItem;
import cn.valrerex.sdk.pay.bean.sales.Promotion;
import cn.valrerex.sdk.pay.bean.sales.ServiceInfo;
import cn.valrerex.sdk.pay.constants.PaymentCode;
import cn.valrerex.sdk.pay.constants.Sort;

import java.util.HashMap;
import java.util.Map;

public class ValreRexPayServiceHelper {

    //##################获取订单参数校验####################//
    public static void validateGetOrder(
            String externalOrderId,
            String orderId,
            String userId,
            String accessToken) throws MissParameterException {
        // Either order id is enough; this fails only when both are empty. userToken is not checked
        // here, so it may reach buildGetOrder as null.
        if (TextUtils.isEmpty(externalOrderId) && TextUtils.isEmpty(orderId)) {
            throw new MissParameterException("miss info [externalOrderId] or [orderId]");
        }
        if (TextUtils.isEmpty(userId)) {
            throw new MissParameterException("miss info [userId]");
        }
        if (TextUtils.isEmpty(accessToken)) {
            throw new MissParameterException("miss info [accessToken]");
        }
    }

    //##################构建获取订单接口参数####################//
    public static Map<String, Object> buildGetOrder(String externalOrderId,
                                                    String orderId,
                                                    String userToken,
                                                    String userId,
                                                    String accessToken) {
        // Every key is put even when its value is null, so the map always has five entries and one
        // of the two order ids may be null.
        Map<String, Object> params = new HashMap<>();
        params.put("externalOrderId", externalOrderId);
        params.put("orderId", orderId);
        params.put("userToken", userToken);
        params.put("userId", userId);
        params.put("accessToken", accessToken);
        return params;
    }

    //##################构建订单列表查询接口参数####################//
    public static Map<String, Object> buildQueryOrders(String userToken, String userId,
                                                       String accessToken, String startTime,
                                                       String endTime, Sort sort, int pageSize, int pageNum,
                                                       String[] serviceCodes,
                                                       String orderStatus) {
        Map<String, Object> params = new HashMap<>();
        params.put("userToken", userToken);
        params.put("userId", userId);
        params.put("accessToken", accessToken);
        params.put("startTime", startTime);
        params.put("endTime", endTime);
        // Any sort other than ASC, null included, is sent as "desc".
        params.put("sort", sort == Sort.ASC ? "asc" : "desc");
        // pageSize and pageNum go in as boxed Integers and serviceCodes as the array itself; no
        // range or emptiness check is made here.
        params.put("pageSize", pageSize);
        params.put("pageNum", pageNum);
        params.put("serviceCodes", serviceCodes);
        params.put("orderStatus", orderStatus);
        return params;
    }

    //###############构建订购接口参数###################//
    public static Map<String, Object> buildSubscribe(Context context, SubscribeInfo subscribeInfo) {
        // The channel id comes from app metadata, not from subscribeInfo.
        String channelId = MetaData.getValue(context, MetaData.SUNNY_CHANNEL_ID);
        String externalOrderId = subscribeInfo.getExternalOrderId();
        String site = "xxx";
        String userToken = null;
        ServiceInfo serviceInfo = subscribeInfo.getServiceInfo();
        // Exactly one bid is sent, built from the pay info.
        Bid[] bids = new Bid[1];
        bids[0] = Bid.buildBid(subscribeInfo.getPayInfo());
        boolean autoSubscription = subscribeInfo.isAutoSubscription();
        boolean prolongAuthSupport = subscribeInfo.isProlongAuthSupport();
        GoodsInfo goodsInfo = GoodsInfo.buildGoodsInfo(subscribeInfo.getGoods());
        // Fixed order values: one unit and rawPrice 0, while salesPrice is the pay amount, e.g.
        // amount 600 gives salesPrice 600 and rawPrice 0. getPayInfo() is dereferenced here
        // without a check, so validatePayInfo must have passed.
        int count = 1;
        int rawPrice = 0;
        int salesPrice = subscribeInfo.getPayInfo().getAmount();
        Promotion[] promotions = null;
        // Delivery is always requested with only the main item; the optional fields left null here
        // still appear as keys in the final map.
        boolean needDeliver = true;
        DeliveryItem mainDeliveryItem = subscribeInfo.getMainDeliveryItem();
        DeliveryItem[] extDeliveryItems = null;
        String deliveryUserID = null;
        String userId = subscribeInfo.getUserId();
        String accessToken = subscribeInfo.getAccessToken();
        String notifyUrl = null;
        String returnUrl = null;
        // legacyInfo is the only map built here, and it carries just usernum, which
        // validateSubscribeInfo requires to be non-empty.
        Map<String, String> legacyInfo = new HashMap<>();
        Map<String, String> logisticsInfo = null;
        Map<String, Object> extInfo = subscribeInfo.getExtInfo();
        legacyInfo.put("usernum", subscribeInfo.getUsernum());
        //构建参数
        return subscribeInputParams2Map(
                externalOrderId, site, channelId,
                serviceInfo, bids, autoSubscription,
                prolongAuthSupport, goodsInfo, count,
                rawPrice, salesPrice, promotions, needDeliver,
                mainDeliveryItem, extDeliveryItems, deliveryUserID,
                userToken, userId, accessToken, notifyUrl, returnUrl,
                legacyInfo, logisticsInfo, extInfo);
    }

    /**
     * Checks run in a fixed order and stop at the first failure. Missing fields raise
     * MissParameterException; ParaWrongException can only come from validatePayInfo.
     */
    public static void validateSubscribeInfo(SubscribeInfo subscribeInfo) throws MissParameterException, ParaWrongException {
        if (subscribeInfo == null) {
            throw new MissParameterException("miss info [subscribeInfo]");
        }
        if (TextUtils.isEmpty(subscribeInfo.getUserId())) {
            throw new MissParameterException("miss info [subscribeInfo.userId]");
        }
        if (TextUtils.isEmpty(subscribeInfo.getUsernum())) {
            throw new MissParameterException("miss info [subscribeInfo.usernum]");
        }
        if (subscribeInfo.getServiceInfo() == null) {
            throw new MissParameterException("miss info [subscribeInfo.serviceInfo]");
        }
        // The pay info and goods checks run after serviceInfo and before mainDeliveryItem, so when
        // several fields are missing, their errors are reported first.
        validatePayInfo(subscribeInfo.getPayInfo());
        validateGoods(subscribeInfo.getGoods());
        if (subscribeInfo.getMainDeliveryItem() == null) {
            throw new MissParameterException("miss info [subscribeInfo.mainDeliveryItem]");
        }
    }

    public static void validateGoods(Goods goods) throws MissParameterException {
        if (goods == null) {
            // The messages refer to goodsInfo, the key this object is sent under once
            // buildSubscribe converts it.
            throw new MissParameterException("miss info [subscribeInfo.goodsInfo]");
        }
        if (TextUtils.isEmpty(goods.getId())) {
            throw new MissParameterException("miss info [subscribeInfo.goodsInfo.id]");
        }
        if (TextUtils.isEmpty(goods.getName())) {
            throw new MissParameterException("miss info [subscribeInfo.goodsInfo.name]");
        }
    }

    public static void validatePayInfo(PayInfo payInfo) throws MissParameterException, ParaWrongException {
        if (payInfo == null) {
            throw new MissParameterException("miss info [subscribeInfo.payInfo]");
        }
        if (TextUtils.isEmpty(payInfo.getPaymentCode())) {
            throw new MissParameterException("miss info [subscribeInfo.payInfo.paymentCode]");
        } else {
            // A code that is present but not in PaymentCode.VALID_PAY_CODES raises
            // ParaWrongException rather than MissParameterException.
            if (!PaymentCode.VALID_PAY_CODES.contains(payInfo.getPaymentCode())) {
                throw new ParaWrongException("[subscribeInfo.payInfo.paymentCode] must be ALI_PAY or MOBILE_BOSS");
            }
        }
        // Both BOSS codes need a charge with operCode, cpCode and productId all non-empty; other
        // valid codes skip this block, so a charge is optional for them.
        if (PaymentCode.SUNNY_MOBILE_BOSS.equals(payInfo.getPaymentCode()) ||
                PaymentCode.MOBILE_BOSS.equals(payInfo.getPaymentCode())) {
            if (payInfo.getCharge() == null) {
                throw new MissParameterException("miss info [subscribeInfo.payInfo.charge]");
            } else {
                if (TextUtils.isEmpty(payInfo.getCharge().getOperCode())) {
                    throw new MissParameterException("miss info [subscribeInfo.payInfo.charge.operCode]");
                }
                if (TextUtils.isEmpty(payInfo.getCharge().getCpCode())) {
                    throw new MissParameterException("miss info [subscribeInfo.payInfo.charge.cpCode]");
                }
                if (TextUtils.isEmpty(payInfo.getCharge().getProductId())) {
                    throw new MissParameterException("miss info [subscribeInfo.payInfo.charge.productId]");
                }
            }
        }
    }

    /**
     * Copies 24 positional arguments into keys of the same names, nulls included, without checks.
     * Many neighbouring parameters share a type, so the compiler cannot catch a swapped argument
     * and callers must follow the signature order exactly.
     */
    public static Map<String, Object> subscribeInputParams2Map(
            String externalOrderId, String site, String channelId,
            ServiceInfo serviceInfo, Bid[] bids, boolean autoSubscription,
            boolean prolongAuthSupport, GoodsInfo goodsInfo, int count,
            int rawPrice, int salesPrice, Promotion[] promotions,
            boolean needDeliver, DeliveryItem mainDeliveryItem, DeliveryItem[] extDeliveryItems,
            String deliveryUserID, String userToken, String userId, String accessToken,
            String notifyUrl, String returnUrl, Map<String, String> legacyInfo,
            Map<String, String> logisticsInfo, Map<String, Object> extInfo) {
        Map<String, Object> params = new HashMap<>();
        params.put("externalOrderId", externalOrderId);
        params.put("site", site);
        params.put("channelId", channelId);
        params.put("serviceInfo", serviceInfo);
        params.put("bids", bids);
        params.put("autoSubscription", autoSubscription);
        params.put("prolongAuthSupport", prolongAuthSupport);
        params.put("goodsInfo", goodsInfo);
        params.put("count", count);
        params.put("rawPrice", rawPrice);
        params.put("salesPrice", salesPrice);
        params.put("promotions", promotions);
        params.put("needDeliver", needDeliver);
        params.put("mainDeliveryItem", mainDeliveryItem);
        params.put("extDeliveryItems", extDeliveryItems);
        params.put("deliveryUserID", deliveryUserID);
        params.put("userToken", userToken);
        params.put("userId", userId);
        params.put("accessToken", accessToken);
        params.put("notifyUrl", notifyUrl);
        params.put("returnUrl", returnUrl);
        params.put("legacyInfo", legacyInfo);
        params.put("logisticsInfo", logisticsInfo);
        params.put("extInfo", extInfo);
        return params;
    }
}

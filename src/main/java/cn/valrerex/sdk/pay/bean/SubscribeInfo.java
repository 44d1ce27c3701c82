/*
 * Carries the user, order, goods, payment and delivery details of one subscription request. A
 * caller fills it through setters and passes it to ValreRexPaySdk.subscribe. That method forwards
 * it to the service and reports MissParameterException or ParaWrongException as
 * ERR_NOT_VALID_PARAMETERS through the handler. Every setter stores the given reference unchanged,
 * so a map or object changed by the caller after setting is seen by later readers.
 */
package cn.valrerex.sdk.pay.bean;

import cn.valrerex.sdk.pay.bean.sales.DeliveryItem;
import cn.valrerex.sdk.pay.bean.sales.ServiceInfo;

import java.util.Map;

/**
 * Mutable holder passed to ValreRexPaySdk.subscribe; nothing here checks for missing fields, and
 * the boolean flags default to false when never set.
 */
public class SubscribeInfo {

    /**
     * ValreRexPaySdk.subscribe receives only this object and the handler, unlike the other SDK
     * calls, which take userId and accessToken as arguments. Here these values travel as fields
     * instead.
     */
    private String userId;

    private String usernum;


    private String accessToken;

    /**
     * 应用提交的订单id
     */
    private String externalOrderId;

    private Goods goods;

    private PayInfo payInfo;

    /**
     * Values are Object here, whereas Bid.extInfo maps String to String, so entries cannot be
     * moved between the two without conversion.
     */
    private Map<String, Object> extInfo;

    /**
     * 是否自动订购
     */
    private boolean autoSubscription;

    /**
     * 是否支持续包鉴权
     */
    private boolean prolongAuthSupport;

    /**
     * 主推权益信息
     */
    private DeliveryItem mainDeliveryItem;

    /**
     * GoodsService exposes mainDeliveryItem and serviceInfo of these same types, so values from a
     * price query result can be set here directly.
     */
    private ServiceInfo serviceInfo;

    public String getAccessToken() {
        return accessToken;
    }

    public Map<String, Object> getExtInfo() {
        return extInfo;
    }

    public String getExternalOrderId() {
        return externalOrderId;
    }

    public Goods getGoods() {
        return goods;
    }

    public PayInfo getPayInfo() {
        return payInfo;
    }

    /**
     * @return the mainDeliveryItem
     */
    public DeliveryItem getMainDeliveryItem() {
        return mainDeliveryItem;
    }

    /**
     * @return the serviceInfo
     */
    public ServiceInfo getServiceInfo() {
        return serviceInfo;
    }

    public String getUserId() {
        return userId;
    }

    public String getUsernum() {
        return usernum;
    }

    public boolean isAutoSubscription() {
        return autoSubscription;
    }

    /**
     * @return the prolongAuthSupport
     */
    public boolean isProlongAuthSupport() {
        return prolongAuthSupport;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }


    public void setAutoSubscription(boolean autoSubscription) {
        this.autoSubscription = autoSubscription;
    }


    /**
     * The caller's map is kept as given, not copied, and null is stored as null.
     */
    public void setExtInfo(Map<String, Object> extInfo) {
        this.extInfo = extInfo;
    }

    public void setExternalOrderId(String externalOrderId) {
        this.externalOrderId = externalOrderId;
    }

    public void setGoods(Goods goods) {
        this.goods = goods;
    }


    /**
     * A PayInfo given to Bid.buildBid has its charge fields carried over only when its payment
     * code is MOBILE_BOSS or SUNNY_MOBILE_BOSS.
     */
    public void setPayInfo(PayInfo payInfo) {
        this.payInfo = payInfo;
    }

    /**
     * @param mainDeliveryItem
     *            the mainDeliveryItem to set
     */
    public void setMainDeliveryItem(DeliveryItem mainDeliveryItem) {
        this.mainDeliveryItem = mainDeliveryItem;
    }

    /**
     * @param prolongAuthSupport
     *            the prolongAuthSupport to set
     */
    public void setProlongAuthSupport(boolean prolongAuthSupport) {
        this.prolongAuthSupport = prolongAuthSupport;
    }

    /**
     * @param serviceInfo
     *            the serviceInfo to set
     */
    public void setServiceInfo(ServiceInfo serviceInfo) {
        this.serviceInfo = serviceInfo;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUsernum(String usernum) {
        this.usernum = usernum;
    }

}

package cn.valrerex.sdk.pay.handler;

import cn.valrerex.sdk.pay.bean.Order;

/**
 * 停止自动订购回调
 */
public abstract class StopAutoSubscriptionHandler {
    /**
     * 处理回调
     *
     * @param code
     *            响应码
     * @param message
     *            响应描述
     * @param order
     *            订单详情
     */
    public abstract void onResult(String code, String message, Order order);

}

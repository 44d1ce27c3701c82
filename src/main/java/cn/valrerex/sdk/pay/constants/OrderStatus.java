package cn.valrerex.sdk.pay.constants;

/**
 * 订单状态, compared by name with Order.getStatus().
 */
public enum OrderStatus {
    /**
     * 待支付
     */
    WAIT2PAY,
    /**
     * 待发货
     */
    WAIT2DELIVER,
    /**
     * 成功
     */
    SUCCESS
}

package cn.valrerex.sdk.pay.handler;

import cn.valrerex.sdk.pay.bean.Order;

/**
 * 订购事件回调
 */
public abstract class SubscribeHandler {

	/**
	 * 处理回调
	 * 
	 * @param code
	 *            响应码
	 * @param message
	 *            响应描述
	 * @param orderId
	 *            订单号
	 * @param order
	 *            订单
	 * @param payUrl
	 *            支付地址
	 * @param payParams
	 *            支付参数
	 */
	public abstract void onResult(String code, String message, String orderId, Order order, String payUrl, String payParams);
}

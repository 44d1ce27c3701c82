package cn.valrerex.sdk.pay.handler;

import cn.valrerex.sdk.pay.bean.Order;

/**
 * 订单校验回调
 */
public abstract class ValidateHandler {

	/**
	 * 处理函数
	 * 
	 * @param code
	 *            响应码
	 * @param message
	 *            响应信息
	 * @param data
	 *            数据
	 * @param order
	 *            订单
	 */
	public abstract void onResult(String code, String message, String data, Order order);
}

package cn.valrerex.sdk.pay.handler;

import cn.valrerex.sdk.pay.bean.Order;

import java.util.List;

/**
 * 查询订单回调
 */
public abstract class QueryOrdersHandler {

	/**
	 * 处理函数
	 * 
	 * @param code
	 *            响应码
	 * @param message
	 *            响应信息
	 * @param pageNum
	 *            页码
	 * @param pageSize
	 *            每页数量
	 * @param orders
	 *            订单列表
	 */
	public abstract void onResult(String code, String message, int pageNum, int pageSize, List<Order> orders);

}

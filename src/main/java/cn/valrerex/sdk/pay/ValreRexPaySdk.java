package cn.valrerex.sdk.pay;

import android.content.Context;
import android.content.pm.PackageManager;

import cn.valrerex.sdk.common.constants.ErrCode;
import cn.valrerex.sdk.common.exception.MissParameterException;
import cn.valrerex.sdk.common.exception.ParaWrongException;
import cn.valrerex.sdk.pay.bean.SubscribeInfo;
import cn.valrerex.sdk.pay.constants.Sort;
import cn.valrerex.sdk.pay.handler.GetOrderHandler;
import cn.valrerex.sdk.pay.handler.QueryOrdersHandler;
import cn.valrerex.sdk.pay.handler.SubscribeHandler;
import cn.valrerex.sdk.pay.handler.ValidateHandler;
import cn.valrerex.sdk.pay.service.ValreRexPayService;

import java.io.UnsupportedEncodingException;

/**
 * Facade over ValreRexPayService: checked exceptions thrown while a request is being set up are
 * turned into handler results, so callers learn outcomes only through the handler.
 */
public class ValreRexPaySdk {

	private ValreRexPayService service = new ValreRexPayService();

	/**
	 * 获取订单
	 * 
	 * @param context
	 * @param accessToken
	 * @param userId
	 * @param usernum
	 * @param orderId
	 * @param handler
	 */
	public void getOrder(Context context, String accessToken, String userId, String usernum, String orderId, GetOrderHandler handler) {
		try {
			// The service reports success through the handler itself; only the two checked
			// exceptions below reach this method.
			service.getOrder(context, null, orderId, userId, accessToken, handler);
		} catch (UnsupportedEncodingException e) {

			// An encoding failure is reported as an SDK error with no order.
			handler.onResult(ErrCode.ERR_SDK.name(), e.getMessage(), null);
		} catch (MissParameterException e) {
			handler.onResult(ErrCode.ERR_NOT_VALID_PARAMETERS.name(), e.msg, null);
		}
	}

	/**
	 * 查询订单
	 * 
	 * @param context
	 * @param accessToken
	 * @param userId
	 * @param usernum
	 * @param goodsId
	 * @param sort
	 * @param pageNum
	 * @param pageSize
	 * @param status
	 * @param period
	 * @param handler
	 */
	public void queryOrders(Context context, String accessToken, String userId, String usernum, String goodsId, Sort sort, int pageNum, int pageSize, String[] status, String period, QueryOrdersHandler handler) {
		// Only encoding failures are caught here, so a parameter problem is not turned into an
		// ERR_NOT_VALID_PARAMETERS result.
		try {
			service.queryOrders(context, userId, accessToken, usernum, goodsId, sort, pageNum, pageSize, status, period, handler);

		} catch (UnsupportedEncodingException e) {
			// The failure result carries page 0 and size 1 with a null order list.
			handler.onResult(ErrCode.ERR_SDK.name(), e.getMessage(), 0, 1, null);
		}
	}

	/**
	 * 订购命令处理
	 * 
	 * @param context
	 * @param info
	 * @param handler
	 */
	public void subscribe(final Context context, SubscribeInfo info, final SubscribeHandler handler) {
		// Each of the four checked exceptions ends in exactly one handler call, with all order and
		// payment fields null.
		try {
			service.subscribe(context, info, handler);
		} catch (UnsupportedEncodingException e) {
			handler.onResult(ErrCode.ERR_SDK.name(), e.getMessage(), null, null, null, null);
		} catch (MissParameterException e) {
			handler.onResult(ErrCode.ERR_NOT_VALID_PARAMETERS.name(), e.msg, null, null, null, null);
		} catch (PackageManager.NameNotFoundException e) {
			// A missing package name is grouped with SDK errors, not with parameter errors.
			handler.onResult(ErrCode.ERR_SDK.name(), e.getMessage(), null, null, null, null);
		} catch (ParaWrongException e) {
			handler.onResult(ErrCode.ERR_NOT_VALID_PARAMETERS.name(), e.msg, null, null, null, null);
		}

	}

	/**
	 * 订单校验
	 * 
	 * @param context
	 * @param accessToken
	 * @param userId
	 * @param usernum
	 * @param orderId
	 * @param handler
	 */
	public void validate(Context context, String accessToken, String userId, String validId, String validCode, ValidateHandler handler) {
		// The catch for Exception comes after MissParameterException, so parameter errors keep
		// their own code and every other checked failure becomes ERR_SDK.
		try {
			service.validate(context, userId, accessToken, validId, validCode, handler);
		} catch (MissParameterException e) {
			handler.onResult(ErrCode.ERR_NOT_VALID_PARAMETERS.name(), e.msg, null, null);
		} catch (Exception e) {
			handler.onResult(ErrCode.ERR_SDK.name(), e.getMessage(), null, null);
		}

	}

}

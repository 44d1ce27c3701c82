/*
 * Defines the payment code strings, which are compared with equals, and a list of codes accepted
 * as valid.
 */
package cn.valrerex.sdk.pay.constants;

import java.util.Arrays;
import java.util.List;

/**
 * 支付代码常量
 */
public class PaymentCode {

	/**
	 * 支付宝支付代码
	 */
	public static final String ALIPAY = "ALI_PAY";

	/**
	 * 微信支付代码
	 */
	public static final String WEIXIN = "WEIXIN_PAY";

	/**
	 * 移动BOSS支付代码
	 */
	public static final String MOBILE_BOSS = "MOBILE_BOSS";

	public static final String SUNNY_MOBILE_BOSS = "SUNNY_MOBILE_BOSS";

	/**
	 * Arrays.asList returns a fixed-size list, so add or remove throws
	 * UnsupportedOperationException.
	 */
	public static final List<String> VALID_PAY_CODES = Arrays.asList(ALIPAY, MOBILE_BOSS, SUNNY_MOBILE_BOSS);
}

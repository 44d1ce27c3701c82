package cn.valrerex.sdk.pay.bean.sales;

/**
 * 促销信息; a subscribe sends none.
 */
public class Promotion {
}

/*
 * The two sort directions; queryOrders takes one of them.
 */
package cn.valrerex.sdk.pay.constants;

/**
 * 排序
 */
public enum Sort {
    ASC, DESC
}

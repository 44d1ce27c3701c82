/*
 * Names the three mobile carriers the SDK distinguishes, with UNKNOWN for any carrier outside
 * them.
 */
package cn.valrerex.sdk.common.constants;

public enum Carrier {

    // 中国移动
    CHINA_MOBILE,

    // 中国联通
    CHINA_UNICOM,

    // 中国电信
    CHINA_TELECOM,

    UNKNOWN
}

package cn.valrerex.sdk.common.constants;

/**
 * 错误码
 */
public enum ErrCode {
    /**
     * 其他错误
     */
    ERR_SDK,
    /**
     * HTTP相关错误
     */
    ERR_HTTP, 
    /**
     * 参数无效
     */
    ERR_NOT_VALID_PARAMETERS,
    /**
     * 未知错误
     */
    ERR_UNKNOWN
}

package cn.valrerex.sdk.common.constants;

/**
 * 结果代码
 */
public enum ResultCode {
    /**
     * 请求已被接收
     */
    ACCEPTED,
    /**
     * 执行成功
     */
    SUCCESS,
    /**
     * 身份验证失败
     */
    AUTH_FAILED,
    
    /**
     * 登录成功
     */
    LOGIN_SUCCESS, 
    
    /**
     * 需要去验证订单的有效性
     */
    NEED_VALIDATE_ORDER,
    
    /**
     * 初始化错误
     */
    ERR_INIT,

    /**
     * 未知错误
     */
    ERR_UNKNOWN, ERR_USER_NOT_VALID;
}

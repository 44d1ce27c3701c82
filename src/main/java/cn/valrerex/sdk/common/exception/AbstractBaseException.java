package cn.valrerex.sdk.common.exception;

/**
 * Carries the error code and message in public fields. The message is not passed to super, so
 * getMessage() returns null.
 */
public abstract class AbstractBaseException extends Exception {

    /**
     * 代码
     */
    public String code;

    /**
     * 异常信息
     */
    public String msg;

    private static final long serialVersionUID = 6334098298816300813L;

    /**
     * <pre>
     *    异常基类
     * </pre>
     * 
     * @param code 异常代码
     * @param msg 异常信息
     */
    public AbstractBaseException(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}

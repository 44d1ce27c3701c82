/*
 * Int outcome codes for an operation, with 0 reserved for a result that carries no valid outcome.
 */
package cn.valrerex.sdk.common.constants;

public class ActivityResult {

    /**
     * 执行结果无效
     */
    public static final int INVALID_RESULT = 0;

    /**
     * 执行成功
     */
    public static final int SUCCESS_RESULT = 1;

    /**
     * 执行失败
     */
    public static final int FAILURE_RESULT = 2;

}

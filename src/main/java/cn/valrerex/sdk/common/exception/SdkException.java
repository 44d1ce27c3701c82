/*
 * General SDK failure. It fixes the code to "error_sdk", so callers pass only the message.
 */
package cn.valrerex.sdk.common.exception;

public class SdkException extends AbstractBaseException {

    private static final long serialVersionUID = -5469953718018633750L;
    /**
     * SDK错误
     */
    private static String _CODE = "error_sdk";

    public SdkException(String msg) {
        super(_CODE, msg);
    }

}

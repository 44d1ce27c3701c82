/*
 * Exception for a wrong parameter. It fixes the code to "error_wrong_para", so callers pass only
 * the message.
 */
package cn.valrerex.sdk.common.exception;

public class ParaWrongException extends AbstractBaseException {

    private static final long serialVersionUID = -5309278628003288200L;
    /**
     * 参数错误
     */
    private static String _CODE = "error_wrong_para";

    public ParaWrongException(String msg) {
        super(_CODE, msg);
    }

}

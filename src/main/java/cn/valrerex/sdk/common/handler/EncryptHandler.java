package cn.valrerex.sdk.common.handler;

public interface EncryptHandler {

    /**
     * Implemented by the host and stored in ValreRexApplication.
     */
    String encryptByRSA(String plainText);
}

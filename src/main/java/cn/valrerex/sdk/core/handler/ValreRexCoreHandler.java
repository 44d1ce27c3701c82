package cn.valrerex.sdk.core.handler;

import cn.valrerex.sdk.common.handler.EncryptHandler;
import cn.valrerex.sdk.core.ValreRexCoreSdk;

/**
 * 初始化回调. It is also the EncryptHandler that ValreRexCoreService.init gives the application,
 * so the host's encryptByRSA signs the SDK's requests.
 */
public abstract class ValreRexCoreHandler implements EncryptHandler {

    /**
     * Called once per init on the main thread, with SUCCESS and a new sdk.
     */
    public abstract void initCallback(String resultCode, String resultDesc, ValreRexCoreSdk sdk);
}

package cn.valrerex.sdk.service.auth.handler;

import cn.valrerex.sdk.service.auth.bean.AuthInfo;
import cn.valrerex.sdk.service.auth.bean.PlayExtResponse;

/**
 * 业务鉴权回调. authInfo and playExtResponse are null when the answer lacks them.
 */
public abstract class ServiceAuthHandler {

    /**
     * Check authInfo and playExtResponse for null before use, because either may be missing.
     */
    public abstract void onResult(String resultCode, String resultDesc, AuthInfo authInfo, PlayExtResponse playExtResponse);
}

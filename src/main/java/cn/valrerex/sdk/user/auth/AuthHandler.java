package cn.valrerex.sdk.user.auth;

import android.os.Bundle;

/**
 * 授权回调: the Bundle carries the token keys read by Oauth2AccessToken.parseAccessToken, or "code"
 * and "desc" on failure.
 */
public interface AuthHandler {

    /**
     * On failure, read "code" and "desc" instead of the token keys.
     */
    void onComplete(Bundle values);
}

package cn.valrerex.sdk.user.auth;

import android.os.Bundle;
import android.text.TextUtils;

/**
 * 用户令牌. expiresTime is epoch milliseconds; 0 means no known expiry.
 */
public class Oauth2AccessToken {

    private String token;
    private String userId;
    private String usernum;
    private long expiresTime;

    /**
     * Reads the keys of the sign-in page's Bundle (see ValreRexCoreSdk.authorize); expires_in is seconds.
     */
    public static Oauth2AccessToken parseAccessToken(Bundle values) {
        Oauth2AccessToken token = new Oauth2AccessToken();
        token.token = values.getString("access_token");
        token.userId = values.getString("uid");
        token.usernum = values.getString("usernum");
        String expiresIn = values.getString("expires_in");
        // A missing or empty expires_in leaves expiresTime at 0, which isSessionValid treats as no
        // expiry.
        if (!TextUtils.isEmpty(expiresIn)) {
            // expires_in is in seconds, so "3600" gives now plus 3,600,000 ms. A non-numeric value
            // throws NumberFormatException.
            token.expiresTime = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000;
        }
        return token;
    }

    /**
     * 令牌非空且未过期 (a token restored without an expiry stays valid)
     */
    public boolean isSessionValid() {
        // An empty token or a past expiry is invalid. An expiresTime of 0 or below skips the time
        // check.
        return !TextUtils.isEmpty(token) && (expiresTime <= 0 || System.currentTimeMillis() < expiresTime);
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUsernum() {
        return usernum;
    }

    public void setUsernum(String usernum) {
        this.usernum = usernum;
    }
}

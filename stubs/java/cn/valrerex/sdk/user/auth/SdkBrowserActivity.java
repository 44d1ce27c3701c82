// Stand-in for the sign-in service's page: asks the server's authorize URL and finishes with its answer.
package cn.valrerex.sdk.user.auth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.valrerex.sdk.common.config.MetaData;
import cn.valrerex.sdk.common.constants.ActivityResult;
import cn.valrerex.sdk.common.constants.ErrCode;
import cn.valrerex.sdk.common.constants.ResultCode;
import cn.valrerex.sdk.common.net.MGHeader;
import cn.valrerex.sdk.common.net.MGHttpClient;
import cn.valrerex.sdk.common.net.MGHttpRequest;
import cn.valrerex.sdk.common.net.MGHttpResponseHandler;
import cn.valrerex.sdk.common.net.MGRequestMethod;
import cn.valrerex.sdk.common.net.Resource;
import cn.valrerex.sdk.common.util.SdkUtil;

import com.alibaba.fastjson.JSONObject;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * Started by ValreRexCoreSdk.authorize with appId and appSecret. The result's extras carry
 * access_token, uid, usernum and expires_in (seconds) with SUCCESS_RESULT, or code and desc with
 * FAILURE_RESULT.
 */
public class SdkBrowserActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Map<String, String> urlParams = new HashMap<String, String>();
        urlParams.put("clientId", MetaData.getValue(this, MetaData.VALREREX_CLIENT_ID));
        urlParams.put("appId", getIntent().getStringExtra("appId"));
        urlParams.put("appSecret", getIntent().getStringExtra("appSecret"));
        urlParams.put("deviceId", MetaData.getValue(this, MetaData.VALREREX_DEVICE_ID));
        Map<String, String> requestHeaders = new HashMap<String, String>();
        requestHeaders.put("traceid", SdkUtil.generateTraceID());
        MGHttpRequest httpRequest = new MGHttpRequest(Resource.getUserAuthorize(), MGRequestMethod.GET,
                new MGHeader("application/json", requestHeaders), urlParams, null);
        try {
            new MGHttpClient().startAsyncHttpRequest(this, httpRequest, new MGHttpResponseHandler() {
                @Override
                public void onSuccess(JSONObject response) {
                    String resultCode = response.getString("resultCode");
                    if (!ResultCode.SUCCESS.name().equals(resultCode)) {
                        onFailure(resultCode, response.getString("resultDesc"));
                        return;
                    }
                    Bundle values = new Bundle();
                    values.putString("access_token", response.getString("accessToken"));
                    values.putString("uid", response.getString("userId"));
                    values.putString("usernum", response.getString("usernum"));
                    values.putString("expires_in", response.getString("expiresIn"));
                    finish(ActivityResult.SUCCESS_RESULT, values);
                }

                @Override
                public void onFailure(String resultCode, String resultDesc) {
                    Bundle values = new Bundle();
                    values.putString("code", resultCode);
                    values.putString("desc", resultDesc);
                    finish(ActivityResult.FAILURE_RESULT, values);
                }
            });
        } catch (UnsupportedEncodingException e) {
            Bundle values = new Bundle();
            values.putString("code", ErrCode.ERR_SDK.name());
            values.putString("desc", e.getMessage());
            finish(ActivityResult.FAILURE_RESULT, values);
        }
    }

    private void finish(int result, Bundle values) {
        setResult(result, new Intent().putExtras(values));
        finish();
    }
}

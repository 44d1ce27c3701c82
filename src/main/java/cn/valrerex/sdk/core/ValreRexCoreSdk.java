package cn.valrerex.sdk.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import cn.valrerex.sdk.common.config.MetaData;
import cn.valrerex.sdk.common.constants.ActivityCode;
import cn.valrerex.sdk.common.constants.ActivityResult;
import cn.valrerex.sdk.common.constants.ErrCode;
import cn.valrerex.sdk.common.constants.ResultCode;
import cn.valrerex.sdk.common.constants.SharedPrefer;
import cn.valrerex.sdk.common.exception.MissParameterException;
import cn.valrerex.sdk.common.net.MGHeader;
import cn.valrerex.sdk.common.net.MGHttpClient;
import cn.valrerex.sdk.common.net.MGHttpRequest;
import cn.valrerex.sdk.common.net.MGHttpResponseHandler;
import cn.valrerex.sdk.common.net.MGRequestMethod;
import cn.valrerex.sdk.common.net.Resource;
import cn.valrerex.sdk.common.util.SdkUtil;
import cn.valrerex.sdk.common.util.SharedPreferUtil;
import cn.valrerex.sdk.pay.ValreRexPaySdk;
import cn.valrerex.sdk.pay.bean.SubscribeInfo;
import cn.valrerex.sdk.pay.bean.sales.QueryPriceInfo;
import cn.valrerex.sdk.pay.handler.QueryPriceHandler;
import cn.valrerex.sdk.pay.handler.SubscribeHandler;
import cn.valrerex.sdk.pay.handler.ValidateHandler;
import cn.valrerex.sdk.pay.service.ValreRexSalesService;
import cn.valrerex.sdk.service.auth.bean.AuthInfo;
import cn.valrerex.sdk.service.auth.bean.Codec;
import cn.valrerex.sdk.service.auth.bean.PlayExtResponse;
import cn.valrerex.sdk.service.auth.handler.ServiceAuthHandler;
import cn.valrerex.sdk.user.auth.AuthHandler;
import cn.valrerex.sdk.user.auth.SdkBrowserActivity;

import com.alibaba.fastjson.JSONObject;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * The SDK handed to the app by ValreRexCoreService.init: sign-in, service auth, and the price,
 * subscribe and validate calls. Every outcome comes back through the handler.
 */
public class ValreRexCoreSdk {

    /**
     * One client for serviceAuth's requests.
     */
    private MGHttpClient client = new MGHttpClient();
    private ValreRexSalesService salesService = new ValreRexSalesService();
    // One pay SDK, so a validate reaches the service that holds the subscribe's state.
    private ValreRexPaySdk paySdk = new ValreRexPaySdk();
    // Kept by authorize for the sign-in page's result.
    private AuthHandler authHandler;

    /**
     * 用户授权: starts the sign-in page for a result; onActivityCallBack hands that result to the
     * handler.
     */
    public void authorize(Activity activity, String appId, String appSecret, AuthHandler handler) {
        // Only the latest handler is kept. A second authorize before the page answers replaces the
        // first handler.
        authHandler = handler;
        Intent intent = new Intent(activity, SdkBrowserActivity.class);
        intent.putExtra("appId", appId);
        intent.putExtra("appSecret", appSecret);
        // The result reaches the host's onActivityResult, which must pass it to
        // onActivityCallBack.
        activity.startActivityForResult(intent, ActivityCode.SDKBROWSER_CODE);
    }

    /**
     * 业务鉴权. resourceId and resourceType are kept for the next subscribe, which sends them.
     */
    public void serviceAuth(Context context, String userId, String token, String resourceId, String resourceType,
                            Codec codec, final ServiceAuthHandler handler) {
        // Written before the request, so the values are kept even if the auth fails.
        SharedPreferUtil.write(context, SharedPrefer.RESOURCE_ID, resourceId);
        SharedPreferUtil.write(context, SharedPrefer.RESOURCE_TYPE, resourceType);
        Map<String, String> urlParams = new HashMap<String, String>();
        urlParams.put("clientId", MetaData.getValue(context, MetaData.VALREREX_CLIENT_ID));
        urlParams.put("userId", userId);
        urlParams.put("accessToken", token);
        urlParams.put("resourceId", resourceId);
        urlParams.put("resourceType", resourceType);
        // codec must be non-null.
        urlParams.put("codec", codec.name());
        Map<String, String> requestHeaders = new HashMap<String, String>();
        requestHeaders.put("traceid", SdkUtil.generateTraceID());
        // userId and token are sent both as headers and as query parameters.
        requestHeaders.put("userId", userId);
        requestHeaders.put("accessToken", token);
        // GET, so the body is null.
        MGHttpRequest httpRequest = new MGHttpRequest(Resource.getServiceAuth(), MGRequestMethod.GET,
                new MGHeader("application/json", requestHeaders), urlParams, null);
        try {
            client.startAsyncHttpRequest(context, httpRequest, new MGHttpResponseHandler() {
                @Override
                public void onSuccess(JSONObject response) {
                    // authInfo and playExtResponse are null when the response does not carry them.
                    handler.onResult(response.getString("resultCode"), response.getString("resultDesc"),
                            response.getObject("authInfo", AuthInfo.class),
                            response.getObject("playExtResponse", PlayExtResponse.class));
                }

                @Override
                public void onFailure(String resultCode, String resultDesc) {
                    handler.onResult(resultCode, resultDesc, null, null);
                }
            });
        } catch (UnsupportedEncodingException e) {
            // Reported as ERR_SDK right here on the calling thread, not posted to the main thread.
            handler.onResult(ErrCode.ERR_SDK.name(), e.getMessage(), null, null);
        }
    }

    /**
     * 批价
     */
    public void querySalesPrice(Context context, QueryPriceInfo info, QueryPriceHandler handler) {
        try {
            // Each checked exception becomes a result code, with null data.
            salesService.queryPrice(context, info, handler);
        } catch (UnsupportedEncodingException e) {
            handler.onResult(ErrCode.ERR_SDK.name(), e.getMessage(), null);
        } catch (MissParameterException e) {
            // MissParameterException carries its text in msg.
            handler.onResult(ErrCode.ERR_NOT_VALID_PARAMETERS.name(), e.msg, null);
        } catch (PackageManager.NameNotFoundException e) {
            handler.onResult(ErrCode.ERR_SDK.name(), e.getMessage(), null);
        }
    }

    /**
     * 订购
     */
    public void subscribe(Context context, SubscribeInfo info, SubscribeHandler handler) {
        // Goes through the shared paySdk, so a later validate sees this subscribe's state.
        paySdk.subscribe(context, info, handler);
    }

    /**
     * 订单校验 with the validId from a NEED_VALIDATE_ORDER answer and the user's code.
     */
    public void validate(Context context, String userId, String token, String validId, String validCode,
                         ValidateHandler handler) {
        // paySdk.validate takes token before userId, the reverse of this method's parameter order.
        paySdk.validate(context, token, userId, validId, validCode, handler);
    }

    /**
     * Hands the sign-in page's result to the handler that authorize kept: the Bundle with
     * access_token, uid, usernum and expires_in on SUCCESS_RESULT, else one with code and desc.
     * Other request codes are the host's own.
     */
    public void onActivityCallBack(int requestCode, int resultCode, Intent data) {
        // Results before any authorize are dropped, as are results for other request codes.
        if (requestCode != ActivityCode.SDKBROWSER_CODE || authHandler == null) {
            return;
        }
        Bundle values = data == null ? null : data.getExtras();
        // A failure bundle is built only when the page returned no extras. A failure with its own
        // extras passes those on, and a success with no extras passes null.
        if (resultCode != ActivityResult.SUCCESS_RESULT && values == null) {
            // the page was left (back) before it answered
            values = new Bundle();
            values.putString("code", ResultCode.AUTH_FAILED.name());
            values.putString("desc", "sign-in not completed");
        }
        authHandler.onComplete(values);
    }

    /**
     * Holds nothing that needs freeing.
     */
    public void release(Context context) {
    }
}

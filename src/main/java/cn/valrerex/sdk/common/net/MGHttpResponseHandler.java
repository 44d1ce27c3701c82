package cn.valrerex.sdk.common.net;

import com.alibaba.fastjson.JSONObject;

/**
 * HTTP 请求回调, 在主线程执行
 */
public abstract class MGHttpResponseHandler {

    /**
     * 服务器返回的 JSON 对象
     */
    public abstract void onSuccess(JSONObject response);

    /**
     * HTTP/传输失败, resultCode 为 ErrCode.ERR_HTTP
     */
    public abstract void onFailure(String resultCode, String resultDesc);
}

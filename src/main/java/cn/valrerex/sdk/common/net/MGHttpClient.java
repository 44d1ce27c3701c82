/*
 * Turns an MGHttpRequest into an android-async-http call: it copies the MGHeader into library
 * headers, builds the URL with its query string, logs the request and issues a GET or POST. The
 * library's answer is mapped onto the SDK handler on the main thread: a body that parses as a JSON
 * object goes to onSuccess, and anything else, including transport errors, goes to onFailure with
 * ERR_HTTP.
 */
package cn.valrerex.sdk.common.net;

import android.content.Context;
import android.os.Looper;

import cn.valrerex.sdk.common.config.MetaData;
import cn.valrerex.sdk.common.constants.ErrCode;
import cn.valrerex.sdk.common.log.LogFormat;
import cn.valrerex.sdk.common.log.Logg;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicHeader;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 异步 HTTP 客户端, 交给 android-async-http 执行
 */
public class MGHttpClient {

    /**
     * One library client per instance; requests run asynchronously, and startAsyncHttpRequest
     * returns before any response.
     */
    private final AsyncHttpClient client = new AsyncHttpClient();

    public MGHttpClient() {
        // The query string is encoded once below; a second decode/encode pass would turn "+" and
        // "&" inside values into separators.
        client.setURLEncodingEnabled(false);
    }

    /**
     * UnsupportedEncodingException can come only from building the POST entity; errors after
     * sending arrive through the handler.
     */
    public void startAsyncHttpRequest(Context context, MGHttpRequest request, final MGHttpResponseHandler handler)
            throws UnsupportedEncodingException {
        MGHeader header = request.getHeader();
        List<Header> headers = new ArrayList<Header>();
        // Stays null without a header, which leaves the POST content type to the library.
        String contentType = null;
        if (header != null) {
            contentType = header.getContentType();
            if (header.getHeaders() != null) {
                for (Map.Entry<String, String> entry : header.getHeaders().entrySet()) {
                    headers.add(new BasicHeader(entry.getKey(), entry.getValue()));
                }
            }
        }
        Header[] headerArray = headers.toArray(new Header[headers.size()]);
        // RequestParams does the single encoding of urlParams; with null params the URL is used as
        // given.
        String url = AsyncHttpClient.getUrlWithQueryString(false, request.getUrl(),
                request.getUrlParams() == null ? null : new RequestParams(request.getUrlParams()));
        Logg.d(LogFormat.format(LogFormat.TAG_HTTP, request.getMethod().name(), url, request.getBody(),
                String.valueOf(header == null ? null : header.getHeaders()),
                MetaData.getValue(context, MetaData.VALREREX_INSTANCE_ID)));

        // The main looper, so that every callback runs on the main thread.
        AsyncHttpResponseHandler responseHandler = new AsyncHttpResponseHandler(Looper.getMainLooper()) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // A null body is read as empty text instead of throwing.
                String text = responseBody == null ? "" : new String(responseBody, Charset.forName("UTF-8"));
                JSONObject json = null;
                try {
                    // A body that is not a JSON object either throws here or yields null; both end
                    // in onFailure carrying the raw text.
                    json = JSON.parseObject(text);
                } catch (RuntimeException e) {
                    // not JSON, handled below
                }
                if (json == null) {
                    handler.onFailure(ErrCode.ERR_HTTP.name(), "response is not a JSON object: " + text);
                } else {
                    handler.onSuccess(json);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Prefers the library's error message; without one the status is used, e.g. a 500
                // with no message gives "HTTP 500".
                handler.onFailure(ErrCode.ERR_HTTP.name(),
                        error != null && error.getMessage() != null ? error.getMessage() : "HTTP " + statusCode);
            }
        };
        if (request.getMethod() == MGRequestMethod.POST) {
            // POST needs a non-null body, which StringEntity sends as UTF-8 with the header's
            // content type.
            client.post(context, url, headerArray, new StringEntity(request.getBody(), "UTF-8"), contentType,
                    responseHandler);
        } else {
            // GET sends no entity, so request.getBody() is not used here.
            client.get(context, url, headerArray, null, responseHandler);
        }
    }
}

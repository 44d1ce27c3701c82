/*
 * Uploads one log file per send call: it reads the whole file as UTF-8 text, wraps the client id,
 * file name and text in a JSON body, signs that body and posts it to the writeLog URL. Each
 * outcome handled here, including a local read or signing failure, ends in one sent call, which is
 * what lets the base class's pending count reach zero.
 */
package cn.valrerex.sdk.common.service;

import cn.valrerex.sdk.common.config.MetaData;
import cn.valrerex.sdk.common.constants.ResultCode;
import cn.valrerex.sdk.common.log.SendLogService;
import cn.valrerex.sdk.common.net.MGHeader;
import cn.valrerex.sdk.common.net.MGHttpClient;
import cn.valrerex.sdk.common.net.MGHttpRequest;
import cn.valrerex.sdk.common.net.MGHttpResponseHandler;
import cn.valrerex.sdk.common.net.MGRequestMethod;
import cn.valrerex.sdk.common.net.Resource;
import cn.valrerex.sdk.common.util.SdkUtil;
import cn.valrerex.sdk.common.util.SignUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 把日志/崩溃文件经 writeLog 接口上传到服务器.
 */
public class SendService extends SendLogService {

    /**
     * One client for the service's lifetime; its callbacks run on the main thread, where sent is
     * expected to run.
     */
    private MGHttpClient client = new MGHttpClient();

    @Override
    protected void send(final File file) {
        try {
            // The buffer is sized from the file length; readFully throws EOFException, an
            // IOException, if fewer bytes are there.
            byte[] data = new byte[(int) file.length()];
            DataInputStream in = new DataInputStream(new FileInputStream(file));
            in.readFully(data);
            in.close();
            String clientId = MetaData.getValue(this, MetaData.VALREREX_CLIENT_ID);
            Map<String, String> jsonBody = new HashMap<String, String>();
            jsonBody.put("clientId", clientId);
            jsonBody.put("name", file.getName());
            // The raw file bytes are sent as UTF-8 text in the value field.
            jsonBody.put("value", new String(data, "UTF-8"));
            String body = JSON.toJSONString(jsonBody);
            Map<String, String> requestHeaders = new HashMap<String, String>();
            requestHeaders.put("traceid", SdkUtil.generateTraceID());
            Map<String, String> urlParams = new HashMap<String, String>();
            // clientId goes both in the query and in the body; the sign covers only the body
            // string, so the body must be posted exactly as built.
            urlParams.put("clientId", clientId);
            // 只签 body
            urlParams.put("sign", SignUtil.sign(this, body));
            MGHttpRequest httpRequest = new MGHttpRequest(Resource.getWriteLog(), MGRequestMethod.POST,
                    new MGHeader("application/json", requestHeaders), urlParams, body);
            client.startAsyncHttpRequest(this, httpRequest, new MGHttpResponseHandler() {
                @Override
                public void onSuccess(JSONObject response) {
                    // Only a reply whose resultCode equals SUCCESS counts as uploaded; any other
                    // code keeps the file for the next run.
                    sent(file, ResultCode.SUCCESS.name().equals(response.getString("resultCode")));
                }

                @Override
                public void onFailure(String resultCode, String resultDesc) {
                    sent(file, false);
                }
            });
        } catch (IOException e) {
            // A read, encoding or signing failure keeps the file; calling sent synchronously here
            // works because pending was raised before the loop.
            sent(file, false);
        }
    }
}

package cn.valrerex.sdk.core.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.valrerex.sdk.common.ValreRexApplication;
import cn.valrerex.sdk.common.constants.ResultCode;
import cn.valrerex.sdk.common.constants.SharedPrefer;
import cn.valrerex.sdk.common.util.SharedPreferUtil;
import cn.valrerex.sdk.core.ValreRexCoreSdk;
import cn.valrerex.sdk.core.handler.ValreRexCoreHandler;

import java.util.UUID;

public class ValreRexCoreService {

    /**
     * 初始化SDK. The application must extend ValreRexApplication; the callback always runs on the
     * main thread.
     */
    public static void init(Context context, final ValreRexCoreHandler handler) {
        ((ValreRexApplication) context.getApplicationContext()).setEncryptHandler(handler);
        // The instance id is made once and kept, MetaData reads it back.
        if (TextUtils.isEmpty(SharedPreferUtil.read(context, SharedPrefer.INSTANCE_ID))) {
            // Only when no id is stored, so the id stays the same across inits.
            SharedPreferUtil.write(context, SharedPrefer.INSTANCE_ID, UUID.randomUUID().toString());
        }
        // A new SDK per init, so an authHandler is not shared with an earlier instance.
        final ValreRexCoreSdk sdk = new ValreRexCoreSdk();
        // Posted even when init runs on the main thread, so the callback always comes after init
        // returns.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                handler.initCallback(ResultCode.SUCCESS.name(), "init success", sdk);
            }
        });
    }
}

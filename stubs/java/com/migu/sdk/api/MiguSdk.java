// Stand-in for the carrier-billing SDK's MiguSdk.pay: answers unpaid unless a test sets the result code.
package com.migu.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class MiguSdk {
    // 1 = 支付成功; anything else is unpaid
    private static int resultCode = 2;

    public static void setResultCode(int code) {
        resultCode = code;
    }

    public static void pay(Context context, CommonInfo info, CommonPayInfo[] payInfos, String payParams,
                           String extra, PayCallBack.IPayCallback callback) {
        final int code = resultCode;
        new Handler(Looper.getMainLooper()).post(() -> callback.onResult(code,
                code == 1 ? "0" : "-1", code == 1 ? "支付成功" : "用户取消支付"));
    }
}

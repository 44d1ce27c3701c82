// Stand-in for the Alipay payment step: posts an Alipay-style result, unpaid (6001) unless a test sets 9000.
package cn.valrerex.sdk.pay.service;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

public class AliPayService {
    private static String resultStatus = "6001";

    public static void setResultStatus(String status) {
        resultStatus = status;
    }

    public void invoke(Context context, String orderInfo, Handler handler) {
        String s = resultStatus;
        Message msg = handler.obtainMessage();
        msg.obj = "resultStatus={" + s + "};memo={" + ("9000".equals(s) ? "" : "用户中途取消")
                + "};result={" + ("9000".equals(s) ? orderInfo : "") + "}";
        handler.sendMessage(msg);
    }
}

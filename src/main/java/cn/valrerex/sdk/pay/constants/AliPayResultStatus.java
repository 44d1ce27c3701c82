/*
 * Static lookup from Alipay result-code strings to Chinese descriptions, filled once in a static
 * block; get returns null for codes other than the five listed.
 */
package cn.valrerex.sdk.pay.constants;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付宝结果码 → 描述
 */
public class AliPayResultStatus {

    public static final Map<String, String> resultMap = new HashMap<String, String>();

    static {
        resultMap.put("9000", "支付成功");
        resultMap.put("8000", "正在处理中");
        resultMap.put("4000", "支付失败");
        resultMap.put("6001", "用户取消");
        resultMap.put("6002", "网络连接出错");
    }
}

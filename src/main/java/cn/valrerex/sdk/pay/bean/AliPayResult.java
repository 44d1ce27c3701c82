package cn.valrerex.sdk.pay.bean;

/**
 * Alipay result string: resultStatus={9000};memo={...};result={...}
 */
public class AliPayResult {

    private String resultStatus;

    public AliPayResult(String rawResult) {
        // rawResult must be non-null.
        for (String item : rawResult.split(";")) {
            if (item.startsWith("resultStatus={")) {
                // The text between "resultStatus={" and the item's last "}": "resultStatus={9000}"
                // gives "9000". If there are several such items, the last one wins.
                resultStatus = item.substring("resultStatus={".length(), item.lastIndexOf("}"));
            }
        }
    }

    /**
     * The status code text, e.g. "9000"; null when the string has none.
     */
    public String getResultStatus() {
        return resultStatus;
    }
}

/*
 * Builds each SDK endpoint URL by appending a fixed path to one host constant, so changing HOST
 * moves every request at once.
 */
package cn.valrerex.sdk.common.net;

/**
 * The SDK server's URLs. Every request of the SDK goes to one of these.
 */
public class Resource {

    private static final String HOST = "http://sdk.valrerex.example";

    public static String getUserAuthorize() {
        return HOST + "/user/authorize";
    }

    public static String getServiceAuth() {
        return HOST + "/service/auth";
    }

    public static String getSalesPrice() {
        return HOST + "/sales/price";
    }

    public static String getOrderSubscribe() {
        return HOST + "/order/subscribe";
    }

    public static String getOrderValidate() {
        return HOST + "/order/validate";
    }

    public static String getOrderGetOrder() {
        return HOST + "/order/getOrder";
    }

    public static String getOrderQueryOrders() {
        return HOST + "/order/queryOrders";
    }

    /**
     * SendService posts log file contents to this URL.
     */
    public static String getWriteLog() {
        return HOST + "/log/writeLog";
    }
}

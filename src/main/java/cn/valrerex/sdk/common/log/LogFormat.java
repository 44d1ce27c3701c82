/*
 * Builds single-line log messages in a "[tag]=..., [field]=..." shape. The three overloads cover
 * plain info, result codes with descriptions, and HTTP requests, and the TAG_ constants supply tag
 * values.
 */
package cn.valrerex.sdk.common.log;

/**
 * 日志格式
 */
public class LogFormat {

	public static final String TAG_CORE = "core";
	public static final String TAG_HTTP = "http";
	public static final String TAG_OAUTH2 = "oauth2";
	public static final String TAG_LOGIN = "login";
	public static final String TAG_SUNNY = "sunny";
	public static final String TAG_LAUNCH = "launch";
	public static final String TAG_SIGN = "sign";
	
    public static final String format(String tag, String info) {
        // Example: format("http", "ok") gives "[tag]=http, [info]=ok". String.format prints a null
        // argument as "null".
        return String.format("[tag]=%s, [info]=%s", tag, info);
    }

    public static final String format(String tag, String resultCode, String msg) {
        return String.format("[tag]=%s, [resultCode]=%s, [resultDesc]=%s", tag, resultCode, msg);
    }

    public static final String format(String tag, String method, String url, String params, String headers,
            String instanceId) {
        // params is labelled [body] and headers is labelled [head] in the output.
        return String.format("[tag]=%s, [method]=%s, [url]=%s, [body]=%s, [head]=%s, [instanceId]=%s", tag, method, url,
                params, headers, instanceId);
    }
}

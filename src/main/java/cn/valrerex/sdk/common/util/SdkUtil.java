/*
 * Makes a random 32-character hex trace id, a UUID with its hyphens removed.
 */
package cn.valrerex.sdk.common.util;

import java.util.UUID;

public class SdkUtil {

    /**
     * 每个请求一个新的 traceid
     */
    public static String generateTraceID() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}

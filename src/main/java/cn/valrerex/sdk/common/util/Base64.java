/*
 * Wraps Android's Base64 with NO_WRAP so the output is one single line.
 */
package cn.valrerex.sdk.common.util;

public class Base64 {

    /**
     * Base64 without line breaks.
     */
    public static String encode(byte[] data) {
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }
}

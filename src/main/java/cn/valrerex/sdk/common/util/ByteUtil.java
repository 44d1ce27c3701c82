/*
 * Parses hex text into bytes, two characters per byte.
 */
package cn.valrerex.sdk.common.util;

public class ByteUtil {

    /**
     * 十六进制字符串转字节数组, 如 "0aff" → {0x0a, (byte) 0xff}
     */
    public static byte[] hex2byte(String hex) {
        // An odd trailing character is dropped, e.g. "abc" yields one byte; a non-hex pair throws
        // NumberFormatException.
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}

/*
 * Signs content by hashing its UTF-8 bytes with MD5 and passing the hex digest to the
 * application's EncryptHandler for RSA encryption. The application must extend
 * ValreRexApplication, or the cast throws.
 */
package cn.valrerex.sdk.common.util;

import android.content.Context;

import cn.valrerex.sdk.common.ValreRexApplication;
import cn.valrerex.sdk.common.handler.EncryptHandler;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 签名: 内容(UTF-8)的 MD5 十六进制串, 由应用的 EncryptHandler 做 RSA 加密.
 */
public class SignUtil {

    /**
     * "" when the application has no EncryptHandler yet.
     */
    public static String sign(Context context, String content) throws UnsupportedEncodingException {
        EncryptHandler handler = ((ValreRexApplication) context.getApplicationContext()).getEncryptHandler();
        if (handler == null) {
            return "";
        }
        byte[] digest;
        try {
            digest = MessageDigest.getInstance("MD5").digest(content.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        // %032x keeps leading zeros; a digest starting with byte 0x00 would otherwise print fewer
        // than 32 digits.
        return handler.encryptByRSA(String.format("%032x", new BigInteger(1, digest)));
    }
}

package cn.valrerex.sdk.common.util;

import android.content.Context;

/**
 * The SDK's own SharedPreferences file; keys are in SharedPrefer.
 */
public class SharedPreferUtil {

    private static final String NAME = "valrerex_sdk";

    /**
     * "" when the key is absent.
     */
    public static String read(Context context, String key) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, "");
    }

    public static void write(Context context, String key, String value) {
        // commit writes synchronously, so a read right after this call sees the value.
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }
}

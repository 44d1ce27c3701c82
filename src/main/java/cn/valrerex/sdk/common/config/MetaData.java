/*
 * Resolves SDK metadata keys to values. Most keys map to fixed strings. The device ID is derived
 * through DeviceUuidFactory, and the instance ID is read from shared preferences.
 */
package cn.valrerex.sdk.common.config;

import android.content.Context;

import cn.valrerex.sdk.common.constants.SharedPrefer;
import cn.valrerex.sdk.common.util.DeviceUuidFactory;
import cn.valrerex.sdk.common.util.SharedPreferUtil;

public class MetaData {

    // client_id
    public static final String VALREREX_CLIENT_ID = "VALREREX_CLIENT_ID";

    // false, release mode; true, debug mode
    public static final String VALREREX_DEBUG_MODE = "VALREREX_DEBUG_MODE";

    public static final String VALREREX_DEVICE_ID = "VALREREX_DEVICE_ID";

    public static final String VALREREX_DEVICE_TYPE = "VALREREX_DEVICE_TYPE";

    public static final String VALREREX_INSTANCE_ID = "VALREREX_INSTANCE_ID";

    // 应用名称
    public static final String VALREREX_SDK_NAME = "VALREREX_SDK_NAME";

    // sdk版本
    public static final String VALREREX_SDK_VERSION = "VALREREX_SDK_VERSION";

    // Sunny 渠道ID
    public static final String SUNNY_CHANNEL_ID = "SUNNY_CHANNEL_ID";

    public static final String SALES_VERSION = "SALES_VERSION";

    /**
     * Unknown keys return an empty string, never null. Only VALREREX_DEVICE_ID and
     * VALREREX_INSTANCE_ID use the context, so other keys accept a null context.
     */
    public static String getValue(Context context, String key) {
        String value = "";
        // Each comparison calls equals on the constant, so a null key matches nothing and yields
        // "" without a NullPointerException.
        if (VALREREX_DEBUG_MODE.equals(key)) {
            // ExpireClock parses this with Boolean.parseBoolean, so "false" selects the release
            // intervals.
            value = "false";
        } else if (VALREREX_CLIENT_ID.equals(key)) {
            value = "YOUR_CLIENT_ID";
        } else if (SUNNY_CHANNEL_ID.equals(key)) {
            value = "316100000000001";
        } else if (VALREREX_SDK_NAME.equals(key)) {
            value = "parnter";
        } else if (VALREREX_SDK_VERSION.equals(key)) {
            value = "1.3";
        } else if (VALREREX_DEVICE_ID.equals(key)) {
            // A new DeviceUuidFactory is built on every call with the given context.
            value = new DeviceUuidFactory(context).getDeviceUuid().toString();
        } else if (VALREREX_DEVICE_TYPE.equals(key)) {
            value = "ANDROID";
        } else if (VALREREX_INSTANCE_ID.equals(key)) {
            // Returns whatever SharedPreferUtil.read gives for the INSTANCE_ID preference key.
            value = SharedPreferUtil.read(context, SharedPrefer.INSTANCE_ID);
        } else if (SALES_VERSION.equals(key)) {
            value = "v1.3*";
        }
        return value;
    }
}

/*
 * Produces a device UUID once and reuses it: a stored value wins, otherwise one is derived from
 * ANDROID_ID or made at random, then written back so later instances read the same value.
 */
package cn.valrerex.sdk.common.util;

import android.content.Context;
import android.provider.Settings;

import java.nio.charset.Charset;
import java.util.UUID;

/**
 * 设备唯一标识: 由 ANDROID_ID 得出, 没有(或是已知的重复值)时用随机 UUID; 结果保存, 之后不变.
 */
public class DeviceUuidFactory {

    private static final String KEY = "deviceUuid";

    // 多台设备共有的 ANDROID_ID
    private static final String BROKEN_ANDROID_ID = "9774d56d682e549c";

    private final UUID uuid;

    public DeviceUuidFactory(Context context) {
        String stored = SharedPreferUtil.read(context, KEY);
        // read returns "" for an absent key, so length 0 means no UUID is stored yet; a malformed
        // stored value makes fromString throw.
        if (stored.length() > 0) {
            uuid = UUID.fromString(stored);
        } else {
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (androidId != null && !BROKEN_ANDROID_ID.equals(androidId)) {
                // A name-based UUID, so the same ANDROID_ID always gives the same UUID.
                uuid = UUID.nameUUIDFromBytes(androidId.getBytes(Charset.forName("UTF-8")));
            } else {
                uuid = UUID.randomUUID();
            }
            SharedPreferUtil.write(context, KEY, uuid.toString());
        }
    }

    public UUID getDeviceUuid() {
        return uuid;
    }
}

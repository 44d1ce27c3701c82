package cn.valrerex.sdk.common.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * The host app's version; "" and 0 if the package cannot be read.
 */
public class PackageHelper {

    private PackageInfo info;

    public PackageHelper(Context context) {
        try {
            // Flags 0: only the basic package info, which holds the version fields.
            info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // info stays null
        }
    }

    public String getVersionName() {
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public int getVersionCode() {
        // 0 when the package could not be read.
        return info == null ? 0 : info.versionCode;
    }
}

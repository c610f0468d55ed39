/*
 * Reads the analytics settings from two places. The app key and install channel come from the
 * app's own manifest meta-data through PackageManager. The custom user id and the MID come from
 * the SDK's shared preferences through StatCommonHelper. Every getter returns null when its value
 * is absent.
 */
package com.tencent.wxop.stat;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.tencent.wxop.stat.common.StatCommonHelper;

/** The app's settings: from its manifest's meta-data, or stored on the device. */
public final class StatConfig {

    private StatConfig() {
    }

    private static String getMetaData(Context context, String name) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest declares none, and getString gives null for a
            // missing key or a value that is not a string.
            return info.metaData == null ? null : info.metaData.getString(name);
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package name should always resolve, but a lookup failure still yields
            // null rather than an exception.
            return null;
        }
    }

    public static String getAppKey(Context context) {
        return getMetaData(context, "STAT_APPKEY");
    }

    public static String getInstallChannel(Context context) {
        return getMetaData(context, "InstallChannel");
    }

    public static String getCustomUserId(Context context) {
        // Null until something stores "custom_user_id". Nothing here writes it.
        return StatCommonHelper.getPreferences(context).getString("custom_user_id", null);
    }

    /** The MID stored on the device, without asking a server for one. */
    public static String getLocalMidOnly(Context context) {
        return StatCommonHelper.getPreferences(context).getString("mid", null);
    }
}

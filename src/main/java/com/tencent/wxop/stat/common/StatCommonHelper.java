/*
 * Shared helpers for the analytics code. They open the SDK's private "stat_sdk" preferences, which
 * StatConfig and StatServiceProxy also read. They read the app's PackageInfo for the version and
 * install time. They keep a device-wide event counter and format the device clock.
 */
package com.tencent.wxop.stat.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.format.DateUtils;

import com.tencent.shared.base.common.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class StatCommonHelper {

    private StatCommonHelper() {
    }

    /** The SDK's values kept on the device. */
    public static SharedPreferences getPreferences(Context context) {
        // The same "stat_sdk" file holds user_id, mid, custom_user_id and event_index.
        return context.getSharedPreferences("stat_sdk", Context.MODE_PRIVATE);
    }

    public static boolean isNotEmpty(String value) {
        return StringUtils.isNotEmpty(value);
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            // Flags 0 is enough for versionName and firstInstallTime.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getAppVersion(Context context) {
        PackageInfo info = getPackageInfo(context);
        // Null when the package info cannot be read.
        return info == null ? null : info.versionName;
    }

    /** One more at each call, counted on the device. */
    public static synchronized Integer getNextEventIndex(Context context) {
        // The first call ever returns 1, because the stored default is 0. The class lock keeps
        // concurrent callers in this process from getting the same index. apply updates the
        // in-memory value at once, so the next call sees it.
        SharedPreferences preferences = getPreferences(context);
        int index = preferences.getInt("event_index", 0) + 1;
        preferences.edit().putInt("event_index", index).apply();
        return index;
    }

    /** 1 on the day the app was first installed, its activation, else 0. */
    public static int getActivationFlag(Context context) {
        PackageInfo info = getPackageInfo(context);
        // DateUtils.isToday checks the install time against the current day in the device's time
        // zone. The flag therefore returns to 0 after local midnight, and it is 0 when the package
        // info is missing.
        return info != null && DateUtils.isToday(info.firstInstallTime) ? 1 : 0;
    }

    /** The device's clock, with its time zone's offset, or in UTC. */
    public static String getDeviceTimeInfo(Context context, boolean utc) {
        // Locale.US keeps the digits ASCII. The Z field prints the offset as a sign and four
        // digits, for example +0000 when utc is true.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z", Locale.US);
        format.setTimeZone(utc ? TimeZone.getTimeZone("UTC") : TimeZone.getDefault());
        return format.format(new Date());
    }
}

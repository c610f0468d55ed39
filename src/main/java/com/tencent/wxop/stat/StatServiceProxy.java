/*
 * Keeps one StatSessionInfo per process, built lazily on first request. The user id is read from
 * the SDK's preferences, or created and saved when it is missing. The MAC address comes from the
 * Wi-Fi connection. getInstance uses no context, and the cached session is never rebuilt, so later
 * Wi-Fi changes are not reflected.
 */
package com.tencent.wxop.stat;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.tencent.wxop.stat.common.StatCommonHelper;
import com.tencent.wxop.stat.common.StatSessionInfo;

import java.util.UUID;

/** One per process. */
public class StatServiceProxy {
    private static StatServiceProxy instance;
    /**
     * Null until the first getSessionInfo call, then fixed for the process.
     */
    private StatSessionInfo sessionInfo;

    private StatServiceProxy() {
    }

    public static synchronized StatServiceProxy getInstance(Context context) {
        if (instance == null) {
            instance = new StatServiceProxy();
        }
        return instance;
    }

    /** The user id is made once and kept on the device; the user who got it here is new (type 0). */
    public synchronized StatSessionInfo getSessionInfo(Context context) {
        // The synchronized method keeps two threads from each generating and storing a different
        // user id.
        if (sessionInfo == null) {
            SharedPreferences preferences = StatCommonHelper.getPreferences(context);
            String userId = preferences.getString("user_id", null);
            // 1 marks a user id already stored on the device.
            int userType = 1;
            if (userId == null) {
                userId = UUID.randomUUID().toString();
                // apply writes the file asynchronously, but the new id is in the in-memory
                // preferences at once.
                preferences.edit().putString("user_id", userId).apply();
                userType = 0;
            }
            // The application context is used to get the WifiManager rather than the caller's
            // context.
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo connection = wifi == null ? null : wifi.getConnectionInfo();
            // The MAC address is null when there is no WifiManager or no connection info.
            sessionInfo = new StatSessionInfo(userId, connection == null ? null : connection.getMacAddress(), userType);
        }
        return sessionInfo;
    }
}

package com.tencent.wxop.stat.common;

/** The user of a session: id, device MAC address and user type (0 for a new user). */
public class StatSessionInfo {
    private final String userId;
    private final String macAddress;
    private final int userType;

    public StatSessionInfo(String userId, String macAddress, int userType) {
        this.userId = userId;
        this.macAddress = macAddress;
        this.userType = userType;
    }

    public String getUserId() {
        return userId;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public int getUserType() {
        return userType;
    }
}

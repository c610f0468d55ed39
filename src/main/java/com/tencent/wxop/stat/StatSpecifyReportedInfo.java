/*
 * Mutable holder of values that a caller reports in place of the configured ones. Each field stays
 * null or false until set, and nothing here validates them.
 */
package com.tencent.wxop.stat;

/** Values that a caller reports in place of the configured ones. */
public class StatSpecifyReportedInfo {
    private String appKey;
    private String installChannel;
    private String version;
    /**
     * Defaults to false. The shown code does not read it.
     */
    private boolean important;

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getInstallChannel() {
        return installChannel;
    }

    public void setInstallChannel(String installChannel) {
        this.installChannel = installChannel;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public boolean isImportant() {
        return important;
    }

    public void setImportant(boolean important) {
        this.important = important;
    }
}

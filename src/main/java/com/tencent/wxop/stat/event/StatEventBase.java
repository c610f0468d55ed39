/*
 * Base for statistics events. The constructor takes a snapshot of the app key, channel, version,
 * user id, session info, an event index and a shared device id. fillCommonFields writes these
 * under short JSON keys and then hands the same object to the subclass's fillEventJson, and
 * toJsonString drives that path to produce the serialized event. Values given in a
 * StatSpecifyReportedInfo replace the configured key, channel and version only when they are
 * non-empty.
 */
package com.tencent.wxop.stat.event;

import android.content.Context;

import com.tencent.shared.base.common.util.StringUtils;
import com.tencent.wxop.stat.StatConfig;
import com.tencent.wxop.stat.StatServiceProxy;
import com.tencent.wxop.stat.StatSpecifyReportedInfo;
import com.tencent.wxop.stat.common.JsonHelper;
import com.tencent.wxop.stat.common.StatCommonHelper;
import com.tencent.wxop.stat.common.StatSessionInfo;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class StatEventBase {
    /**
     * Static, so every event shares it and it is looked up again only while it is empty.
     */
    protected static String localMid;

    protected Context context;
    /**
     * Whole seconds since the epoch, set once at construction.
     */
    protected long timestamp;
    protected String appKey = null;
    protected StatSessionInfo sessionInfo = null;
    protected String customUserId = null;
    protected String installChannel = null;
    protected String appVersion = null;
    protected int sendIndex;
    protected int eventIndex;
    protected boolean important = false;
    private StatSpecifyReportedInfo specifyInfo = null;


    StatEventBase(Context context, int sendIndex, StatSpecifyReportedInfo specifyInfo) {

        this.context = context;
        this.timestamp = System.currentTimeMillis() / 1000L;
        this.sendIndex = sendIndex;
        this.installChannel = StatConfig.getInstallChannel(context);
        this.appVersion = StatCommonHelper.getAppVersion(context);
        this.appKey = StatConfig.getAppKey(context);
        // A null specifyInfo leaves the configured values in place and important at false; an
        // empty field inside it also keeps the configured value.
        if (specifyInfo != null) {
            this.specifyInfo = specifyInfo;
            if (StatCommonHelper.isNotEmpty(specifyInfo.getAppKey())) {
                this.appKey = specifyInfo.getAppKey();
            }

            if (StatCommonHelper.isNotEmpty(specifyInfo.getInstallChannel())) {
                this.installChannel = specifyInfo.getInstallChannel();
            }

            if (StatCommonHelper.isNotEmpty(specifyInfo.getVersion())) {
                this.appVersion = specifyInfo.getVersion();
            }

            this.important = specifyInfo.isImportant();
        }

        this.customUserId = StatConfig.getCustomUserId(context);
        this.sessionInfo = StatServiceProxy.getInstance(context).getSessionInfo(context);
        // Network detector events use the negated type value as their index
        eventIndex = (getEventType() != EventType.NETWORK_DETECTOR) ? StatCommonHelper.getNextEventIndex(context).intValue() : -EventType.NETWORK_DETECTOR.getValue();
        // Fall back to the locally stored MID, or "0" when none is available
        if (!StringUtils.isNotEmpty(localMid) && !StatCommonHelper.isNotEmpty(localMid = StatConfig.getLocalMidOnly(context))) {
            // Reached only when the cached value is empty and the fresh StatConfig lookup is empty
            // too. Because of short-circuiting, the assignment in the condition runs only in the
            // first case.
            localMid = "0";
        }

    }

    /**
     * Called from the constructor before subclass field initializers have run, so implementations
     * must not depend on subclass state.
     */
    public abstract EventType getEventType();

    /**
     * Its return value becomes the result of fillCommonFields.
     */
    public abstract boolean fillEventJson(JSONObject jsonobject)
            throws JSONException;

    public boolean fillCommonFields(JSONObject jsonobject) {
        try {
            JsonHelper.putString(jsonobject, "ky", appKey);
            jsonobject.put("et", getEventType().getValue());
            if (sessionInfo != null) {
                jsonobject.put("ui", sessionInfo.getUserId());
                JsonHelper.putString(jsonobject, "mc", sessionInfo.getMacAddress());
                int userType = sessionInfo.getUserType();
                jsonobject.put("ut", userType);
                // "ia" is added only for user type 0 with activation flag 1; for example, type 0
                // with flag 0 leaves it out.
                if (userType == 0 && StatCommonHelper.getActivationFlag(context) == 1)

                    jsonobject.put("ia", 1);
            }
            JsonHelper.putString(jsonobject, "cui", customUserId);
            // Session environment events carry no "av" or "ch" keys.
            if (getEventType() != EventType.SESSION_ENV) {

                JsonHelper.putString(jsonobject, "av", appVersion);
                JsonHelper.putString(jsonobject, "ch", installChannel);

            }
            if (important)
                jsonobject.put("impt", 1);
            JsonHelper.putString(jsonobject, "mid", localMid);
            jsonobject.put("idx", eventIndex);
            jsonobject.put("si", sendIndex);
            jsonobject.put("ts", timestamp);
            jsonobject.put("dts", StatCommonHelper.getDeviceTimeInfo(context, false));
            return fillEventJson(jsonobject);
        } catch (Throwable throwable) {
            return false;
        }

    }

    public long getTimestamp() {
        return timestamp;
    }

    public StatSpecifyReportedInfo getSpecifyInfo() {
        return specifyInfo;
    }

    public Context getContext() {
        return context;
    }

    public boolean isImportant() {
        return important;
    }

    public String toJsonString() {
        JSONObject jsonobject = new JSONObject();
        try {
            // The boolean result is ignored, so a partly filled object is still serialized; a
            // failure inside fillEventJson returns just the common fields.
            fillCommonFields(jsonobject);
            return jsonobject.toString();
        } catch (Throwable throwable) {
            return "";
        }
    }
}

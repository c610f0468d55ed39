/*
 * Fills an event's JSON with the device environment: the Android release under "os", the model
 * under "md" and the default locale's language tag under "lg". fillEventJson always reports
 * success.
 */
package com.tencent.wxop.stat.event;

import android.content.Context;
import android.os.Build;

import com.tencent.wxop.stat.StatSpecifyReportedInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

/** The device environment of a session: OS version, model and language. */
public class SessionEnvEvent extends StatEventBase {

    public SessionEnvEvent(Context context, int sendIndex, StatSpecifyReportedInfo specifyInfo) {
        super(context, sendIndex, specifyInfo);
    }

    @Override
    public EventType getEventType() {
        return EventType.SESSION_ENV;
    }

    @Override
    public boolean fillEventJson(JSONObject json) throws JSONException {
        json.put("os", Build.VERSION.RELEASE);
        json.put("md", Build.MODEL);
        // toLanguageTag gives the BCP 47 form, such as "en-US", rather than Locale.toString's
        // "en_US".
        json.put("lg", Locale.getDefault().toLanguageTag());
        return true;
    }
}

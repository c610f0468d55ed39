package com.tencent.wxop.stat.common;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonHelper {

    private JsonHelper() {
    }

    /** Writes value under key only when it is not empty. */
    public static void putString(JSONObject json, String key, String value) throws JSONException {
        if (StatCommonHelper.isNotEmpty(value)) {
            json.put(key, value);
        }
    }
}

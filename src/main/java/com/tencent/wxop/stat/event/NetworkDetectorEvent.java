/*
 * Fills an event's JSON with the device's network under the key "nt". The value is the
 * ConnectivityManager type of the active network when that network is connected, for example 1 for
 * Wi-Fi or 0 for mobile. It is -1 when there is no manager, no active network, or the network is
 * not connected. fillEventJson always reports success. It uses the context held by StatEventBase.
 */
package com.tencent.wxop.stat.event;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.tencent.wxop.stat.StatSpecifyReportedInfo;

import org.json.JSONException;
import org.json.JSONObject;

/** The device's network: the active network's ConnectivityManager type, or -1 for none. */
public class NetworkDetectorEvent extends StatEventBase {

    public NetworkDetectorEvent(Context context, int sendIndex, StatSpecifyReportedInfo specifyInfo) {
        super(context, sendIndex, specifyInfo);
    }

    @Override
    public EventType getEventType() {
        return EventType.NETWORK_DETECTOR;
    }

    @Override
    public boolean fillEventJson(JSONObject json) throws JSONException {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
        // A network that exists but is still connecting also reports -1.
        json.put("nt", network != null && network.isConnected() ? network.getType() : -1);
        return true;
    }
}

/*
 * Builds the stats events NetworkDetectorEvent and SessionEnvEvent under Robolectric, serializes
 * each with toJsonString, parses the result back into a JSONObject and checks the short keys.
 * Several tests share state that lives outside a single event. The static StatEventBase.localMid
 * is reset before every test, and later events read the cached value instead of the preference
 * store. The index counter ("idx") carries over from one event to the next. Preferences and the
 * package's first-install time are set before an event is built, because the fields are read while
 * the JSON is produced.
 */
package com.tencent.wxop.stat.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.tencent.wxop.stat.StatServiceProxy;
import com.tencent.wxop.stat.StatSpecifyReportedInfo;
import com.tencent.wxop.stat.common.StatCommonHelper;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystem;

@RunWith(RobolectricTestRunner.class)
public class StatEventTest {
    /**
     * The preferences, the package manager and the connectivity state that the events read are all
     * reached through this application context.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Runs before every test, so an event never sees an mid cached by an earlier one;
     * storedMidIsUsedUnlessZeroWasCachedFirst shows that a cached value beats the stored one.
     */
    @Before
    public void noMidCachedYet() {
        StatEventBase.localMid = null;
    }

    /**
     * Sets firstInstallTime, in milliseconds, on the package manager's mutable package info, so
     * the activation check in the event reads the chosen install time.
     */
    private void installed(long when) {
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).firstInstallTime = when;
    }

    @Test
    public void eventJsonHoldsTheCommonFields() throws Exception {
        // Stored before the event is built, because "cui" is taken from the preferences while the
        // JSON is written.
        StatCommonHelper.getPreferences(context).edit().putString("custom_user_id", "buyer-7").apply();
        // Whole seconds, the same unit as "ts", so that "ts" can be bracketed between this value
        // and the time read after serializing.
        long before = System.currentTimeMillis() / 1000;
        JSONObject json = new JSONObject(new NetworkDetectorEvent(context, 3, null).toJsonString());

        assertEquals("A1B2C3D4E5F6", json.getString("ky"));
        assertEquals(EventType.NETWORK_DETECTOR.getValue(), json.getInt("et"));
        assertEquals(StatServiceProxy.getInstance(context).getSessionInfo(context).getUserId(), json.getString("ui"));
        assertEquals(StatServiceProxy.getInstance(context).getSessionInfo(context).getMacAddress(), json.getString("mc"));
        // "ut" is expected to be 0 for a user built with no extra setup.
        assertEquals(0, json.getInt("ut"));
        assertEquals("buyer-7", json.getString("cui"));
        assertEquals("1.0", json.getString("av"));
        assertEquals("store", json.getString("ch"));
        // "0" because no "mid" is stored in preferences and the cache was just cleared.
        assertEquals("0", json.getString("mid"));
        // "si" echoes the second constructor argument, 3.
        assertEquals(3, json.getInt("si"));
        assertTrue(json.getLong("ts") >= before && json.getLong("ts") <= System.currentTimeMillis() / 1000);
        // Expects a four-digit year, two-digit month, day, hour, minute and second, then a sign
        // and a four-digit zone offset.
        assertTrue(json.getString("dts").matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d [+-]\\d{4}"));
        // With null reported info there is no importance flag, so the key is left out entirely
        // rather than written as 0.
        assertFalse(json.has("impt"));
        // The type of the network the test environment reports as active, expected to be mobile.
        assertEquals(ConnectivityManager.TYPE_MOBILE, json.getInt("nt"));
    }

    @Test
    public void sessionEnvironmentEventHasNoVersionOrChannel() throws Exception {
        // A session-environment event carries the OS details in "os" but leaves out the app
        // version and channel.
        JSONObject json = new JSONObject(new SessionEnvEvent(context, 1, null).toJsonString());
        assertEquals(EventType.SESSION_ENV.getValue(), json.getInt("et"));
        assertFalse(json.has("av"));
        assertFalse(json.has("ch"));
        assertTrue(json.has("os"));
    }

    @Test
    public void networkDetectorTakesItsNegatedTypeAsIndexAndOthersCount() throws Exception {
        // Whatever value the shared counter holds at this point becomes the baseline.
        int first = new JSONObject(new SessionEnvEvent(context, 1, null).toJsonString()).getInt("idx");
        // A network detector event does not take a counter value: its "idx" is the negated event
        // type.
        assertEquals(-EventType.NETWORK_DETECTOR.getValue(),
                new JSONObject(new NetworkDetectorEvent(context, 1, null).toJsonString()).getInt("idx"));
        // The counter moved by exactly one across the network detector event, so that event did
        // not consume a value; for example, a first index of 5 gives 6 here.
        assertEquals(first + 1, new JSONObject(new SessionEnvEvent(context, 1, null).toJsonString()).getInt("idx"));
    }

    @Test
    public void specifiedValuesReplaceTheConfiguredOnesWhenNotEmpty() throws Exception {
        StatSpecifyReportedInfo info = new StatSpecifyReportedInfo();
        info.setAppKey("OTHER-KEY");
        // An empty channel counts as not set, so "ch" falls back to the configured "store" while
        // the non-empty key and version replace theirs.
        info.setInstallChannel("");
        info.setVersion("2.5");
        info.setImportant(true);
        JSONObject json = new JSONObject(new NetworkDetectorEvent(context, 1, info).toJsonString());

        assertEquals("OTHER-KEY", json.getString("ky"));
        assertEquals("store", json.getString("ch"));
        assertEquals("2.5", json.getString("av"));
        // setImportant(true) is written as the integer 1.
        assertEquals(1, json.getInt("impt"));
    }

    @Test
    public void newUserIsMarkedActivatedOnlyOnTheInstallDay() throws Exception {
        // Installed now, so the install day is today and "ia" is 1.
        installed(ShadowSystem.currentTimeMillis());
        assertEquals(1, new JSONObject(new SessionEnvEvent(context, 1, null).toJsonString()).getInt("ia"));
        // Three days earlier, 259,200,000 ms, so the key is absent rather than 0.
        installed(ShadowSystem.currentTimeMillis() - 3 * 24 * 3600 * 1000L);
        assertFalse(new JSONObject(new SessionEnvEvent(context, 1, null).toJsonString()).has("ia"));
    }

    @Test
    public void storedMidIsUsedUnlessZeroWasCachedFirst() throws Exception {
        // No stored mid yet, so this event caches "0" in localMid.
        assertEquals("0", new JSONObject(new SessionEnvEvent(context, 1, null).toJsonString()).getString("mid"));
        StatCommonHelper.getPreferences(context).edit().putString("mid", "MID-42").apply();
        // Still "0" even though MID-42 is now stored, because the cached value is used first.
        assertEquals("0", new JSONObject(new SessionEnvEvent(context, 1, null).toJsonString()).getString("mid"));

        // Clearing the cache makes the next event read the preference store again.
        StatEventBase.localMid = null;
        assertEquals("MID-42", new JSONObject(new SessionEnvEvent(context, 1, null).toJsonString()).getString("mid"));
    }
}

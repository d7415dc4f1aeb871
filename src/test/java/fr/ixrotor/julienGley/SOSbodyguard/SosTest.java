/*
 * Robolectric tests of the SOS path and of the encrypted store. A volume-key broadcast starts the
 * unlock service; turning the screen off then sends an SOS SMS with the last fix to every profile
 * whose bodyguard flag is set. A second key press stops the service. The store test checks a round
 * trip through a new store instance, a key that was never written, and a wrong password.
 */
package fr.ixrotor.julienGley.SOSbodyguard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Vibrator;
import android.preference.PreferenceManager;

import anywheresoftware.b4a.objects.collections.Map;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Date;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SosTest extends AppTest {
    /** A volume key press as the system broadcasts it; the manifest's receiver starts the service. */
    private void volumeKey(unlock s) {
        app.sendBroadcast(new Intent("android.media.VOLUME_CHANGED_ACTION")
                .putExtra("android.media.EXTRA_PREV_VOLUME_STREAM_VALUE", 3)
                .putExtra("android.media.EXTRA_VOLUME_STREAM_VALUE", 4)
                .putExtra("android.media.EXTRA_VOLUME_STREAM_TYPE", 3));
        idle();
        // The broadcast only asks for the service to start, so the test checks the recorded intent
        // and then delivers it to onStartCommand by hand.
        Intent started = shadowOf((android.app.Application) app).getNextStartedService();
        assertEquals(unlock.class.getName(), started.getComponent().getClassName());
        s.onStartCommand(started, 0, 1);
    }

    private void screenOff() {
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle();
    }

    @Test
    public void volumeThenScreenOffSendsSosToBodyguards() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("vibration", "500")
                .putBoolean("encrypt", true).commit();
        bodyguards("+111", record(1, true, " ", 0), "+222", record(2, false, " ", 0), "+333", record(0, true, " ", 0));
        long t = 1_700_000_000_000L;
        location("gps", 48.8566123, 2.3522, 12f, t);
        unlock s = Robolectric.buildService(unlock.class).create().get();
        screenOff();
        // Turning the screen off before any volume key sends nothing.
        assertTrue(sms().isEmpty());

        volumeKey(s);
        screenOff();
        screenOff();
        assertEquals(500, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        // With encrypt on, the message is the encoded text, and latitude 48.8566123 goes out cut
        // to six decimals, as 48.856612.
        String text = new adr.stringfunctions.stringfunctions()._vv6("$\u00a3SOS\u00a3gps\u00a3"
                + new SimpleDateFormat("dd/MM/yy HH:mm").format(new Date(t)) + "\u00a348.856612\u00a32.3522\u00a312\u00a3SOS Alert");
        // The list is sorted so the check does not depend on send order. +222, whose bodyguard
        // flag is false, gets nothing, and the two screen-off events together still give one
        // message per bodyguard.
        sms().sort(null);
        assertEquals(Arrays.asList("+111: " + text, "+333: " + text), sms());
        assertFalse(shadowOf(s).isStoppedBySelf());

        volumeKey(s);
        // A second key press stops the service within 2.1 s of looper time, and later screen-off
        // events send no more messages.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertTrue(shadowOf(s).isStoppedBySelf());
        screenOff();
        assertEquals(2, sms().size());
    }

    @Test
    public void storeRules() throws Exception {
        Map.MyMap m = new Map.MyMap();
        m.put("+1", "x");
        store()._putencrypted("k", m, PW);
        keyvaluestore restarted = store();
        // A new instance reads back what another one wrote; a key that was never written gives
        // null, and a wrong password throws.
        assertEquals(m, restarted._getencrypted("k", PW));
        assertNull(restarted._getencrypted("never", PW));
        assertThrows(Exception.class, () -> restarted._getencrypted("k", "wrong"));
    }
}

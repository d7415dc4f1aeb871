/*
 * Tests loc's location texts: which of the gps, network and passive last-known fixes is sent, the
 * exact field layout, and the _vv6-encoded variant. It also checks the toast and the absence of
 * texts when no fix exists, and that a long text goes out as one multipart SMS whose parts rebuild
 * the original. Each test first sets up main's process globals and a BA.
 */
package fr.ixrotor.julienGley.SOSbodyguard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import anywheresoftware.b4a.BA;

import com.android.internal.telephony.ISms;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowToast;

public class LocTest extends AppTest {
    /**
     * T is a fixed instant in milliseconds and H is one hour in milliseconds.
     */
    private static final long T = 1_700_000_000_000L, H = 3_600_000L;
    private BA ba;

    @Before
    public void process() {
        // Sets up main's process globals, which freshProcess marked as not yet run.
        main.initializeProcessGlobals();
        ba = new BA(app, null, null, "", "x");
    }

    private String label(int i) {
        // The provider is the third "£" field. "+336: $£MSG£network£…" splits into "+336: $",
        // "MSG", "network" and the rest.
        return sms().get(i).split("\u00a3")[2];
    }

    @Test
    public void sendsTheNewestLocation() throws Exception {
        // Three providers at ages of two hours, one hour and zero; the network fix at T is the
        // newest.
        location("gps", 1, 1, 5, T - 2 * H);
        location("passive", 2, 2, 5, T - H);
        location("network", 43.6046123, 1.4442, 1234.5f, T);
        loc._sendlocationsms(ba, "MSG", "+336", "Hi", false);
        loc._sendlocationsms(ba, "MSG", "+336", "Hi", true);
        // The expected fields are "$", label, provider, local time as dd/MM/yy HH:mm, latitude to
        // six decimals (43.6046123 becomes 43.604612), longitude, accuracy and message.
        String text = "$\u00a3MSG\u00a3network\u00a3" + new SimpleDateFormat("dd/MM/yy HH:mm").format(new Date(T))
                + "\u00a343.604612\u00a31.4442\u00a31234.5\u00a3Hi";
        assertEquals("+336: " + text, sms().get(0));
        // With true as the last argument, the same text goes out passed through _vv6.
        assertEquals("+336: " + new adr.stringfunctions.stringfunctions()._vv6(text), sms().get(1));
    }

    @Test
    public void withoutLocationToasts() throws Exception {
        loc._sendlocationsms(ba, "MSG", "+336", "Hi", false);
        assertEquals("unable to access location", ShadowToast.getTextOfLatestToast());
        assertTrue(sms().isEmpty());
    }

    @Test
    public void picksTheNewestOfTwoOrThreeBlocks() throws Exception {
        // The first send picks network (T+H over T). Moving gps to T+2H makes it newest for the
        // second send. Passive at T+5H then beats network at T+4H and gps at T+2H.
        location("gps", 1, 1, 5, T);
        location("network", 2, 2, 5, T + H);
        loc._sendlocationsms(ba, "MSG", "+336", "Hi", false);
        location("gps", 1, 1, 5, T + 2 * H);
        loc._sendlocationsms(ba, "MSG", "+336", "Hi", false);
        location("passive", 3, 3, 5, T + 5 * H);
        location("network", 2, 2, 5, T + 4 * H);
        loc._sendlocationsms(ba, "MSG", "+336", "Hi", false);
        assertEquals("network", label(0));
        assertEquals("gps", label(1));
        assertEquals("passive", label(2));
    }

    @Test
    public void longTextGoesAsOneMultipartSms() throws Exception {
        // the phone's SMS service, which Robolectric lacks
        ShadowServiceManager.addBinderService("isms", ISms.class, new ISms.Default() {
            @Override
            public android.os.IBinder asBinder() {
                return new android.os.Binder();
            }
        });
        ShadowServiceManager.setServiceAvailability("isms", true);
        // 200 characters, more than one standard 160-character SMS holds.
        String text = "0123456789".repeat(20);
        loc._sendlongsms(ba, "+336", text);
        assertEquals(1, sms().size());
        // Strips the "+336: [" prefix and the "]" suffix, then splits on ", "; the text holds no
        // comma, so the split is exact.
        String[] parts = sms().get(0).replaceAll("^\\+336: \\[|\\]$", "").split(", ");
        assertTrue(parts.length > 1);
        // The parts joined together must rebuild the whole text, with nothing lost or added.
        assertEquals(text, String.join("", parts));
    }
}

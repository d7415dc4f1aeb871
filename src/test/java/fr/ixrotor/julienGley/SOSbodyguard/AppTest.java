/*
 * Base class for the app's Robolectric tests. Before each test it puts the static activity state
 * back to first-start values, so every test starts as a fresh process. Its helpers play the user's
 * part: starting screens, answering dialogs and popup menus, setting last-known locations, seeding
 * the encrypted store with bodyguards and serving a contacts provider. A shadow of SmsManager
 * records outgoing texts instead of sending them, and subclasses read them through sms(). The
 * dialog helpers post their click to the main looper, so the click runs on the next idle, after
 * the action that shows the dialog.
 */
package fr.ixrotor.julienGley.SOSbodyguard;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.app.AlertDialog;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.telephony.SmsManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.collections.Map;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.util.ReflectionHelpers;

/** Shared set-up: a fresh app process per test, and the user's hands (clicks, dialog answers). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppTest.Sms.class)
public abstract class AppTest {
    /**
     * The password that bodyguards() encrypts the "MapBodyguards" entry with and that
     * MainTest.stored() decrypts it with.
     */
    protected static final String PW = "&$gl";
    protected Context app;

    @Before
    public void freshProcess() {
        // The list is static, so without this clear it would carry texts from one test into the
        // next.
        Sms.sent.clear();
        app = RuntimeEnvironment.getApplication();
        // Sets BA's static context for code that runs outside any activity.
        BA.applicationContext = app;
        // Puts each class's static lifecycle fields back to the values they hold before a first
        // start, so the next start runs its first-time path again.
        for (Class<?> c : new Class<?>[] {main.class, bodyguardprofile.class, thegooglemap.class}) {
            ReflectionHelpers.setStaticField(c, "isFirst", true);
            ReflectionHelpers.setStaticField(c, "afterFirstLayout", false);
            ReflectionHelpers.setStaticField(c, "processBA", null);
            ReflectionHelpers.setStaticField(c, "mostCurrent", null);
            ReflectionHelpers.setStaticField(c, "previousOne", null);
        }
        ReflectionHelpers.setStaticField(main.class, "processGlobalsRun", false);
        ReflectionHelpers.setStaticField(unlock.class, "processBA", null);
        ReflectionHelpers.setStaticField(unlock.class, "mostCurrent", null);
    }

    /** Starts an activity as Android would and lets its first layout, create and resume run. */
    protected <T extends Activity> T start(Class<T> cls) {
        // setup() runs create through resume; idle then runs whatever those steps posted.
        T a = Robolectric.buildActivity(cls).setup().get();
        idle();
        return a;
    }

    protected static void idle() {
        // Moves the main looper clock forward 300 ms and runs every task due by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /** Opens the store file the app uses, before or after the app does. */
    protected keyvaluestore store() throws Exception {
        keyvaluestore s = new keyvaluestore();
        // _initialize never reads its BA argument, so null is passed here.
        s._initialize(null, anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(), "datastore");
        return s;
    }

    /** Stores bodyguards given as phone, record, phone, record... */
    protected void bodyguards(String... phoneAndRecord) throws Exception {
        Map.MyMap m = new Map.MyMap();
        // Even indexes are phone keys and the next entry is that phone's record; an odd number of
        // arguments throws on the last key.
        for (int i = 0; i < phoneAndRecord.length; i += 2)
            m.put(phoneAndRecord[i], phoneAndRecord[i + 1]);
        // The whole map is written under one key, replacing any earlier map.
        store()._putencrypted("MapBodyguards", m, PW);
    }

    /**
     * Joins the fields with "£" (U+00A3): group, bodyguard flag, five false flags, the password
     * passed through _vv6, and hue. For example, record(2, true, " ", 0) gives
     * "2£true£false£false£false£false£false£" + _vv6(" ") + "£0".
     */
    protected static String record(int group, boolean bodyguard, String password, int hue) {
        return group + "\u00a3" + bodyguard + "\u00a3false\u00a3false\u00a3false\u00a3false\u00a3false\u00a3"
                + new adr.stringfunctions.stringfunctions()._vv6(password) + "\u00a3" + hue;
    }

    /** Answers the next modal dialog with the given button (or list item, for an index >= 0). */
    protected static void answer(final int button) {
        new android.os.Handler(Looper.getMainLooper()).post(() -> {
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            // An index of 0 or more picks a list item. Negative values are the DialogInterface
            // button constants: -1 positive, -2 negative, -3 neutral.
            if (button >= 0) {
                ListView l = d.getListView();
                // Clicking a row view from the adapter triggers the dialog's item listener, as a
                // tap would.
                l.performItemClick(l.getAdapter().getView(button, null, l), button, button);
            } else
                d.getButton(button).performClick();
        });
    }

    /** Answers the next input dialog with a text and Ok. */
    protected static void answerInput(final String text) {
        new android.os.Handler(Looper.getMainLooper()).post(() -> {
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            ((TextView) find((ViewGroup) d.getWindow().getDecorView(), android.widget.EditText.class)).setText(text);
            d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        });
    }

    /**
     * Depth-first search that returns the first view of the given class, checking each child
     * before that child's subtree; it returns null when none matches.
     */
    static View find(ViewGroup g, Class<?> cls) {
        for (int i = 0; i < g.getChildCount(); i++) {
            View v = g.getChildAt(i);
            if (cls.isInstance(v))
                return v;
            if (v instanceof ViewGroup && find((ViewGroup) v, cls) != null)
                return find((ViewGroup) v, cls);
        }
        return null;
    }

    /** Clicks the item of the popup menu that is showing. */
    protected static void pick(String title) {
        // Expects the popup's content view to have, as its first child, a group holding one
        // TextView per menu item.
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ViewGroup g = (ViewGroup) ((ViewGroup) p.getContentView()).getChildAt(0);
        for (int i = 0; i < g.getChildCount(); i++)
            if (((TextView) g.getChildAt(i)).getText().toString().equals(title)) {
                g.getChildAt(i).performClick();
                return;
            }
        // Fails the test when no item's text equals the title exactly.
        throw new AssertionError("no menu item " + title);
    }

    protected void location(String provider, double lat, double lon, float accuracy, long time) {
        Location l = new Location(provider);
        l.setLatitude(lat);
        l.setLongitude(lon);
        l.setAccuracy(accuracy);
        l.setTime(time);
        // Sets the last known fix only for that provider; the time is in milliseconds since the
        // epoch.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(provider, l);
    }

    /** Keeps every text handed to SmsManager, as "number: text" ("number: [part, part]" for a multipart one). */
    @Implements(SmsManager.class)
    public static class Sms extends ShadowSmsManager {
        /**
         * Static, so every shadow instance adds to the same list; freshProcess clears it.
         */
        static final ArrayList<String> sent = new ArrayList<>();

        @Implementation
        protected void sendTextMessage(String to, String centre, String text, PendingIntent s, PendingIntent d) {
            sent.add(to + ": " + text);
        }

        @Implementation
        protected void sendMultipartTextMessage(String to, String centre, ArrayList<String> parts,
                ArrayList<PendingIntent> s, ArrayList<PendingIntent> d) {
            // The list's toString gives the "[part, part]" form.
            sent.add(to + ": " + parts);
        }
    }

    protected static ArrayList<String> sms() {
        return Sms.sent;
    }

    static final String ALICE = "+33611111111", BOB = "+447700900123";

    /** The phone's contacts (id, name, has photo, numbers), answering the queries of the contact lookups. */
    public static class Contacts extends ContentProvider {
        /**
         * Each row holds an id, a name, a has-photo flag, and then one or more phone numbers from
         * index 3 on.
         */
        static final Object[][] PEOPLE = {{1L, "Alice Martin", true, ALICE, "+33622222222"}, {2L, "Bob Stone", false, BOB}};

        public boolean onCreate() {
            return true;
        }

        /**
         * Answers by the first path segment. "phone_lookup/<number>" returns the names of contacts
         * holding that number. "data" returns each number of contact args[0] with type 2 and the
         * id. A one-segment path lists id, name and 1 for every contact. A path naming an id
         * returns a photo if that contact has the photo flag.
         */
        public Cursor query(Uri u, String[] cols, String sel, String[] args, String order) {
            java.util.List<String> p = u.getPathSegments();
            MatrixCursor c = new MatrixCursor(cols);
            for (Object[] r : PEOPLE)
                if (p.get(0).equals("phone_lookup")) {
                    // lastIndexOf must be above 2, so a number matches only in the number columns,
                    // never the id, name or flag. The first row's second number is at index 4, so
                    // it matches.
                    if (Arrays.asList(r).lastIndexOf(p.get(1)) > 2)
                        c.addRow(new Object[] {r[1]});
                } else if (p.get(0).equals("data")) { // phones of the contact args[0]
                    // The id check sits in the loop condition, so the loop ends at once for any
                    // other contact.
                    for (int i = 3; i < r.length && r[0].toString().equals(args[0]); i++)
                        c.addRow(new Object[] {r[i], 2, r[0]});
                } else if (p.size() == 1)
                    c.addRow(new Object[] {r[0], r[1], 1});
                else if (r[0].toString().equals(p.get(1)) && (Boolean) r[2])
                    c.addRow(new Object[] {photo()});
            return c;
        }

        /** A 7 x 5 PNG. */
        static byte[] photo() {
            java.io.ByteArrayOutputStream o = new java.io.ByteArrayOutputStream();
            // A blank 7 by 5 bitmap compressed to PNG bytes.
            Bitmap.createBitmap(7, 5, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, o);
            return o.toByteArray();
        }

        public String getType(Uri u) {
            return null;
        }

        public Uri insert(Uri u, ContentValues v) {
            return null;
        }

        public int delete(Uri u, String s, String[] a) {
            return 0;
        }

        public int update(Uri u, ContentValues v, String s, String[] a) {
            return 0;
        }
    }

    protected static void contacts() {
        // Registers the provider under the contacts authority, so the app's contact URIs resolve
        // here.
        Robolectric.setupContentProvider(Contacts.class, "com.android.contacts");
    }

    static Bitmap bitmap(ImageViewWrapper iv) {
        // Throws ClassCastException when the image's drawable is not a BitmapDrawable.
        return ((BitmapDrawable) iv.getObject().getDrawable()).getBitmap();
    }
}

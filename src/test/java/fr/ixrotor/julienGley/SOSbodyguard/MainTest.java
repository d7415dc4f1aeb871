/*
 * Drives the main screen as a user would, covering the bodyguard list built from the encrypted
 * store and its sort and delete commands. It also covers the per-row popup menu, swipe to delete,
 * the options menu, the help pages and the pause and stop buttons. Each test seeds the store and
 * location through AppTest helpers, starts main, and acts through clicks, touches and dialog
 * answers. It then checks the rows shown, the keys left in the store, the activities and services
 * started, the toasts, and the texts the SMS shadow recorded. Item 0 of the list is a header, so
 * bodyguard rows start at index 1.
 */
package fr.ixrotor.julienGley.SOSbodyguard;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceGroup;
import android.preference.PreferenceScreen;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.HorizontalScrollView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ProgressBarWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.preferenceactivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.locks.LockSupport;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MainTest extends AppTest {
    /**
     * L is the "£" field separator used in records and in the location texts.
     */
    static final String A = "+33611111111", B = "+33622222229", C = "+33633333333", L = "\u00a3";
    static final long T = 1700000000000L;
    main m;

    /** Answers the next dialog once it shows, from another thread (for flows that pump the queue before asking). */
    static void reply(int button) {
        // Remembers the current dialog, so the thread waits for a newer one.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        // A 20-second deadline in nanoseconds; after it the thread gives up without answering.
        long end = System.nanoTime() + 20000000000L;
        Thread t = new Thread(() -> {
            AlertDialog d;
            // Polls every millisecond until a dialog other than the remembered one is showing.
            while ((d = ShadowAlertDialog.getLatestAlertDialog()) == before || !d.isShowing())
                if (System.nanoTime() > end)
                    return;
                else
                    LockSupport.parkNanos(1000000);
            // answer only posts the click, so it runs when the test thread next lets the main
            // looper run.
            answer(button);
        });
        // A daemon thread, so a thread still waiting for a dialog cannot keep the JVM alive.
        t.setDaemon(true);
        t.start();
    }

    /** Clicks the button of a dialog only if one is showing by then. */
    static void ifAsked(int button) {
        new Handler(Looper.getMainLooper()).post(() -> {
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            // Does nothing when no dialog is showing, so it suits steps where a confirmation may
            // or may not appear.
            if (d != null && d.isShowing())
                d.getButton(button).performClick();
        });
    }

    PanelWrapper row(int i) {
        return m._contactlist.getItem(i);
    }

    String text(int i, int v) {
        // GetView(v) is the row panel's v-th child; rows() reads child 10, which holds the row's
        // phone number.
        return ((TextView) row(i).GetView(v).getObject()).getText().toString();
    }

    String vis(int i, int v) {
        return row(i).GetView(v).getObject().getVisibility() == View.VISIBLE ? "1" : "0";
    }

    String rows() {
        ArrayList<String> r = new ArrayList<>();
        // Starts at 1 to skip the header item.
        for (int i = 1; i < m._contactlist.getItemCount(); i++)
            r.add(text(i, 10));
        return r.toString();
    }

    String stored() throws Exception {
        // The stored map's keys in the map's own order, compared with rows() to check that the
        // store follows the list order.
        return ((Map.MyMap) store()._getencrypted("MapBodyguards", PW)).keySet().toString();
    }

    static void touch(View v, int action, float x) {
        // obtain(downTime, eventTime, action, x, y, metaState) with a fixed y of 20.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, 20, 0));
    }

    void menu(int i, String title) {
        View p = row(i).getObject();
        // A down and an up at the same x with no move in between make a tap, which opens the row's
        // popup menu.
        touch(p, MotionEvent.ACTION_DOWN, 150);
        touch(p, MotionEvent.ACTION_UP, 150);
        pick(title);
        idle();
    }

    void click(View v, String title) {
        v.performClick();
        pick(title);
        idle();
    }

    String started() {
        Intent i = shadowOf(m).getNextStartedActivity();
        return i.getComponent().getClassName();
    }

    static String locSms() {
        return "$" + L + "MSG" + L + "gps" + L + new SimpleDateFormat("dd/MM/yy HH:mm").format(T)
                + L + "48.8584" + L + "2.2945" + L + "12" + L + "I am here";
    }

    static void fling(View v, int dir) {
        // dir -1 starts at x 260 and moves to 160 and then 60, a leftward fling; dir 1 runs 60,
        // 160, 260 rightward, with events 10 ms apart.
        float x = 160 - dir * 100;
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 100, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x + dir * 100, 100, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, x + dir * 200, 100, 0));
    }

    @Test
    @Config(qualifiers = "w400dp-h700dp")
    public void startShowsTheEmptyListAndHelp() throws Exception {
        m = start(main.class);
        assertEquals("Bodyguards Network", text(0, 0).trim());
        assertEquals(1, m._contactlist.getItemCount());
        assertEquals("No bodyguards...\n\nPlease click to declare one", m._btnempty.getText());
        assertTrue(m._btnempty.getVisible());
        // The order button sits on the bottom edge and is a third of the screen wide.
        assertEquals(m._activity.getHeight(), m._btnorder.getTop() + m._btnorder.getHeight());
        assertEquals(m._activity.getWidth() / 3, m._btnorder.getWidth());
        View help = m.findViewById(R.id.pnlhelp);
        assertEquals(50, help.getTop());
        assertEquals(m._activity.getHeight(), help.getBottom());
        // Starting main starts the unlock service, whose preferences then hold help as true and
        // vibration as "500".
        assertEquals(unlock.class.getName(), shadowOf(m).getNextStartedService().getComponent().getClassName());
        assertTrue(m._helpview.getVisible());
        assertEquals("file:///android_asset/index1.html", shadowOf(m._helpview.getObject()).getLastLoadedUrl());
        assertTrue(unlock._preferencemanager.GetBoolean("help"));
        assertEquals("500", unlock._preferencemanager.GetString("vibration"));
    }

    @Test
    public void rowsShowGroupNameIconsAndLock() throws Exception {
        contacts();
        // The run of five "£false" fields first matches from the bodyguard flag, so the
        // replacement sets the fifth field (the third of the five flags) to true.
        String you = record(3, false, " ", 0).replaceFirst(L + "false" + L + "false" + L + "false" + L + "false" + L + "false" + L,
                L + "false" + L + "false" + L + "false" + L + "true" + L + "false" + L);
        bodyguards(A, record(2, true, " ", 0), B, you, C, record(0, false, "secret", 0));
        m = start(main.class);
        assertFalse(m._btnempty.getVisible());
        // Group 2 shows "friends", 3 shows "family" and 0 shows nothing. A number found in the
        // contacts shows the contact's name, other numbers show themselves. Views 3, 5 and 8
        // appear for the bodyguard flag, the flag set above and a password other than " ".
        assertEquals("friends|Alice Martin|100", text(1, 1) + "|" + text(1, 2) + "|" + vis(1, 3) + vis(1, 5) + vis(1, 8));
        assertEquals("family|" + B + "|010", text(2, 1) + "|" + text(2, 2) + "|" + vis(2, 3) + vis(2, 5) + vis(2, 8));
        assertEquals("|" + C + "|001", text(3, 1) + "|" + text(3, 2) + "|" + vis(3, 3) + vis(3, 5) + vis(3, 8));
    }

    @Test
    public void addOpensAnEmptyProfile() throws Exception {
        m = start(main.class);
        // Set beforehand to check that each add path clears it.
        bodyguardprofile._pendingphone = A;
        m._btnempty.getObject().performClick();
        assertEquals(bodyguardprofile.class.getName(), started());
        assertEquals("", bodyguardprofile._pendingphone);
        bodyguardprofile._pendingphone = A;
        click(m._btnorder.getObject(), "Add contact");
        assertEquals(bodyguardprofile.class.getName(), started());
        assertEquals("", bodyguardprofile._pendingphone);
    }

    @Test
    public void sortByGroupThenByName() throws Exception {
        // Groups 1, 4 and 2. Sorting by group orders them 4, 2, 1 (B, C, A); sorting by name, with
        // no contacts to supply names, orders them by number (A, B, C).
        bodyguards(A, record(1, false, " ", 0), B, record(4, false, " ", 0), C, record(2, false, " ", 0));
        m = start(main.class);
        click(m._btnorder.getObject(), "Sort by group");
        assertEquals("[" + B + ", " + C + ", " + A + "]", rows());
        assertEquals(rows(), stored());
        click(m._btnorder.getObject(), "Sort by name");
        assertEquals("[" + A + ", " + B + ", " + C + "]", rows());
        assertEquals(rows(), stored());
    }

    @Test
    public void deleteSelectedAsksOnce() throws Exception {
        bodyguards(A, record(1, false, " ", 0), B, record(1, false, " ", 0), C, record(1, false, " ", 0));
        m = start(main.class);
        // The first round answers No and the second answers Yes; ifAsked answers Yes to any
        // further dialog that shows.
        for (int b : new int[] {BUTTON_NEGATIVE, BUTTON_POSITIVE}) {
            // Clicking child 0 of a row marks that row as selected.
            row(1).GetView(0).getObject().performClick();
            row(2).GetView(0).getObject().performClick();
            answer(b);
            ifAsked(BUTTON_POSITIVE);
            click(m._btnorder.getObject(), "Delete Selected");
        }
        // Two dialogs in total, one for each Delete Selected.
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        // Rows A and B go only in the Yes round.
        assertEquals("[" + C + "]", rows());
        assertEquals("[" + C + "]", stored());
    }

    @Test
    public void rowMenu() throws Exception {
        // Gives Send Loc and Group Loc a gps fix that matches locSms().
        location("gps", 48.8584, 2.2945, 12f, T);
        bodyguards(A, record(2, false, " ", 0), B, record(2, false, " ", 0), C, record(0, false, " ", 0));
        m = start(main.class);
        touch(row(1).getObject(), MotionEvent.ACTION_DOWN, 150);
        touch(row(1).getObject(), MotionEvent.ACTION_UP, 150);
        idle();
        HorizontalScrollView bar = (HorizontalScrollView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The popup holds a horizontal bar, and its fifth item is Send Loc.
        TextView sendLoc = (TextView) ((ViewGroup) bar.getChildAt(0)).getChildAt(4);
        assertEquals("Send Loc", sendLoc.getText().toString());
        bar.scrollTo(sendLoc.getRight(), 0);
        Rect shown = new Rect();
        assertTrue(sendLoc.getGlobalVisibleRect(shown));
        sendLoc.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // After scrolling to it, the item is fully visible: its visible width equals its measured
        // width.
        assertEquals(sendLoc.getMeasuredWidth(), shown.width());
        pick("Edit");
        idle();
        assertEquals(bodyguardprofile.class.getName(), started());
        assertEquals(A, bodyguardprofile._pendingphone);
        menu(1, "Track");
        answer(BUTTON_POSITIVE);
        menu(1, "Send Loc");
        answer(BUTTON_POSITIVE);
        menu(1, "Group Loc");
        // Track texts TrackMe to A, Send Loc texts A, and Group Loc texts A and B, who share group
        // 2.
        assertEquals(Arrays.asList(A + ": $" + L + "TrackMe", A + ": " + locSms(), A + ": " + locSms(), B + ": " + locSms()), sms());
        // Row 3 is in group 0, so Group Loc shows a toast and sends nothing.
        menu(3, "Group Loc");
        assertEquals("no group on this boyguard...", ShadowToast.getTextOfLatestToast());
        assertEquals(4, sms().size());
        // Queued ahead of time for the confirmation that Del shows.
        answer(BUTTON_POSITIVE);
        menu(2, "Del");
        assertEquals("[" + A + ", " + C + "]", stored());
        assertEquals("[" + A + ", " + C + "]", rows());
    }

    @Test
    public void swipeSlidesOutAndDeletes() throws Exception {
        bodyguards(A, record(1, false, " ", 0), B, record(1, false, " ", 0));
        m = start(main.class);
        PanelWrapper p = row(1);
        reply(BUTTON_POSITIVE);
        // A down at x 250, six moves to x 0 and an up drag the row 250 px to the left.
        touch(p.getObject(), MotionEvent.ACTION_DOWN, 250);
        for (int i = 0; i < 6; i++)
            touch(p.getObject(), MotionEvent.ACTION_MOVE, 0);
        touch(p.getObject(), MotionEvent.ACTION_UP, 0);
        // The row has slid out more than twice the list's width to the left.
        assertTrue(p.getLeft() <= -2 * m._contactlist.getPanelView().getWidth());
        assertEquals("[" + B + "]", stored());
        assertEquals("[" + B + "]", rows());
    }

    @Test
    public void optionsHelpPreferencesExit() throws Exception {
        // Help is turned off before the start, so the help view starts hidden.
        android.preference.PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("help", false).commit();
        m = start(main.class);
        View options = m._preferences.getObject();
        assertFalse(m._helpview.getVisible());
        click(options, "Help");
        assertTrue(m._helpview.getVisible());
        assertEquals("file:///android_asset/index1.html", shadowOf(m._helpview.getObject()).getLastLoadedUrl());
        click(options, "Preferences");
        Intent i = shadowOf(m).getNextStartedActivity();
        // Starts the preferences intent as its own activity to read the screen's keys.
        PreferenceScreen ps = Robolectric.buildActivity(preferenceactivity.class, i).setup().get().getPreferenceScreen();
        ArrayList<String> keys = new ArrayList<>();
        for (int c = 0; c < ps.getPreferenceCount(); c++) {
            PreferenceGroup g = (PreferenceGroup) ps.getPreference(c);
            for (int k = 0; k < g.getPreferenceCount(); k++)
                keys.add(g.getPreference(k).getKey());
        }
        // The keys of all categories, in screen order.
        assertEquals("[help, track min, track max, padding, encrypt, default SMS, alarm, vibration, showtime]", keys.toString());
        click(options, "Exit");
        // Exit stops the unlock service and finishes main.
        assertEquals(unlock.class.getName(), shadowOf(m).getNextStoppedService().getComponent().getClassName());
        assertTrue(m.isFinishing());
    }

    @Test
    public void helpPagesAndAskAtEitherEnd() throws Exception {
        m = start(main.class);
        WebView w = (WebView) m._helpview.getObject();
        // Seven leftward flings move from index1 through index8.
        for (int p = 2; p <= 8; p++) {
            fling(w, -1);
            assertEquals("file:///android_asset/index" + p + ".html", shadowOf(w).getLastLoadedUrl());
        }
        // A leftward fling past page 8 asks whether to show help; No turns the help preference off
        // and hides the view.
        reply(BUTTON_NEGATIVE);
        fling(w, -1);
        idle();
        assertEquals("Show Help next time ?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertFalse(unlock._preferencemanager.GetBoolean("help"));
        assertFalse(m._helpview.getVisible());
        click(m._preferences.getObject(), "Help");
        reply(BUTTON_POSITIVE);
        // After Help reopens the view on its first page, a rightward fling asks the same question,
        // and Yes turns the preference back on.
        fling(w, 1);
        idle();
        assertTrue(unlock._preferencemanager.GetBoolean("help"));
        assertFalse(m._helpview.getVisible());
    }

    @Test
    public void mapTopAndResume() throws Exception {
        // Thirteen phone and record pairs: the first 12 are stored before the start, and all 13
        // while paused.
        String[] bg = new String[26];
        for (int i = 0; i < bg.length; i += 2) {
            bg[i] = "+336000000" + (10 + i);
            bg[i + 1] = record(1, false, " ", 0);
        }
        bodyguards(Arrays.copyOf(bg, 24)); // 12 rows: the list scrolls; the 13th comes while paused
        ActivityController<main> c = Robolectric.buildActivity(main.class).setup();
        idle();
        m = c.get();
        m._btnpause.getObject().performClick();
        assertEquals(thegooglemap.class.getName(), started());
        ScrollView sv = (ScrollView) m._contactlist.getPanelView().getObject();
        sv.scrollTo(0, 100);
        assertEquals(100, sv.getScrollY());
        // The stop button resets the list's scroll position to 0.
        m.findViewById(R.id.btnstop).performClick();
        assertEquals(0, sv.getScrollY());
        c.pause();
        bodyguards(bg);
        c.resume();
        idle();
        // The 13 rows reloaded on resume plus the header make 14.
        assertEquals(14, m._contactlist.getItemCount());
    }

    @Test
    public void progressLayerBecomesAClipOfTheDrawable() throws Exception {
        ProgressBar bar = new ProgressBar(app, null, android.R.attr.progressBarStyleHorizontal);
        ProgressBarWrapper w = new ProgressBarWrapper();
        w.setObject(bar);
        ColorDrawable d = new ColorDrawable(0xffff0000);
        // The bar's progress layer becomes a ClipDrawable wrapping the given drawable.
        main._setprogressdrawable(w, d);
        LayerDrawable layers = (LayerDrawable) bar.getProgressDrawable();
        assertSame(d, ((ClipDrawable) layers.findDrawableByLayerId(android.R.id.progress)).getDrawable());
    }

    @Test
    public void protectedRowsAreNeverDeleted() throws Exception {
        // A carries the password "secret" and B carries " ".
        bodyguards(A, record(1, false, "secret", 0), B, record(1, false, " ", 0));
        m = start(main.class);
        row(1).GetView(0).getObject().performClick();
        row(2).GetView(0).getObject().performClick();
        answer(BUTTON_POSITIVE);
        click(m._btnorder.getObject(), "Delete Selected");
        // Delete Selected removes only B; the protected row A stays.
        assertEquals("[" + A + "]", stored());
        ifAsked(BUTTON_POSITIVE);
        menu(1, "Del");
        assertEquals("can't delete, Password protected...", ShadowToast.getTextOfLatestToast());
        // Del on the protected row shows a toast and no confirmation, so the only dialog shown is
        // Delete Selected's and ifAsked clicks nothing.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertEquals("[" + A + "]", stored());
        assertEquals("[" + A + "]", rows());
    }

    @Test
    public void encryptEncodesTrackAndLocationSms() throws Exception {
        location("gps", 48.8584, 2.2945, 12f, T);
        bodyguards(A, record(3, false, " ", 0), B, record(3, false, " ", 0));
        m = start(main.class);
        // With encrypt on, each text goes out passed through _vv6.
        unlock._preferencemanager.SetBoolean("encrypt", true);
        menu(2, "Track");
        answer(BUTTON_POSITIVE);
        menu(2, "Send Loc");
        answer(BUTTON_POSITIVE);
        menu(2, "Group Loc");
        adr.stringfunctions.stringfunctions f = new adr.stringfunctions.stringfunctions();
        String loc = f._vv6(locSms());
        // Track and Send Loc go to B alone; Group Loc goes to A and then B, who share group 3.
        assertEquals(Arrays.asList(B + ": " + f._vv6("$" + L + "TrackMe"), B + ": " + loc, A + ": " + loc, B + ": " + loc), sms());
    }
}

/*
 * Robolectric tests of the map screen. Each test stores encrypted "ListSMS" records and, where
 * needed, bodyguard profiles, then starts thegooglemap and checks what it drew on the fake
 * GoogleMap: markers, accuracy circles, camera bounds and padding. Menu picks made through pick()
 * then check the SMS commands sent to the last sender, the map type, and how the stored list is
 * cut. The records must be stored before the activity starts, because the screen draws them as it
 * opens. The @Before step loads the phone book and turns the time snippet on.
 */
package fr.ixrotor.julienGley.SOSbodyguard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.preference.PreferenceManager;
import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.Marker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class MapTest extends AppTest {
    /**
     * TODAY uses the records' own date format, so records stamped with it count as today for "Keep
     * today". UNKNOWN has no bodyguard profile, so its marker title ends with the bare number.
     */
    static final String TODAY = new SimpleDateFormat("dd/MM/yy").format(new Date()), UNKNOWN = "+15550001";
    GoogleMap map;

    @Before
    public void phone() {
        contacts();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("showtime", true).putString("padding", "1").commit();
    }

    /**
     * Joins the fields with "£" in this order: "$", "MSG", provider, time, latitude, longitude,
     * accuracy, message, phone. For example, rec("01/02/24 10:00", 48.5, 2.25, 30, "hello", ALICE)
     * gives "$£MSG£gps£01/02/24 10:00£48.5£2.25£30£hello£" followed by ALICE.
     */
    static String rec(String time, double lat, double lon, int accuracy, String message, String phone) {
        return String.join("\u00a3", "$", "MSG", "gps", time, "" + lat, "" + lon, "" + accuracy, message, phone);
    }

    thegooglemap open(String... records) throws Exception {
        store()._putencrypted("ListSMS", new ArrayList<>(Arrays.asList(records)), PW);
        thegooglemap g = start(thegooglemap.class);
        // mostCurrent is the running instance, so the map can only be read after start() has
        // created the activity.
        map = thegooglemap.mostCurrent._googlemap.getObject();
        return g;
    }

    /**
     * The list as stored after a cut, to compare with the records that should remain.
     */
    Object stored() throws Exception {
        return store()._getencrypted("ListSMS", PW);
    }

    static void click(anywheresoftware.b4a.objects.ViewWrapper<?> v) {
        v.getObject().performClick();
    }

    static final String A = rec("01/02/24 10:00", 48.5, 2.25, 30, "hello", ALICE), B = rec("01/02/24 11:00", 47.5, 1.5, 80, "here", BOB);

    @Test
    public void openDrawsAMarkerPerRecordAndFitsTheCamera() throws Exception {
        bodyguards(ALICE, record(1, true, " ", 240), BOB, record(2, true, " ", 120));
        open(A, rec("02/02/24 08:00", 49, 3, 10, "sos", ALICE), B);
        // The screen draws one marker per record, in stored order, and takes each hue from the
        // sender's profile: 240 for Alice and 120 for Bob.
        assertEquals(3, map.markers.size());
        Marker m = map.markers.get(0);
        // The title is the message followed by the contact's name, and the snippet is the record's
        // time.
        assertEquals("hello Alice Martin", m.title);
        assertEquals(240, m.hue, 0);
        assertEquals("01/02/24 10:00", m.snippet);
        assertEquals(48.5, m.position.latitude, 0);
        assertEquals(2.25, m.position.longitude, 0);
        m = map.markers.get(2);
        assertEquals("here Bob Stone", m.title);
        assertEquals(120, m.hue, 0);
        // When the screen opens, only the last record, B, gets an accuracy circle, with its
        // accuracy of 80 as the radius.
        assertEquals(1, map.circles.size());
        Circle c = map.circles.get(0);
        assertEquals(80, c.radius, 0);
        assertEquals(47.5, c.center.latitude, 0);
        assertEquals(1.5, c.center.longitude, 0);
        // The bounds span every record: the south-west corner comes from B (47.5, 1.5) and the
        // north-east corner from the middle record (49, 3).
        assertEquals(47.5, map.bounds.southwest.latitude, 0);
        assertEquals(1.5, map.bounds.southwest.longitude, 0);
        assertEquals(49, map.bounds.northeast.latitude, 0);
        assertEquals(3, map.bounds.northeast.longitude, 0);
        // At a density of 1 this is (int) (320 / 2.1) = 152 pixels.
        assertEquals((int) (320 * app.getResources().getDisplayMetrics().density / 2.1), map.padding);
    }

    @Test
    public void pictureMenuSendsCommandsToTheLastSender() throws Exception {
        // B comes before A, so Alice sent last and receives every command.
        thegooglemap g = open(B, A);
        // Each pick sends one command SMS, so the four messages arrive in pick order.
        for (String item : new String[] {"Track", "Stop Track", "Phone Call", "Get Loc"}) {
            click(g._img1);
            pick(item);
        }
        assertEquals(Arrays.asList(ALICE + ": $\u00a3TrackMe", ALICE + ": $\u00a3StopTrackMe", ALICE + ": $\u00a3PhoneMe",
                ALICE + ": $\u00a3GetLoc"), sms());
        click(g._img1);
        pick("Edit Profile");
        Intent i = shadowOf(g).getNextStartedActivity();
        assertEquals(bodyguardprofile.class.getName(), i.getComponent().getClassName());
        // The profile screen learns which phone to open through this static field.
        assertEquals(ALICE, bodyguardprofile._pendingphone);
        // A fresh fix and a queued answer for the text prompt must both exist before "Send Loc" is
        // picked.
        location("gps", 45.5, 4.25, 12, System.currentTimeMillis());
        answerInput("come");
        click(g._img1);
        pick("Send Loc");
        // Only the start and end are checked, because the time field between them depends on the
        // clock.
        String s = sms().get(4);
        assertTrue(s, s.startsWith(ALICE + ": $\u00a3MSG\u00a3gps\u00a3") && s.endsWith("\u00a345.5\u00a34.25\u00a312\u00a3come"));
    }

    @Test
    public void mapButtonSetsTheMapType() throws Exception {
        thegooglemap g = open(A);
        String[] types = {"Satellite", "Terrain", "Hybrid", "Normal"};
        for (int t = 0; t < 4; t++) {
            click(g._btnmap);
            pick(types[t]);
            // Satellite, Terrain, Hybrid and Normal map to GoogleMap's types 2, 3, 4 and 1. For
            // example, t = 0 gives (0 + 1) % 4 + 1 = 2.
            assertEquals((t + 1) % 4 + 1, map.mapType);
        }
    }

    @Test
    public void markersButtonCutsTheStoredList() throws Exception {
        // r0 carries an old date and the other three carry today's date, with senders alternating
        // between Alice and Bob.
        String r0 = rec("01/01/20 09:00", 48, 2, 5, "a", ALICE), r1 = rec(TODAY + " 10:00", 48, 2, 5, "b", BOB),
                r2 = rec(TODAY + " 11:00", 48, 2, 5, "c", ALICE), r3 = rec(TODAY + " 12:00", 48, 2, 5, "d", BOB);
        thegooglemap g = open(r0, r1, r2, r3);
        click(g._btnmarkers);
        pick("Keep today");
        // Each cut rewrites the stored list and redraws the markers from it.
        assertEquals(Arrays.asList(r1, r2, r3), stored());
        assertEquals(3, map.markers.size());
        click(g._btnmarkers);
        pick("Keep this contact"); // the last one drawn: Bob
        assertEquals(Arrays.asList(r1, r3), stored());
        assertEquals(2, map.markers.size());
        // Clicking the first marker selects r1, which "Keep only this" then keeps alone.
        map.markers.get(0).view.performClick();
        click(g._btnmarkers);
        pick("Keep only this");
        assertEquals(Arrays.asList(r1), stored());
        assertEquals(1, map.markers.size());
    }

    @Test
    public void markerAndInfoWindowClicksShowTheRecord() throws Exception {
        thegooglemap g = open(A, B);
        // Before any marker is clicked, the picture shows the unknown2.png placeholder.
        assertTrue(bitmap(g._img1).sameAs(BitmapFactory.decodeStream(app.getAssets().open("unknown2.png"))));
        map.markers.get(0).view.performClick();
        assertEquals("hello", g._txt1.getText());
        // Clicking Alice's marker replaces the placeholder with a different picture, 7 pixels
        // wide.
        assertEquals(7, bitmap(g._img1).getWidth());
        // The clicked record gets a second circle (radius 30, centred at latitude 48.5), and the
        // circle drawn at opening stays.
        assertEquals(2, map.circles.size());
        assertEquals(30, map.circles.get(1).radius, 0);
        assertEquals(48.5, map.circles.get(1).center.latitude, 0);
        map.info.performClick();
        // The info window shows the full record, and the toast follows when no Street View
        // panorama is found.
        assertEquals("hello\nfrom " + ALICE + "\nat : 01/02/24 10:00\nlocation accuracy = 30 m", g._txt1.getText());
        assertEquals("No StreetView found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void longClickSnapshotsBtn2KeepsFirstLineListGoesBack() throws Exception {
        thegooglemap g = open(A, B);
        Marker before = map.markers.get(1);
        // A long click on the map takes a snapshot as wide as the map view and redraws both
        // markers as new objects.
        map.view.performLongClick();
        idle();
        assertEquals(map.view.getWidth(), thegooglemap._snapshotbitmap.getObject().getWidth());
        assertEquals(2, map.markers.size());
        assertNotSame(before, map.markers.get(1));
        map.info.performClick();
        // The info window holds Bob's record, the last one drawn. _btn2 cuts its text to the first
        // line and hides the Street View panel.
        click(g._btn2);
        assertEquals("here", g._txt1.getText());
        assertEquals(View.GONE, g._streetviewpanoramaview.getObject().getVisibility());
        click(g._btnbodyguards);
        assertEquals(main.class.getName(), shadowOf(g).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unknownOrShortBodyguardGetsHueZeroAndShowtimeOffHidesTime() throws Exception {
        // With showtime off, markers get no snippet.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("showtime", false).commit();
        // A profile of only two fields holds no hue, so Alice's marker falls back to 0, like the
        // unknown number's marker.
        bodyguards(ALICE, "1\u00a3true");
        open(rec("01/02/24 10:00", 1, 1, 5, "x", UNKNOWN), A);
        assertEquals("x " + UNKNOWN, map.markers.get(0).title);
        assertEquals(0, map.markers.get(0).hue, 0);
        assertEquals(0, map.markers.get(1).hue, 0);
        assertNull(map.markers.get(1).snippet);
    }

    @Test
    public void noStoredRecordsDrawNothingAndLeaveTheCamera() throws Exception {
        // This test starts the screen without open(), so nothing is stored; a null bounds shows
        // the camera was never fitted.
        start(thegooglemap.class);
        map = thegooglemap.mostCurrent._googlemap.getObject();
        assertEquals(0, map.markers.size());
        assertEquals(0, map.circles.size());
        assertNull(map.bounds);
    }
}

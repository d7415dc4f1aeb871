/*
 * Robolectric tests of the bodyguard profile screen, reached from the contact list (main). The
 * list is built once per test. edit() or add() taps it, takes the intent it started, pauses it and
 * builds bodyguardprofile from that intent; back() resumes the list so it rebuilds from what the
 * profile screen saved. Profiles are stored encrypted under "MapBodyguards" as a map from phone
 * number to a "£"-joined record: group index, six check-box flags, encoded password and marker
 * hue. The tests cover loading a profile, typing a phone number, save, cancel, delete, the
 * password lock, contact search and marker colour.
 */
package fr.ixrotor.julienGley.SOSbodyguard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import anywheresoftware.b4a.objects.collections.Map;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

public class ProfileTest extends AppTest {
    @Before
    public void phoneBook() {
        contacts();
    }

    /**
     * Field separator of a stored profile record.
     */
    static final String F = "\u00a3";
    ActivityController<main> list;

    Bitmap asset(String name) throws Exception {
        return BitmapFactory.decodeStream(app.getAssets().open(name));
    }

    /**
     * Returns null both when no map was ever stored and when the map has no entry for the phone.
     */
    Object stored(String phone) throws Exception {
        Map.MyMap m = (Map.MyMap) store()._getencrypted("MapBodyguards", PW);
        return m == null ? null : m.get(phone);
    }

    /**
     * Builds a record the way the screen stores it: commas in flags become separators, and the
     * password goes through the same encoding helper the app calls. For example,
     * rec("2,true,false,false,false,false,false", "pw", "0") gives group 2, the six flags, the
     * encoded "pw" and hue 0, joined by "£".
     */
    static String rec(String flags, String password, String hue) {
        return flags.replace(",", F) + F + new adr.stringfunctions.stringfunctions()._vv6(password) + F + hue;
    }

    /** The list screen, started once per test. */
    main list() {
        // The controller is kept in a field so that later calls pause and resume the same list
        // instance instead of building another.
        if (list == null) {
            list = Robolectric.buildActivity(main.class).setup();
            idle();
        }
        return list.get();
    }

    /** Taps the picture of a row of the list and picks "Edit". */
    bodyguardprofile edit(int row) {
        // Row 1 holds the first profile, because the list keeps one other row: two items remain
        // after deleting one of two profiles. View 4 of a row is its picture.
        list()._contactlist.getItem(row).GetView(4).getObject().performClick();
        pick("Edit");
        return opened();
    }

    /** The profile screen the list started; the list pauses meanwhile. */
    bodyguardprofile opened() {
        // The profile screen is built from the intent the list started, so it receives what the
        // list put in it. Pausing the list first matches the device, where the list leaves the
        // foreground.
        Intent i = shadowOf(list.get()).getNextStartedActivity();
        assertEquals(bodyguardprofile.class.getName(), i.getComponent().getClassName());
        list.pause();
        // setup() runs create, start and resume, and idle() then lets posted work finish.
        bodyguardprofile p = Robolectric.buildActivity(bodyguardprofile.class, i).setup().get();
        idle();
        return p;
    }

    bodyguardprofile add() {
        list()._btnempty.getObject().performClick();
        return opened();
    }

    /** Back on the list: it resumes and rebuilds. */
    main back() {
        // Resuming makes the list rebuild, so its rows reflect the last save or delete.
        list.resume();
        idle();
        return list.get();
    }

    static String cell(main m, int view) {
        // Reads the text of column view in row 1.
        return ((android.widget.TextView) m._contactlist.getItem(1).GetView(view).getObject()).getText().toString();
    }

    static void type(bodyguardprofile p, String phone) {
        // Setting the text is not enough on its own: the Done action runs the screen's phone
        // handling, which strips the number and looks up the name.
        p._edtphone.getObject().setText(phone);
        p._edtphone.getObject().onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    static void click(anywheresoftware.b4a.objects.ViewWrapper<?> v) {
        v.getObject().performClick();
    }

    @Test
    public void openShowsContactAndStoredProfile() throws Exception {
        bodyguards(ALICE, rec("3,true,false,true,false,true,false", "pw", "240"));
        bodyguardprofile p = edit(1);
        assertEquals(ALICE, p._edtphone.getText());
        assertEquals("Alice Martin", p._lbname.getText());
        assertEquals(7, bitmap(p._imgbodyguard).getWidth());
        // Group index 3 selects "family".
        assertEquals("family", p._lstgroup.getObject().getSelectedItem());
        boolean[] want = {true, false, true, false, true, false};
        anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper[] boxes = {p._cbbodyguard, p._cbtrackme,
                p._cbphone, p._cbiambodyguard, p._cbnotification, p._cbmap};
        // The six stored flags fill the check boxes in stored order.
        for (int i = 0; i < 6; i++)
            assertEquals(want[i], boxes[i].getChecked());
        // Hue 240 shows the blue marker, and the stored password shows the lock panel.
        assertTrue(bitmap(p._imgmarker).sameAs(asset("mapmarker_blue.png")));
        assertTrue(p._pnllock.getVisible());
        assertNull(ShadowToast.getLatestToast());
        // Spaces, brackets, dashes and dots are stripped, so "+33 (6) 22-22.22 22" becomes
        // "+33622222222"; the name is found again and no toast appears.
        type(p, "+33 (6) 22-22.22 22");
        assertEquals("+33622222222", p._edtphone.getText());
        assertEquals("Alice Martin", p._lbname.getText());
        assertNull(ShadowToast.getLatestToast());
        // A number without a leading "+" is kept as "0622", but the screen shows a warning and
        // clears the name.
        type(p, "06 22");
        assertEquals("0622", p._edtphone.getText());
        assertEquals("Please enter phone number with international format starting with \"+\"", ShadowToast.getTextOfLatestToast());
        assertEquals("", p._lbname.getText());
    }

    @Test
    public void saveStoresAndListShowsItCancelKeepsIt() throws Exception {
        bodyguardprofile p = add();
        type(p, ALICE);
        click(p._cbbodyguard);
        // Index 2 is the "friends" group, which the list shows after saving.
        p._lstgroup.getObject().setSelection(2);
        p._edtpassword.getObject().requestFocus();
        p._edtpassword.getObject().setText("pw");
        p._edtphone.getObject().requestFocus();
        click(p._btnsave);
        assertTrue(p.isFinishing());
        // No colour was picked, so hue 0 is saved, and only the first flag is on.
        String saved = rec("2,true,false,false,false,false,false", "pw", "0");
        assertEquals(saved, stored(ALICE));
        main m = back();
        assertEquals("friends", cell(m, 1));
        assertEquals("Alice Martin", cell(m, 2));
        assertTrue(m._contactlist.getItem(1).GetView(3).getVisible());
        p = edit(1);
        // Cancel after a change closes the screen and leaves the stored record as it was.
        click(p._cbmap);
        click(p._btncancel);
        assertTrue(p.isFinishing());
        assertEquals(saved, stored(ALICE));
    }

    @Test
    public void deleteRemovesTheRecord() throws Exception {
        bodyguards(ALICE, record(1, true, " ", 0), BOB, record(2, false, " ", 0));
        bodyguardprofile p = edit(1);
        // Delete removes only this phone's entry, and Bob's record stays.
        click(p._btndelete);
        assertTrue(p.isFinishing());
        assertNull(stored(ALICE));
        assertEquals(record(2, false, " ", 0), stored(BOB));
        assertEquals(2, back()._contactlist.getItemCount());
    }

    /** The colours drawn at the top-left corners of SEARCH, SAVE, DELETE and CANCEL in a bitmap of the window. */
    static java.util.List<Integer> buttonCorners(bodyguardprofile p) {
        View root = p.getWindow().getDecorView();
        // Draws the whole window into a bitmap and samples the pixel 2 in from each button's
        // top-left corner, in window coordinates. This needs native graphics, hence the test's
        // GraphicsMode.
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        java.util.List<Integer> colours = new java.util.ArrayList<>();
        int[] at = new int[2];
        for (anywheresoftware.b4a.objects.ViewWrapper<?> b : new anywheresoftware.b4a.objects.ViewWrapper<?>[] {
                p._btnsearch, p._btnsave, p._btndelete, p._btncancel}) {
            b.getObject().getLocationInWindow(at);
            colours.add(shot.getPixel(at[0] + 2, at[1] + 2));
        }
        return colours;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void unlockWithRightPasswordOnlyAWrongOneCloses() throws Exception {
        bodyguards(ALICE, record(1, true, "pw", 0));
        bodyguardprofile p = edit(1);
        // While the screen is locked, all four buttons show 0xFF303030; the right password hides
        // the panel and turns them to 0xFF404040.
        assertEquals(Collections.nCopies(4, 0xFF303030), buttonCorners(p));
        p._edtunlockpassword.getObject().setText("pw");
        click(p._btnok);
        assertFalse(p._pnllock.getVisible());
        assertEquals(Collections.nCopies(4, 0xFF404040), buttonCorners(p));
        assertFalse(p.isFinishing());
        click(p._btncancel);
        // Reopening locks the screen again, so an unlock lasts only for that screen.
        back();
        p = edit(1);
        assertTrue(p._pnllock.getVisible());
        // The check is case-sensitive: "pW" is rejected with a toast, and the screen closes.
        p._edtunlockpassword.getObject().setText("pW");
        click(p._btnok);
        assertEquals("wrong password...", ShadowToast.getTextOfLatestToast());
        assertTrue(p.isFinishing());
    }

    /** Runs r after n more turns of the main looper, so that it meets the n-th dialog of a chain. */
    static void later(int n, Runnable r) {
        // With n = 0, r is posted at once; otherwise the method posts a runnable that calls
        // later(n - 1, r). So later(2, r) runs r on the third turn of the looper.
        new Handler(Looper.getMainLooper()).post(n == 0 ? r : () -> later(n - 1, r));
    }

    @Test
    public void searchFillsThePhoneOfTheChosenContact() throws Exception {
        bodyguardprofile p = add();
        answerInput("MART");
        // The answers are queued before the click, because the click returns only after the whole
        // chain of dialogs is answered, as the check right after it relies on. "MART" goes to the
        // search prompt, then item 0 and item 1 go to the next two dialogs.
        later(1, () -> answer(0));
        later(2, () -> answer(1));
        click(p._btnsearch);
        assertEquals("+33622222222", p._edtphone.getText());
    }

    @Test
    public void markerColourShowsAndIsSaved() throws Exception {
        bodyguards(ALICE, record(1, true, " ", 0));
        bodyguardprofile p = edit(1);
        // Picking "blue" swaps the marker picture at once, and saving stores hue 240.
        click(p._imgmarker);
        pick("blue");
        assertTrue(bitmap(p._imgmarker).sameAs(asset("mapmarker_blue.png")));
        click(p._btnsave);
        assertEquals(record(1, true, " ", 240), stored(ALICE));
    }

    @Test
    public void newProfileWithoutColourOrPasswordReopensUnlockedAndNoPhoneSavesNothing() throws Exception {
        bodyguardprofile p = add();
        // With no phone typed, saving closes the screen without writing any map at all.
        click(p._btnsave);
        assertTrue(p.isFinishing());
        assertNull(store()._getencrypted("MapBodyguards", PW));
        back();
        p = add();
        type(p, BOB);
        click(p._btnsave);
        // A profile with only a phone keeps group 0, all flags off, no password and hue 0.
        assertEquals(record(0, false, " ", 0), stored(BOB));
        back();
        p = edit(1);
        // Without a password the screen opens unlocked; hue 0 shows the red marker and group 0
        // shows "none".
        assertFalse(p._pnllock.getVisible());
        assertEquals("Bob Stone", p._lbname.getText());
        assertTrue(bitmap(p._imgmarker).sameAs(asset("mapmarker_red.png")));
        assertEquals("none", p._lstgroup.getObject().getSelectedItem());
    }
}

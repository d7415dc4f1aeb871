/*
 * Shows the location records kept in the encrypted store under "ListSMS" as markers on a Google
 * map, together with the contact's photo, the message text, an accuracy circle and a Street View
 * panel for the chosen point. The Android lifecycle methods at the top build a BA runtime, wait
 * for the first real layout, and then raise named events such as globals, activity_create,
 * activity_resume and activity_pause. The static underscore methods below handle those events by
 * name. Static fields hold the selected contact, phone number and time text, which marker clicks,
 * the three quick-action menus and the keep filters share. The instance views and menus are
 * rebuilt by _globals on every creation. Menu actions send SMS commands, switch the map type, or
 * prune the stored list and then redraw through _activity_resume.
 */
package fr.ixrotor.julienGley.SOSbodyguard;

import adr.stringfunctions.stringfunctions;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.agraham.dialogs.InputDialog;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.MapFragmentWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.BitmapDrawable;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.phone.Contacts2Wrapper;
import anywheresoftware.b4a.phone.ContactsWrapper;
import anywheresoftware.b4a.phone.Phone;

import com.google.android.gms.maps.GoogleMap;
import com.omnicorp.library.Technis;

import de.amberhome.quickaction.ActionItem;
import de.amberhome.quickaction.QuickAction3D;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import uk.co.martinpearman.b4a.com.google.android.gms.maps.StreetViewPanorama;
import uk.co.martinpearman.b4a.com.google.android.gms.maps.StreetViewPanoramaView;
import uk.co.martinpearman.b4a.com.google.android.gms.maps.googlemap.OnInfoWindowClickListener;
import uk.co.martinpearman.b4a.com.google.android.gms.maps.model.CircleOptions;
import uk.co.martinpearman.b4a.com.google.android.gms.maps.model.LatLngBounds;
import uk.co.martinpearman.b4a.com.google.android.gms.maps.model.LatLngBoundsBuilder;
import uk.co.martinpearman.b4a.com.google.android.gms.maps.model.StreetViewPanoramaCamera;
import uk.co.martinpearman.b4a.com.google.android.gms.maps.model.StreetViewPanoramaLocation;
import uk.co.martinpearman.b4a.com.google.android.gms.maps.model.StreetViewPanoramaOrientation;
import uk.co.martinpearman.b4a.googlemapsextras.GoogleMapsExtras;
import uk.co.martinpearman.java.android.app.StreetViewPanoramaViewActivity;

public class thegooglemap extends StreetViewPanoramaViewActivity implements B4AActivity{
	/**
	 * The instance that all static handlers act on. It is set in onCreate and onResume and cleared
	 * in onPause, so a handler running while the activity is paused sees null.
	 */
	public static thegooglemap mostCurrent;
	/**
	 * Set once WaitForLayout sees a nonzero width. It is reset in every onCreate, so a recreated
	 * activity waits for its own layout again.
	 */
	static boolean afterFirstLayout;
	/**
	 * Stays true until the first afterFirstLayout in the process completes. It decides whether
	 * onCreate builds the process-wide BA, and it is passed to activity_create as the firsttime
	 * flag.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Weak reference to an instance that paused without finishing. A later onCreate finishes that
     * instance so that only one stays alive, and onDestroy clears the reference.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * Null means not yet checked. The first key press caches the subExists answer so the lookup
     * runs once per instance.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    public static Contacts2Wrapper _contacts = null;
    /**
     * Resolves a phone number to a contact name. When the result is empty, the handlers fall back
     * to showing the number itself.
     */
    public static Technis _contactlookup = null;
    /**
     * _contactname and _phonenumber describe the record shown last. The main-menu commands and
     * _keepsamecontact act on _phonenumber.
     */
    public static String _contactname = "";
    public static String _phonenumber = "";
    public static CanvasWrapper.BitmapWrapper _placeholderbitmap = null;
    public static stringfunctions _stringhelper = null;
    public static CanvasWrapper.BitmapWrapper _snapshotbitmap = null;
    /**
     * Set to true at the end of _activity_create and back to false in _activity_pause when the
     * user closes the activity.
     */
    public static boolean _activityready = false;
    /**
     * Loaded from store key "MapBodyguards" in _map_ready and keyed by phone number. _getcolor
     * splits each value on "£" and reads field 8 as the marker color.
     */
    public static Map _mapcolor = null;
    /**
     * Time field (index 3) of the record last selected or last drawn. _keeponlythis filters the
     * list against it.
     */
    public static String _timetext = "";
    /**
     * Set to true by _globals, so the first panorama change after each creation only hides the
     * Street View panel.
     */
    public static boolean _skippanoramachange = false;
public Common __c = null;
public MapFragmentWrapper _mapfragment = null;
public MapFragmentWrapper.GoogleMapWrapper _googlemap = null;
public GoogleMapsExtras _googlemapsextras1 = null;
public MapFragmentWrapper.CameraPositionWrapper _cameraposition = null;
public PanelWrapper _mappanel = null;
public ImageViewWrapper _img1 = null;
public EditTextWrapper _txt1 = null;
public ButtonWrapper _btn2 = null;
public QuickAction3D _mainmenu = null;
public QuickAction3D _maptypemenu = null;
public QuickAction3D _keepmenu = null;
public ButtonWrapper _btnmap = null;
public ButtonWrapper _btnbodyguards = null;
public ButtonWrapper _btnmarkers = null;
public ButtonWrapper _btnhidden = null;
/**
 * Stored records, each a string split on "£". Index 3 is the time, 4 and 5 are latitude and
 * longitude, 6 is the accuracy radius in metres, 7 is the text shown and 8 is the phone number.
 */
public List _smslist = null;
/**
 * Maps each native marker object to its raw record string, so click handlers can recover the
 * record from the marker they receive.
 */
public Map _markermap = null;
/**
 * Collects every marker position. It is reinitialized in _activity_resume before the redraw and
 * built in _animate.
 */
public LatLngBoundsBuilder _boundsbuilder = null;
public StreetViewPanorama _streetviewpanorama = null;
public StreetViewPanoramaView _streetviewpanoramaview = null;
public uk.co.martinpearman.b4a.android.app.StreetViewPanoramaViewActivity _streetviewactivity = null;
public main _main = null;
public unlock _unlock = null;
public dateutils _dateutils = null;
public service1 _service1 = null;
public service2 _service2 = null;
public service3 _service3 = null;
public bodyguardprofile _bodyguardprofile = null;
public trackme _trackme = null;
public loc _loc = null;

@Override
	 public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isFirst) {
			processBA = new BA(this.getApplicationContext(), null, null, "fr.ixrotor.sampleuser.SOSbodyguard", "fr.ixrotor.sampleuser.SOSbodyguard.thegooglemap");
			processBA.loadHtSubs(this.getClass());
		    float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
		    BALayout.setDeviceScale(deviceScale);
		}
        else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (thegooglemap).");
				p.finish();
			}
		}
        mostCurrent = this;
        // The shared activity BA reference stays empty until afterFirstLayout builds the new one,
        // so nothing reaches the old activity's BA in between.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
	    BA.handler.postDelayed(wl, 5);
	}
	/**
	 * Re-posts itself every 5 ms while the layout width is still 0. Once the layout is measured,
	 * it pins the layout params to the measured size and calls afterFirstLayout, at most once per
	 * creation because of the flag check.
	 */
	private static class WaitForLayout implements Runnable {
		@Override
		public void run() {
			if (afterFirstLayout)
				return;
			// The activity may pause, clearing mostCurrent, before the layout is measured. Polling
			// then simply stops.
			if (mostCurrent == null)
				return;
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Builds the activity BA and raises events in a fixed order: globals, then activity_create
	 * with isFirst, then activity_resume. _globals must create the view wrappers before
	 * activity_create loads the layout and adds views through them.
	 */
	private void afterFirstLayout() {
        // A newer instance may have replaced this one while it was waiting for layout, so the
        // stale one does nothing.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "fr.ixrotor.sampleuser.SOSbodyguard", "fr.ixrotor.sampleuser.SOSbodyguard.thegooglemap");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        // Restarts the view id counter for views created by this activity's layout.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "fr.ixrotor.sampleuser.SOSbodyguard.thegooglemap", processBA, activityBA, _activity, Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Process globals come first, so static helpers such as _stringhelper and _mapcolor exist
        // before activity_create uses them.
        initializeProcessGlobals();
        initializeGlobals();
        BA.LogInfo("** Activity (thegooglemap) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// If activity_create led to this instance being replaced, the resume event is skipped.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (thegooglemap) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // Calls invalidateOptionsMenu through reflection only on API 11 and above, so menu items
        // added during activity_create get shown.
        if (Build.VERSION.SDK_INT >= 11) {
			try {
                Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
                e.printStackTrace();
			}
		}
    }
	@Override
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // The home button is enabled only when a handler for activity_actionbarhomeclick
            // exists. Reflection failures are printed and ignored.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
			e.printStackTrace();
		}
       if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
			if (Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
		return true;
	}
	@Override
	 public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
        	processBA.raiseEvent(null, "activity_actionbarhomeclick");
        	return true;
        }
        else
            return super.onOptionsItemSelected(item);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK &&
					Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hkd = new HandleKeyDelayed();
				hkd.kc = keyCode;
				BA.handler.post(hkd);
				return true;
			}
			else if (new HandleKeyDelayed().runDirectly(keyCode))
                return true;
        }
		return super.onKeyDown(keyCode, event);
	}
	private class HandleKeyDelayed implements Runnable {
		int kc;
		@Override
		public void run() {
			runDirectly(kc);
		}
		/**
		 * A handler result of null or true consumes the key. A false result for Back finishes the
		 * activity. For other keys, false lets onKeyDown fall through to the default.
		 */
		public boolean runDirectly(int keyCode) {
			Boolean res = (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			if (res == null || res == true)
				return true;
			else if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK) {
				finish();
				return true;
			}
			return false;
		}
	}
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		// Same rule as for key down: an activity_keyup result of null or true consumes the event.
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
            if (res == null || res == true)
                return true;
        }
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// Replaces the stored intent, so later getIntent calls return the newest one.
		this.setIntent(intent);
	}
	@Override
	public void onPause() {
		super.onPause();
        if (_activity == null)
            return;
		Msgbox.dismiss(true);
        BA.LogInfo("** Activity (thegooglemap) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        processBA.setActivityPaused(true);
        mostCurrent = null;
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
	}
	@Override
	public void onDestroy() {
        super.onDestroy();
		previousOne = null;
	}
	@Override
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        if (activityBA != null) { //will skip on first activity create
            ResumeMessage rm = new ResumeMessage(mostCurrent);
            BA.handler.post(rm);
        }
    }
    /**
     * Holds the activity weakly and raises activity_resume only if that activity is still
     * mostCurrent when the message runs. A resume queued just before a pause or a replacement is
     * therefore dropped.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		@Override
		public void run() {
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (thegooglemap) Resume **");
		    processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
        Intent data) {
        processBA.onActivityResult(requestCode, resultCode, data);
    }
    /**
     * Raising "globals" runs _globals, which recreates this instance's wrappers.
     */
    private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    public static Class<?> getObject() {
		return thegooglemap.class;
	}
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, (Object)hasFocus);
    }
	private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		@Override
		public boolean onMenuItemClick(MenuItem item) {
			processBA.raiseEvent(item.getTitle(), eventName + "_click");
			return true;
		}
	}
/**
 * Looks up the main class under the application package name and invokes its
 * initializeProcessGlobals. Any failure is rethrown as a RuntimeException, which aborts
 * afterFirstLayout.
 */
public static void initializeProcessGlobals() {
             try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
	}
/**
 * Handles the AC event from the main menu by matching the item title, not its position. Track,
 * Stop Track, Phone Call and Get Loc each send a fixed command text to _phonenumber. Edit Profile
 * passes the number to bodyguardprofile and opens it. Send Loc asks for a message first. A title
 * outside the listed ones runs no branch.
 */
public static String  _ac_click(int _position,int _actionid) throws Exception{
ActionItem _actionitem = null;
InputDialog _dialog = null;
int _result = 0;
_dialog = new InputDialog();
_actionitem = mostCurrent._mainmenu.GetActionItem(_position);
switch (BA.switchObjectToInt(_actionitem.getTitle(),"Track","Stop Track","Phone Call","Edit Profile","Send Loc","Get Loc")) {
case 0: {
_sendsms(_phonenumber,"$\u00a3TrackMe");
 break; }
case 1: {
_sendsms(_phonenumber,"$\u00a3StopTrackMe");
 break; }
case 2: {
_sendsms(_phonenumber,"$\u00a3PhoneMe");
 break; }
case 3: {
bodyguardprofile._pendingphone = _phonenumber;
Common.StartActivity(mostCurrent.activityBA,bodyguardprofile.getObject());
 break; }
case 4: {
// The dialog is prefilled with the "default SMS" preference. Only a POSITIVE response sends, with
// the "encrypt" preference passed along; Cancel does nothing.
_dialog.setInput(unlock._preferencemanager.GetString("default SMS"));
_result = _dialog.Show("your SMS","send message","Ok","Cancel","",mostCurrent.activityBA,(Bitmap)(Common.Null));
switch (BA.switchObjectToInt(_result,Common.DialogResponse.POSITIVE)) {
case 0: {
loc._sendlocationsms(mostCurrent.activityBA,"MSG",_phonenumber,_dialog.getInput(),unlock._preferencemanager.GetBoolean("encrypt"));
 break; }
}
;
 break; }
case 5: {
_sendsms(_phonenumber,"$\u00a3GetLoc");
 break; }
}
;
return "";
}
/**
 * Handles the AC2 event from the map-type menu by matching the title against the four names set in
 * _activity_create.
 */
public static String  _ac2_click(int _position,int _actionid) throws Exception{
ActionItem _actionitem = null;
_actionitem = mostCurrent._maptypemenu.GetActionItem(_position);
switch (BA.switchObjectToInt(_actionitem.getTitle(),"Normal","Satellite","Terrain","Hybrid")) {
case 0: {
mostCurrent._googlemap.setMapType(mostCurrent._googlemap.MAP_TYPE_NORMAL);
 break; }
case 1: {
mostCurrent._googlemap.setMapType(mostCurrent._googlemap.MAP_TYPE_SATELLITE);
 break; }
case 2: {
mostCurrent._googlemap.setMapType(mostCurrent._googlemap.MAP_TYPE_TERRAIN);
 break; }
case 3: {
mostCurrent._googlemap.setMapType(mostCurrent._googlemap.MAP_TYPE_HYBRID);
 break; }
}
;
return "";
}
/**
 * Handles the AC3 event from the keep menu. Each filter prunes _smslist, saves it and redraws the
 * map.
 */
public static String  _ac3_click(int _position,int _actionid) throws Exception{
ActionItem _actionitem = null;
_actionitem = mostCurrent._keepmenu.GetActionItem(_position);
switch (BA.switchObjectToInt(_actionitem.getTitle(),"Keep only this","Keep today","Keep this contact")) {
case 0: {
_keeponlythis();
 break; }
case 1: {
_keeptoday();
 break; }
case 2: {
_keepsamecontact();
 break; }
}
;
return "";
}
/**
 * Loads the "Google" layout, then adds three buttons in a bottom row, each 100 by 50 dip with its
 * top 60 dip above the bottom: List at x 0, Markers at 25% of the width and Map at 50%. It then
 * builds the three quick-action menus from asset icons, opens the store in the default external
 * directory if needed, and starts the map fragment.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
ActionItem _actionitem = null;
BitmapDrawable _icon = null;
String _img = "";
String _menu = "";
int _i = 0;
mostCurrent._activity.LoadLayout("Google",mostCurrent.activityBA);
mostCurrent._img1.setVisible(Common.False);
mostCurrent._txt1.setEnabled(Common.False);
mostCurrent._txt1.setVisible(Common.False);
mostCurrent._txt1.setText((Object)(""));
mostCurrent._btn2.setColor(Common.Colors.Transparent);
mostCurrent._btnmap.Initialize(mostCurrent.activityBA,"btnMap");
mostCurrent._btnmap.setText((Object)("Map"));
mostCurrent._btnmap.setTextSize((float)(14));
mostCurrent._activity.AddView((View)(mostCurrent._btnmap.getObject()),Common.PerXToCurrent((float) (50),mostCurrent.activityBA),Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-Common.DipToCurrent((int) (60)),Common.DipToCurrent((int) (100)),Common.DipToCurrent((int) (50)));
mostCurrent._btnbodyguards.Initialize(mostCurrent.activityBA,"btnBodyguards");
mostCurrent._btnbodyguards.setText((Object)("List"));
mostCurrent._btnbodyguards.setTextSize((float)(14));
mostCurrent._activity.AddView((View)(mostCurrent._btnbodyguards.getObject()),(int) (0),Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-Common.DipToCurrent((int) (60)),Common.DipToCurrent((int) (100)),Common.DipToCurrent((int) (50)));
mostCurrent._btnmarkers.Initialize(mostCurrent.activityBA,"btnMarkers");
mostCurrent._btnmarkers.setText((Object)("Markers"));
mostCurrent._btnmarkers.setTextSize((float)(14));
mostCurrent._activity.AddView((View)(mostCurrent._btnmarkers.getObject()),Common.PerXToCurrent((float) (25),mostCurrent.activityBA),Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-Common.DipToCurrent((int) (60)),Common.DipToCurrent((int) (100)),Common.DipToCurrent((int) (50)));
mostCurrent._btnhidden.Initialize(mostCurrent.activityBA,"btnHidden");
mostCurrent._btnhidden.setVisible(Common.True);
// Placed at a third of the photo's width and 5 dip above its bottom, so the position depends on
// the photo size at the moment it is added.
mostCurrent._btnhidden.setColor(Common.Colors.Transparent);
// invisible 1x1 anchor under the contact picture, used to position the main menu
mostCurrent._activity.AddView((View)(mostCurrent._btnhidden.getObject()),(int) (mostCurrent._img1.getWidth()/(double)3),mostCurrent._img1.getHeight()-Common.DipToCurrent((int) (5)),Common.DipToCurrent((int) (1)),Common.DipToCurrent((int) (1)));
_stringhelper._initialize(processBA);
mostCurrent._smslist.Initialize();
mostCurrent._markermap.Initialize();
_mapcolor.Initialize();
if (main._store.IsInitialized()==Common.False) { 
main._store._initialize(processBA,Common.File.getDirDefaultExternal(),"datastore");};
// The "AC" prefix routes item clicks to _ac_click. Likewise, "AC2" and "AC3" below route to
// _ac2_click and _ac3_click.
mostCurrent._mainmenu.Initialize(processBA,"AC",1);
// switchObjectToInt turns i = 1..6 into cases 0..5. The main menu order is therefore Edit Profile,
// Get Loc, Track, Stop Track, Phone Call, Send Loc, and each item's id is i.
for (_i = 1; _i <= 6; _i++) {
_actionitem = new ActionItem();
_icon = new BitmapDrawable();
_img = "";
_menu = "";
switch (BA.switchObjectToInt(_i,(int) (1),(int) (2),(int) (3),(int) (4),(int) (5),(int) (6))) {
case 0: {
_img = "menu_edit.png";
_menu = "Edit Profile";
 break; }
case 1: {
_img = "menu_loc.png";
_menu = "Get Loc";
 break; }
case 2: {
_img = "menu_track.png";
_menu = "Track";
 break; }
case 3: {
_img = "menu_stop_track.png";
_menu = "Stop Track";
 break; }
case 4: {
_img = "menu_phone.png";
_menu = "Phone Call";
 break; }
case 5: {
_img = "menu_sms.png";
_menu = "Send Loc";
 break; }
}
;
_icon.Initialize((Bitmap)(Common.LoadBitmap(Common.File.getDirAssets(),_img).getObject()));
_actionitem.Initialize(_i,_menu,_icon.getObject());
_actionitem.setSelected(Common.True);
mostCurrent._mainmenu.AddActionItem(_actionitem);
 }
mostCurrent._maptypemenu.Initialize(processBA,"AC2",0);
for (_i = 1; _i <= 4; _i++) {
_actionitem = new ActionItem();
_icon = new BitmapDrawable();
_img = "";
_menu = "";
switch (BA.switchObjectToInt(_i,(int) (1),(int) (2),(int) (3),(int) (4))) {
case 0: {
_img = "menu_normal.png";
_menu = "Normal";
 break; }
case 1: {
_img = "menu_sat.png";
_menu = "Satellite";
 break; }
case 2: {
_img = "menu_terrain.png";
_menu = "Terrain";
 break; }
case 3: {
_img = "menu_hybrid.png";
_menu = "Hybrid";
 break; }
}
;
_icon.Initialize((Bitmap)(Common.LoadBitmap(Common.File.getDirAssets(),_img).getObject()));
_actionitem.Initialize(_i,_menu,_icon.getObject());
_actionitem.setSelected(Common.True);
mostCurrent._maptypemenu.AddActionItem(_actionitem);
 }
mostCurrent._keepmenu.Initialize(processBA,"AC3",0);
for (_i = 1; _i <= 3; _i++) {
_actionitem = new ActionItem();
_icon = new BitmapDrawable();
_img = "";
_menu = "";
switch (BA.switchObjectToInt(_i,(int) (1),(int) (2),(int) (3))) {
case 0: {
_img = "menu_this.png";
_menu = "Keep only this";
 break; }
case 1: {
_img = "menu_time.png";
_menu = "Keep today";
 break; }
case 2: {
_img = "menu_name.png";
_menu = "Keep this contact";
 break; }
}
;
_icon.Initialize((Bitmap)(Common.LoadBitmap(Common.File.getDirAssets(),_img).getObject()));
_actionitem.Initialize(_i,_menu,_icon.getObject());
_actionitem.setSelected(Common.True);
mostCurrent._keepmenu.AddActionItem(_actionitem);
 }
// Without Play services, only a toast is shown. The map is never initialized, so _map_ready does
// not run and _activity_resume skips the redraw.
if (mostCurrent._mapfragment.IsGooglePlayServicesAvailable(mostCurrent.activityBA)==Common.False) { 
Common.ToastMessageShow("Google Play services not available.",Common.True);
 }else {
// The "Map" prefix routes the fragment's events to _map_ready, _map_markerclick and
// _map_longclick.
mostCurrent._mapfragment.Initialize(mostCurrent.activityBA,"Map",mostCurrent._mappanel.getObject());
 };
_activityready = Common.True;
return "";
}
/**
 * When the user closes this activity, it is marked not ready and main is started.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
if (_userclosed) { 
_activityready = Common.False;
Common.StartActivity(mostCurrent.activityBA,main.getObject());
 };
return "";
}
/**
 * Cancels service1's notification 1 if it exists, turns the screen on, and resets the bounds
 * builder. If the map is ready, it clears every marker and circle and rebuilds them through
 * _map_ready. The keep filters and the long-click handler call it directly to redraw.
 */
public static String  _activity_resume() throws Exception{
if (service1._notification.IsInitialized()) { 
service1._notification.Cancel((int) (1));};
_screenon();
mostCurrent._boundsbuilder.Initialize();
if (mostCurrent._googlemap.IsInitialized()) { 
mostCurrent._markermap.Clear();
mostCurrent._googlemap.Clear();
_map_ready();
 };
return "";
}
/**
 * Builds bounds from the included positions and animates the camera with padding equal to the
 * panel width divided by (padding preference + 1.1). For a 1080 px panel and padding "2", that
 * gives 1080 / 3.1, about 348 px. Building with no positions, or an unparsable preference, is only
 * logged.
 */
public static String  _animate() throws Exception{
LatLngBounds _bounds = null;
try {
_bounds = mostCurrent._boundsbuilder.Build();
mostCurrent._googlemapsextras1.AnimateToBounds(mostCurrent._googlemap.getObject(),_bounds.getObject(),(int) (mostCurrent._mappanel.getWidth()/(double)(Double.parseDouble(unlock._preferencemanager.GetString("padding"))+1.1)));
 } 
       catch (Exception e11) {
			processBA.setLastException(e11);
Common.Log("error markersbound");
 };
return "";
}
/**
 * Hides Street View and sets _txt1 to element 0 of the List _vvvvvv5 returns for the text and
 * "\n". Any failure leaves the text as it was.
 */
public static String  _btn2_click() throws Exception{
List _txtlist = null;
mostCurrent._streetviewpanoramaview.setVisible(Common.False);
try {
_txtlist = _stringhelper._vvvvvv5(mostCurrent._txt1.getText(),"\n");
mostCurrent._txt1.setText(_txtlist.Get((int) (0)));
 } 
       catch (Exception e6) {
			processBA.setLastException(e6);
 };
return "";
}
/**
 * The List button goes back to main.
 */
public static String  _btnbodyguards_click() throws Exception{
Common.StartActivity(mostCurrent.activityBA,main.getObject());
return "";
}
public static String  _btnmap_click() throws Exception{
mostCurrent._maptypemenu.Show((View)(Common.Sender(mostCurrent.activityBA)));
return "";
}
public static String  _btnmarkers_click() throws Exception{
mostCurrent._keepmenu.Show((View)(Common.Sender(mostCurrent.activityBA)));
return "";
}
/**
 * Shows unknown2.png first, then tries the photo of each contact found by _contactname. The first
 * photo that loads without an exception is shown and the image made visible. If none loads, the
 * placeholder remains and visibility is unchanged.
 */
public static String  _loadcontactphoto() throws Exception{
List _result = null;
ContactsWrapper.Contact _item = null;
int _i = 0;
_result = new List();
mostCurrent._img1.setBitmap(Common.LoadBitmap(Common.File.getDirAssets(),"unknown2.png").getObject());
_result = _contacts.FindByName(_contactname,Common.True,Common.False,Common.False);
for (_i = 0; _i <= _result.getSize()-1; _i++) {
_item = (ContactsWrapper.Contact)(_result.Get(_i));
try {
mostCurrent._img1.setBitmap(_item.GetPhoto().getObject());
mostCurrent._img1.setGravity(Common.Gravity.CENTER);
mostCurrent._img1.setVisible(Common.True);
return "";
 } 
       catch (Exception e12) {
			processBA.setLastException(e12);
 };
 }
return "";
}
/**
 * Recreates the per-instance wrappers on mostCurrent each time the activity is created. It also
 * resets _timetext and arms _skippanoramachange.
 */
public static String  _globals() throws Exception{
thegooglemap.mostCurrent._mapfragment = new MapFragmentWrapper();
thegooglemap.mostCurrent._googlemap = new MapFragmentWrapper.GoogleMapWrapper();
thegooglemap.mostCurrent._googlemapsextras1 = new GoogleMapsExtras();
thegooglemap.mostCurrent._cameraposition = new MapFragmentWrapper.CameraPositionWrapper();
thegooglemap.mostCurrent._mappanel = new PanelWrapper();
thegooglemap.mostCurrent._img1 = new ImageViewWrapper();
thegooglemap.mostCurrent._txt1 = new EditTextWrapper();
thegooglemap.mostCurrent._btn2 = new ButtonWrapper();
thegooglemap.mostCurrent._mainmenu = new QuickAction3D();
thegooglemap.mostCurrent._maptypemenu = new QuickAction3D();
thegooglemap.mostCurrent._keepmenu = new QuickAction3D();
thegooglemap.mostCurrent._btnmap = new ButtonWrapper();
thegooglemap.mostCurrent._btnbodyguards = new ButtonWrapper();
thegooglemap.mostCurrent._btnmarkers = new ButtonWrapper();
thegooglemap.mostCurrent._btnhidden = new ButtonWrapper();
thegooglemap.mostCurrent._smslist = new List();
thegooglemap.mostCurrent._markermap = new Map();
thegooglemap.mostCurrent._boundsbuilder = new LatLngBoundsBuilder();
thegooglemap._timetext = "";
thegooglemap.mostCurrent._streetviewpanorama = new StreetViewPanorama();
thegooglemap.mostCurrent._streetviewpanoramaview = new StreetViewPanoramaView();
thegooglemap.mostCurrent._streetviewactivity = new uk.co.martinpearman.b4a.android.app.StreetViewPanoramaViewActivity();
thegooglemap._skippanoramachange = Common.True;
return "";
}
/**
 * Receives the bitmap requested by the Snapshot call in _map_longclick and keeps it in
 * _snapshotbitmap.
 */
public static String  _googlemapsextras1_snapshotready(CanvasWrapper.BitmapWrapper _bmpresult) throws Exception{
Common.Log("GoogleMapsExtras1_SnapshotReady");
_snapshotbitmap = _bmpresult;
return "";
}
public static String  _img1_click() throws Exception{
// The menu is anchored to the 1x1 hidden button instead of the image itself.
mostCurrent._mainmenu.Show(mostCurrent._btnhidden.getObject());
return "";
}
/**
 * Walks from the last index down to 0, so RemoveAt never shifts an entry that is still to be
 * visited; a size of 3 visits 2, 1, 0. Entries for which _vvv4 with _timetext returns -1 are
 * removed. The list is then saved back under "ListSMS" and redrawn. A failure is only recorded,
 * and the redraw is then skipped.
 */
public static String  _keeponlythis() throws Exception{
int _pos = 0;
try {
if (mostCurrent._smslist.getSize()>0) { 
for (_pos = mostCurrent._smslist.getSize()-1; _pos >= 0; _pos--) {
if (_stringhelper._vvv4(BA.ObjectToString(mostCurrent._smslist.Get(_pos)),_timetext)==-1) { 
mostCurrent._smslist.RemoveAt(_pos);
 };
 }
 };
main._store._putencrypted("ListSMS",mostCurrent._smslist.getObject(),"&$gl");
_activity_resume();
 } 
       catch (Exception e24) {
			processBA.setLastException(e24);
 };
return "";
}
/**
 * Same backwards pruning as _keeponlythis, but matches against _phonenumber, the contact last
 * selected.
 */
public static String  _keepsamecontact() throws Exception{
int _pos = 0;
try {
if (mostCurrent._smslist.getSize()>0) { 
for (_pos = mostCurrent._smslist.getSize()-1; _pos >= 0; _pos--) {
if (_stringhelper._vvv4(BA.ObjectToString(mostCurrent._smslist.Get(_pos)),_phonenumber)==-1) { 
mostCurrent._smslist.RemoveAt(_pos);
 };
 }
 };
main._store._putencrypted("ListSMS",mostCurrent._smslist.getObject(),"&$gl");
_activity_resume();
 } 
       catch (Exception e32) {
			processBA.setLastException(e32);
 };
return "";
}
/**
 * Same pruning, matching each entry against today's date formatted as two-digit day/month/year.
 */
public static String  _keeptoday() throws Exception{
String _today = "";
int _pos = 0;
Common.DateTime.setDateFormat("dd/MM/yy");
_today = Common.DateTime.Date(Common.DateTime.getNow());
try {
if (mostCurrent._smslist.getSize()>0) { 
for (_pos = mostCurrent._smslist.getSize()-1; _pos >= 0; _pos--) {
if (_stringhelper._vvv4(BA.ObjectToString(mostCurrent._smslist.Get(_pos)),_today)==-1) { 
mostCurrent._smslist.RemoveAt(_pos);
 };
 }
 };
main._store._putencrypted("ListSMS",mostCurrent._smslist.getObject(),"&$gl");
_activity_resume();
 } 
       catch (Exception e28) {
			processBA.setLastException(e28);
 };
return "";
}
/**
 * Requests a map snapshot, which arrives later through GoogleMapsExtras1_SnapshotReady, then
 * redraws the map.
 */
public static String  _map_longclick(MapFragmentWrapper.LatLngWrapper _latlng) throws Exception{
Common.Log("SnapshotButton_Click");
mostCurrent._googlemapsextras1.Snapshot(processBA,(GoogleMap)(mostCurrent._googlemap.getObject()),"GoogleMapsExtras1");
_activity_resume();
return "";
}
/**
 * Finds the record through _markermap, shows field 7, takes the contact from field 8 and the time
 * from field 3, and draws an accuracy circle with field 6 as its radius. Circles add up until the
 * next redraw clears the map. Returning false leaves the map's default marker-click behaviour in
 * place.
 */
public static boolean  _map_markerclick(MapFragmentWrapper.MarkerWrapper _marker) throws Exception{
List _record = null;
CircleOptions _co = null;
Common.Log(_marker.getTitle());
_record = _stringhelper._vvvvvv5(BA.ObjectToString(mostCurrent._markermap.Get(_marker.getObject())),"\u00a3");
mostCurrent._txt1.setText(_record.Get((int) (7)));
_contactname = "";
_contactname = _contactlookup.GetContactNamebyPhone(BA.ObjectToString(_record.Get((int) (8))));
_phonenumber = BA.ObjectToString(_record.Get((int) (8)));
if (_contactname.equals("")) { 
_contactname = _phonenumber;};
_loadcontactphoto();
_timetext = BA.ObjectToString(_record.Get((int) (3)));
_co = new CircleOptions();
_co.Initialize();
// Fill alpha 30 of 255 makes the circle about 12% opaque.
_co.Center2(_marker.getPosition().getLatitude(),_marker.getPosition().getLongitude()).FillColor(Common.Colors.ARGB((int) (30),(int) (192),(int) (0),(int) (25))).Radius(BA.ObjectToNumber(_record.Get((int) (6)))).StrokeColor(Common.Colors.Black).StrokeWidth((float) (2));
mostCurrent._googlemapsextras1.AddCircle(mostCurrent._googlemap.getObject(),_co.getObject());
return Common.False;
}
/**
 * Fetches the map, reloads the list and the color map from the store, and adds one marker per
 * record at fields 4 and 5, titled with field 7 plus the contact name. Every record overwrites the
 * contact, phone, text and photo, so after the loop they show the last record. A store or parse
 * failure is logged as "SMSlist empty" and stops adding markers.
 */
public static String  _map_ready() throws Exception{
List _record = null;
MapFragmentWrapper.MarkerWrapper _m = null;
int _i = 0;
CircleOptions _co = null;
int _col = 0;
OnInfoWindowClickListener _infowindowlistener = null;
mostCurrent._googlemap = mostCurrent._mapfragment.GetMap();
if (mostCurrent._googlemap.IsInitialized()==Common.False) { 
Common.ToastMessageShow("Error initializing map.",Common.True);
 }else {
mostCurrent._markermap.Clear();
try {
if (mostCurrent._smslist.IsInitialized()==Common.False) { 
mostCurrent._smslist.Initialize();}
;
// The cleared list is then replaced by the stored one through setObject.
mostCurrent._smslist.Clear();
mostCurrent._smslist.setObject((java.util.List)(main._store._getencrypted("ListSMS","&$gl")));
_mapcolor.setObject((Map.MyMap)(main._store._getencrypted("MapBodyguards","&$gl")));
mostCurrent._txt1.setVisible(Common.True);
for (_i = 0; _i <= mostCurrent._smslist.getSize()-1; _i++) {
_m = new MapFragmentWrapper.MarkerWrapper();
_record = _stringhelper._vvvvvv5(BA.ObjectToString(mostCurrent._smslist.Get(_i)),"\u00a3");
_contactname = "";
_contactname = _contactlookup.GetContactNamebyPhone(BA.ObjectToString(_record.Get((int) (8))));
_phonenumber = BA.ObjectToString(_record.Get((int) (8)));
if (_contactname.equals("")) { 
_contactname = BA.ObjectToString(_record.Get((int) (8)));};
_loadcontactphoto();
mostCurrent._txt1.setTextColor(Common.Colors.Red);
mostCurrent._txt1.setTypeface(Common.Typeface.DEFAULT_BOLD);
mostCurrent._txt1.setText(_record.Get((int) (7)));
mostCurrent._txt1.setVisible(Common.True);
_col = _getcolor(_phonenumber);
_m = mostCurrent._googlemap.AddMarker2(BA.ObjectToNumber(_record.Get((int) (4))),BA.ObjectToNumber(_record.Get((int) (5))),BA.ObjectToString(_record.Get((int) (7)))+" "+_contactname,_col);
// The time snippet is shown only when the "showtime" preference is set.
if (unlock._preferencemanager.GetBoolean("showtime")) { 
_m.setSnippet(BA.ObjectToString(_record.Get((int) (3))));};
if (_i==mostCurrent._smslist.getSize()-1) { 
// last available record: remember its time and draw its accuracy circle
_timetext = BA.ObjectToString(_record.Get((int) (3)));
_co = new CircleOptions();
_co.Initialize();
_co.Center2(_m.getPosition().getLatitude(),_m.getPosition().getLongitude()).FillColor(Common.Colors.ARGB((int) (30),(int) (192),(int) (0),(int) (25))).Radius(BA.ObjectToNumber(_record.Get((int) (6)))).StrokeColor(Common.Colors.Black).StrokeWidth((float) (2));
mostCurrent._googlemapsextras1.AddCircle(mostCurrent._googlemap.getObject(),_co.getObject());
 };
// Keyed by the native marker object, which is the key the click handlers look up.
mostCurrent._markermap.Put(_m.getObject(),mostCurrent._smslist.Get(_i));
_m.setInfoWindowShown(Common.True);
mostCurrent._boundsbuilder.Include(_m.getPosition().getObject());
 }
 } 
       catch (Exception e69) {
			processBA.setLastException(e69);
Common.Log("SMSlist empty");
 };
_infowindowlistener = new OnInfoWindowClickListener();
_infowindowlistener.Initialize(mostCurrent.activityBA,"OnInfoWindowClickListener1");
if (_infowindowlistener.IsInitialized()) { 
mostCurrent._googlemapsextras1.SetOnInfoWindowClickListener(mostCurrent._googlemap.getObject(),_infowindowlistener.getObject());
 }else {
Common.Log("OnInfoWindowClickListener1 is not initialized - check that the Activity contains a Click callback Sub");
 };
// Queued through CallSubDelayed, so _animate runs after this handler returns and all positions are
// included.
Common.CallSubDelayed(mostCurrent.activityBA,getObject(),"animate");
// The Street View view is created only once per instance; later redraws find it already
// initialized. Its top is at the photo's height, it spans the full width, and its height is the
// screen height less 70 dip.
if (mostCurrent._streetviewpanoramaview.IsInitialized()==Common.False) { 
mostCurrent._streetviewpanoramaview.Initialize(mostCurrent.activityBA);
mostCurrent._activity.AddView((View)(mostCurrent._streetviewpanoramaview.getObject()),(int) (0),mostCurrent._img1.getHeight(),Common.PerXToCurrent((float) (100),mostCurrent.activityBA),Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-Common.DipToCurrent((int) (70)));
mostCurrent._streetviewpanoramaview.OnCreate((Bundle)(Common.Null));
mostCurrent._streetviewpanoramaview.OnResume();
mostCurrent._streetviewactivity.Initialize(mostCurrent.activityBA);
mostCurrent._streetviewactivity.RegisterStreetViewPanoramaViewCallbacks(mostCurrent._streetviewpanoramaview.getObject());
try {
// _m is the last marker the loop created. If moving fails, the panel is hidden.
_movestreetview(_m.getPosition());
 } 
       catch (Exception e92) {
			processBA.setLastException(e92);
mostCurrent._streetviewpanoramaview.setVisible(Common.False);
 };
 };
 };
return "";
}
/**
 * Looks up the phone number in _mapcolor, splits the value on "£" and reads field 8. A missing
 * phone or a bad value gives 0 and a log entry.
 */
public static int  _getcolor(String _phone) throws Exception{
List _record = null;
int _color = 0;
try {
_record = _stringhelper._vvvvvv5(BA.ObjectToString(_mapcolor.Get(_phone)),"\u00a3");
_color = (int)(BA.ObjectToNumber(_record.Get((int) (8))));
 } 
       catch (Exception e4) {
			processBA.setLastException(e4);
Common.Log(_phone+" error get color");
_color = 0;
 };
return _color;
}
/**
 * Builds three lines from the record: the text with "from" and the number, then "at : " and the
 * time, then the accuracy, for example "location accuracy = 25 m". It then updates the contact,
 * photo and time, and moves Street View to the marker.
 */
public static String  _oninfowindowclicklistener1_click(MapFragmentWrapper.MarkerWrapper _markerclickonwindow) throws Exception{
List _record = null;
Common.Log("OnInfoWindowClickListener1_Click");
_record = _stringhelper._vvvvvv5(BA.ObjectToString(mostCurrent._markermap.Get(_markerclickonwindow.getObject())),"\u00a3");
mostCurrent._txt1.setText((Object)(BA.ObjectToString(_record.Get((int) (7)))+"\nfrom "+BA.ObjectToString(_record.Get((int) (8)))+"\n"));
mostCurrent._txt1.setText((Object)(mostCurrent._txt1.getText()+"at : "+BA.ObjectToString(_record.Get((int) (3)))+"\n"));
mostCurrent._txt1.setText((Object)(mostCurrent._txt1.getText()+"location accuracy = "+BA.ObjectToString(_record.Get((int) (6)))+" m"));
_timetext = BA.ObjectToString(_record.Get((int) (3)));
_contactname = "";
_contactname = _contactlookup.GetContactNamebyPhone(BA.ObjectToString(_record.Get((int) (8))));
_phonenumber = BA.ObjectToString(_record.Get((int) (8)));
if (_contactname.equals("")) { 
_contactname = _phonenumber;};
_loadcontactphoto();
_movestreetview(_markerclickonwindow.getPosition());
return "";
}
/**
 * Creates the static helpers once per process, before any activity event uses them.
 */
public static String  _process_globals() throws Exception{
thegooglemap._contacts = new Contacts2Wrapper();
thegooglemap._contactlookup = new Technis();
thegooglemap._contactname = "";
thegooglemap._phonenumber = "";
thegooglemap._placeholderbitmap = new CanvasWrapper.BitmapWrapper();
thegooglemap._stringhelper = new stringfunctions();
thegooglemap._snapshotbitmap = new CanvasWrapper.BitmapWrapper();
thegooglemap._activityready = false;
thegooglemap._mapcolor = new Map();
return "";
}
/**
 * When the "encrypt" preference is set, the text is passed through _vv6 before it is sent.
 */
public static String  _sendsms(String _phone,String _text) throws Exception{
Phone.PhoneSms _ps = null;
_ps = new Phone.PhoneSms();
if (unlock._preferencemanager.GetBoolean("encrypt")) { 
_text = _stringhelper._vv6(_text);};
_ps.Send2(_phone,_text,Common.False,Common.False);
return "";
}
/**
 * Reaches the current activity's Window through reflection. It runs on every resume.
 */
public static String  _screenon() throws Exception{
Reflection _r = null;
_r = new Reflection();
_r.Target = _r.GetActivity(processBA);
_r.Target = _r.RunMethod("getWindow");
// keep the screen on, turn it on and show the activity over the keyguard
_r.RunMethod2("addFlags",BA.NumberToString(6815872),"java.lang.int");
return "";
}
/**
 * On the first call, takes the panorama from the view and registers camera, change and click
 * listeners under "StreetViewPanorama1". If the panorama is still not ready, the position is not
 * set, and the next call tries again.
 */
public static String  _movestreetview(MapFragmentWrapper.LatLngWrapper _pos) throws Exception{
if (Common.Not(mostCurrent._streetviewpanorama.IsInitialized())) { 
mostCurrent._streetviewpanorama = mostCurrent._streetviewpanoramaview.GetStreetViewPanorama();
if (mostCurrent._streetviewpanorama.IsInitialized()) { 
mostCurrent._streetviewpanorama.SetPanoramaCameraChangeListener(processBA,"StreetViewPanorama1");
mostCurrent._streetviewpanorama.SetPanoramaChangeListener(processBA,"StreetViewPanorama1");
mostCurrent._streetviewpanorama.SetPanoramaClickListener(processBA,"StreetViewPanorama1");
 };
 };
if (mostCurrent._streetviewpanorama.IsInitialized()) { 
Common.Log("StreetViewPanorama1 is initialized");
mostCurrent._streetviewpanorama.SetPosition(_pos.getObject());
 }else {
Common.Log("StreetViewPanorama1 is not initialized");
 };
return "";
}
public static String  _streetviewpanorama1_panoramacamerachange(StreetViewPanoramaCamera _streetviewpanoramacamera) throws Exception{
Common.Log("StreetViewPanorama1_PanoramaCameraChange");
return "";
}
/**
 * The first change after creation only clears the flag and hides the panel. Later changes show the
 * panel when a location was found; otherwise they show "No StreetView found" and hide it.
 */
public static String  _streetviewpanorama1_panoramachange(StreetViewPanoramaLocation _streetviewpanoramalocation) throws Exception{
Common.Log("StreetViewPanorama1_PanoramaChange");
if (_skippanoramachange==Common.True) { 
_skippanoramachange = Common.False;
mostCurrent._streetviewpanoramaview.setVisible(Common.False);
 }else {
if (_streetviewpanoramalocation.IsInitialized()==Common.True) { 
Common.Log(_streetviewpanoramalocation.getPanoId());
mostCurrent._streetviewpanoramaview.setVisible(Common.True);
 }else {
Common.Log("StreetViewPanoramaLocation1 is not initialized");
Common.ToastMessageShow("No StreetView found",Common.False);
mostCurrent._streetviewpanoramaview.setVisible(Common.False);
 };
 };
return "";
}
public static String  _streetviewpanorama1_panoramaclick(StreetViewPanoramaOrientation _streetviewpanoramaorientation) throws Exception{
Common.Log("StreetViewPanorama1_PanoramaClick");
return "";
}
}

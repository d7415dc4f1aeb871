/*
 * Drives a screen for editing one stored contact ("bodyguard") record keyed by phone number, on
 * top of an event framework whose raised events, such as activity_create, reach the matching
 * static underscore methods. The Android lifecycle methods create a process-wide BA once, wait for
 * the first layout, and then raise globals, activity_create and activity_resume in that order;
 * later lifecycle callbacks raise activity_pause and activity_resume. All records live in one map
 * held in _bodyguards and are persisted as one encrypted entry in main's shared store; every save
 * or delete first rereads that entry, changes one key, and writes the whole map back. A lock panel
 * covers the form whenever the loaded record carries a password, and a quick-action menu picks the
 * map marker colour.
 */
package fr.ixrotor.julienGley.SOSbodyguard;

import adr.stringfunctions.stringfunctions;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.admobwrapper.AdViewWrapper;
import anywheresoftware.b4a.agraham.dialogs.InputDialog;
import anywheresoftware.b4a.keywords.Bit;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.CompoundButtonWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.MapFragmentWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.SpinnerWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.BitmapDrawable;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Contacts2Wrapper;
import anywheresoftware.b4a.phone.ContactsWrapper;

import com.omnicorp.library.Technis;

import de.amberhome.quickaction.ActionItem;
import de.amberhome.quickaction.QuickAction3D;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class bodyguardprofile extends Activity implements B4AActivity{
	/**
	 * The instance that currently receives events; it is set in onCreate and onResume and cleared
	 * in onPause, and the static handlers read it, so they assume a live, resumed instance.
	 */
	public static bodyguardprofile mostCurrent;
	/**
	 * True once WaitForLayout has seen a nonzero width and handed off to afterFirstLayout; reset
	 * on every onCreate so each new instance waits again.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create has been raised in this process; it decides whether
	 * onCreate builds processBA and is passed to activity_create as its firsttime flag.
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
     * A paused, unfinished instance remembered by onPause so that the next onCreate can finish it;
     * it is weak so it does not keep that activity alive, and onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * Cached answers to whether activity_keypress and activity_keyup handlers exist; null means
     * not checked yet, so each lookup happens once per instance.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    public Common __c = null;
public static String _pendingphone = "";
public static Contacts2Wrapper _contacts = null;
public static Technis _contacthelper = null;
/**
 * Maps a filtered phone number to its record string of nine separator-joined fields; it is
 * reloaded from the store before each settings load, save and delete.
 */
public static Map _bodyguards = null;
public static stringfunctions _stringfunctions = null;
/**
 * When true, focus changes on the phone box do not rerun _activity_resume; _globals and
 * _btnsearch_click clear it.
 */
public static boolean _phonefrompicker = false;
public EditTextWrapper _edtphone = null;
public LabelWrapper _lbname = null;
public SpinnerWrapper _lstgroup = null;
public EditTextWrapper _edtpassword = null;
public CompoundButtonWrapper.CheckBoxWrapper _cbbodyguard = null;
public CompoundButtonWrapper.CheckBoxWrapper _cbtrackme = null;
public CompoundButtonWrapper.CheckBoxWrapper _cbphone = null;
public ImageViewWrapper _imgbodyguard = null;
public CompoundButtonWrapper.CheckBoxWrapper _cbiambodyguard = null;
public CompoundButtonWrapper.CheckBoxWrapper _cbnotification = null;
public CompoundButtonWrapper.CheckBoxWrapper _cbmap = null;
public ButtonWrapper _btnsave = null;
public ButtonWrapper _btndelete = null;
public ButtonWrapper _btncancel = null;
public ButtonWrapper _btnsearch = null;
public PanelWrapper _pnllock = null;
public LabelWrapper _lbpasswordhint = null;
public ButtonWrapper _btnok = null;
public EditTextWrapper _edtunlockpassword = null;
/**
 * Its tag holds the marker hue taken from _gmap's HUE constants; _savebodyguard stores it as the
 * last record field and _updatemarkericon turns it back into an icon.
 */
public ImageViewWrapper _imgmarker = null;
public AdViewWrapper _adview = null;
public QuickAction3D _ac = null;
public MapFragmentWrapper.GoogleMapWrapper _gmap = null;
public main _main = null;
public unlock _unlock = null;
public dateutils _dateutils = null;
public service1 _service1 = null;
public service2 _service2 = null;
public service3 _service3 = null;
public thegooglemap _thegooglemap = null;
public trackme _trackme = null;
public loc _loc = null;

	/**
	 * Builds processBA only for the first instance in the process and sets the layout scale from
	 * the display density; a later instance instead finishes the paused one left in previousOne.
	 * It then makes itself current, detaches the old activity BA, installs an empty BALayout and
	 * posts WaitForLayout, because view sizes stay zero until Android has laid out the content.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        if (isFirst) {
            processBA = new BA(this.getApplicationContext(), null, null, "com.example.SOSbodyguard", "com.example.SOSbodyguard.bodyguardprofile");
            processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
        }
        else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (bodyguardprofile).");
				p.finish();
			}
		}
        mostCurrent = this;
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
		BA.handler.postDelayed(new WaitForLayout(), 5L);
	}
	/**
	 * Polls every 5 ms until the layout has a nonzero width, then pins the layout params to the
	 * measured size and calls afterFirstLayout once. It stops quietly if an earlier run already
	 * finished or no instance is current.
	 */
	private static class WaitForLayout implements Runnable {
		@Override
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;

			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5L);
				return;
			}
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Runs only for the current instance. It builds the activity BA that the views use and resets
	 * view ids. It then runs process globals, the globals event and activity_create in that order,
	 * so _globals has created the wrappers before _activity_create loads the layout into them.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.example.SOSbodyguard", "com.example.SOSbodyguard.bodyguardprofile");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "com.example.SOSbodyguard.bodyguardprofile", processBA, activityBA, _activity, Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Process globals go through main's static method, found by reflection; any failure is
        // rethrown unchecked and stops creation.
        initializeProcessGlobals();
        initializeGlobals();

        BA.LogInfo("** Activity (bodyguardprofile) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		// Cleared before the resume steps so that any later instance gets activity_create with
		// false.
		isFirst = false;
		// activity_create may finish or replace this screen; in that case the resume event is
		// skipped.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (bodyguardprofile) Resume **");
        // onResume skipped its resume event because activityBA was still null, so the first
        // activity_resume is raised here.
        processBA.raiseEvent(null, "activity_resume");
        if (Build.VERSION.SDK_INT >= 11) {
			try {
				// Called by reflection so the menu is rebuilt with the items that activity_create
				// added through addMenuItem.
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this, (Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    }
	/**
	 * Collects items in the order they are added; onCreateOptionsMenu turns them into Android menu
	 * entries.
	 */
	@Override
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	/**
	 * Enables the action-bar home button by reflection only when an activity_actionbarhomeclick
	 * handler exists. Returns false when no items were added, which shows no menu. Otherwise each
	 * item gets its title, its optional icon, action-bar placement on API 11 and later when
	 * requested, and a listener raising its lower-cased event name plus _click.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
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
	/**
	 * The home button raises activity_actionbarhomeclick and is consumed; every other item falls
	 * through to the platform, since the added items handle clicks through their own listeners.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            processBA.raiseEvent(null, "activity_actionbarhomeclick");
            return true;
        }
        else {
            return super.onOptionsItemSelected(item);
        }
    }
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
	}
	/**
	 * Raises eventName_click with the item title as sender and always reports the click as
	 * handled.
	 */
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
    public static Class<?> getObject() {
		return bodyguardprofile.class;
	}
    /**
     * Acts only when an activity_keypress handler exists. Back on API 18 and later is consumed at
     * once and handled in a posted HandleKeyDelayed; other keys are handled inline and passed to
     * the platform only when the handler returns false.
     */
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (onKeySubExist == null)
            onKeySubExist = processBA.subExists("activity_keypress");
        if (onKeySubExist) {
            if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK &&
                Build.VERSION.SDK_INT >= 18) {
                HandleKeyDelayed hk = new HandleKeyDelayed();
                hk.kc = keyCode;
                BA.handler.post(hk);
                return true;
            }
            else {
                boolean res = new HandleKeyDelayed().runDirectly(keyCode);
                if (res)
                    return true;
            }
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
         * A null or true handler result consumes the key. A false result for back finishes the
         * screen and still consumes the key; false for any other key returns false, so the caller
         * falls back to the platform.
         */
        public boolean runDirectly(int keyCode) {
            Boolean res = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
            if (res == null || res == true) {
                return true;
            }
            else if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK) {
                finish();
                return true;
            }
            return false;
        }
    }
	/**
	 * Follows the same rule as onKeyDown without the delayed path: a null or true result from
	 * activity_keyup consumes the key.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (onKeyUpSubExist == null)
            onKeyUpSubExist = processBA.subExists("activity_keyup");
        if (onKeyUpSubExist) {
            Boolean res = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
            if (res == null || res == true)
                return true;
        }
		return super.onKeyUp(keyCode, event);
	}
	/**
	 * Stores the new intent so later getIntent calls return it rather than the one that started
	 * the screen.
	 */
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		this.setIntent(intent);
	}
    /**
     * Does nothing before afterFirstLayout has made _activity. Otherwise it closes open message
     * boxes, raises activity_pause with whether the screen is finishing, and clears mostCurrent.
     * An unfinished screen is kept in previousOne so the next onCreate can finish it.
     */
    @Override
	public void onPause() {
		super.onPause();
        if (_activity == null)
            return;
        Msgbox.dismiss(true);
        BA.LogInfo("** Activity (bodyguardprofile) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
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
    /**
     * The resume event is posted rather than raised, and only after afterFirstLayout has built
     * activityBA.
     */
    @Override
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
	}
    /**
     * Raises activity_resume only if the activity it was made for is still current when the post
     * runs, so a resume from an instance that has since paused or been replaced is dropped.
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
            BA.LogInfo("** Activity (bodyguardprofile) Resume **");
		    processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[]) null);
		}
    }
	/**
	 * Hands results to processBA, which delivers them to whatever started the other activity
	 * through it.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		processBA.onActivityResult(requestCode, resultCode, data);
	}
	/**
	 * Raises the globals event, which reaches _globals and creates fresh view wrappers for this
	 * instance.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
	}
public static void initializeProcessGlobals() {
             try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
       }
/**
 * Maps the picked action item's title to its position in the colour list, stores the matching
 * _gmap hue in the marker tag and shows the matching asset. A title outside the list matches no
 * case and leaves the marker unchanged. The titles come from the names set in _activity_create, so
 * both lists must stay in step.
 */
public static String  _ac_click(int _pos,int _id) throws Exception{
ActionItem _ai = null;
_ai = new ActionItem();
switch (BA.switchObjectToInt(mostCurrent._ac.GetActionItem(_pos).getTitle(),"azure","blue","cyan","green","magenta","orange","red","rose","violet","yellow")) {
case 0: {
mostCurrent._imgmarker.setTag((Object)(mostCurrent._gmap.HUE_AZURE));
mostCurrent._imgmarker.setBitmap(Common.LoadBitmap(File.getDirAssets(),"mapmarker_azure.png").getObject());
 break; }
case 1: {
mostCurrent._imgmarker.setTag((Object)(mostCurrent._gmap.HUE_BLUE));
mostCurrent._imgmarker.setBitmap(Common.LoadBitmap(File.getDirAssets(),"mapmarker_blue.png").getObject());
 break; }
case 2: {
mostCurrent._imgmarker.setTag((Object)(mostCurrent._gmap.HUE_CYAN));
mostCurrent._imgmarker.setBitmap(Common.LoadBitmap(File.getDirAssets(),"mapmarker_cyan.png").getObject());
 break; }
case 3: {
mostCurrent._imgmarker.setTag((Object)(mostCurrent._gmap.HUE_GREEN));
mostCurrent._imgmarker.setBitmap(Common.LoadBitmap(File.getDirAssets(),"mapmarker_green.png").getObject());
 break; }
case 4: {
mostCurrent._imgmarker.setTag((Object)(mostCurrent._gmap.HUE_MAGENTA));
mostCurrent._imgmarker.setBitmap(Common.LoadBitmap(File.getDirAssets(),"mapmarker_magenta.png").getObject());
 break; }
case 5: {
mostCurrent._imgmarker.setTag((Object)(mostCurrent._gmap.HUE_ORANGE));
mostCurrent._imgmarker.setBitmap(Common.LoadBitmap(File.getDirAssets(),"mapmarker_orange.png").getObject());
 break; }
case 6: {
mostCurrent._imgmarker.setTag((Object)(mostCurrent._gmap.HUE_RED));
mostCurrent._imgmarker.setBitmap(Common.LoadBitmap(File.getDirAssets(),"mapmarker_red.png").getObject());
 break; }
case 7: {
mostCurrent._imgmarker.setTag((Object)(mostCurrent._gmap.HUE_ROSE));
mostCurrent._imgmarker.setBitmap(Common.LoadBitmap(File.getDirAssets(),"mapmarker_rose.png").getObject());
 break; }
case 8: {
mostCurrent._imgmarker.setTag((Object)(mostCurrent._gmap.HUE_VIOLET));
mostCurrent._imgmarker.setBitmap(Common.LoadBitmap(File.getDirAssets(),"mapmarker_violet.png").getObject());
 break; }
case 9: {
mostCurrent._imgmarker.setTag((Object)(mostCurrent._gmap.HUE_YELLOW));
mostCurrent._imgmarker.setBitmap(Common.LoadBitmap(File.getDirAssets(),"mapmarker_yellow.png").getObject());
 break; }
}
return "";
}
/**
 * Loads the layout, fills the phone box from _pendingphone and fills the group spinner with five
 * entries whose positions are what records store. It then sets up the ad, the lock panel and the
 * colour menu. Group index 0 is "none", so a new record defaults to it.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
ActionItem _ai = null;
BitmapDrawable _bmpcolor = null;
String _clrfile = "";
String _clrname = "";
int _i = 0;
mostCurrent._activity.LoadLayout("BodyguardProfile",mostCurrent.activityBA);
mostCurrent._edtphone.setText(_pendingphone);
mostCurrent._lstgroup.Add("none");
mostCurrent._lstgroup.Add("business");
mostCurrent._lstgroup.Add("friends");
mostCurrent._lstgroup.Add("family");
mostCurrent._lstgroup.Add("private");
mostCurrent._lstgroup.setSelectedIndex((int) (0));
// Starts an empty map; _readbodyguardsfile replaces it from the store before any use.
_bodyguards.Initialize();
_stringfunctions._initialize(processBA);
//open the shared store if it is not open yet
if (Common.Not(mostCurrent._main._store.IsInitialized())) {
mostCurrent._main._store._initialize(processBA,File.getDirDefaultExternal(),"datastore");
 };
mostCurrent._adview.Initialize(mostCurrent.activityBA,"Ad","ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
// Centres a 320 by 50 dip banner horizontally and places its top 70 dip above the bottom, leaving
// 20 dip below it; on a 1080 px wide screen at density 3 the x offset is (1080 - 960) / 2 = 60 px.
mostCurrent._activity.AddView((View)(mostCurrent._adview.getObject()),(int) ((Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-Common.DipToCurrent((int) (320)))/(double)2),(int) (Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-Common.DipToCurrent((int) (70))),Common.DipToCurrent((int) (320)),Common.DipToCurrent((int) (50)));
mostCurrent._adview.LoadAd();
// ORing in the password variation masks the typed characters while keeping the existing input
// class.
mostCurrent._edtpassword.setInputType(Bit.Or(mostCurrent._edtpassword.getInputType(),InputType.TYPE_TEXT_VARIATION_PASSWORD));
mostCurrent._edtunlockpassword.Initialize(mostCurrent.activityBA,"EdtChkPassword");
mostCurrent._edtunlockpassword.setInputType(mostCurrent._edtunlockpassword.INPUT_TYPE_TEXT);
mostCurrent._edtunlockpassword.setInputType(Bit.Or(mostCurrent._edtunlockpassword.getInputType(),InputType.TYPE_TEXT_VARIATION_PASSWORD));
mostCurrent._edtunlockpassword.setForceDoneButton(Common.True);
// The unlock box is inset 50 dip on each side and centred vertically, with its 50 dip height
// starting 25 dip above the panel's middle. The hint sits 50 dip higher and the 60 dip wide OK
// button sits below, all sized from the panel as laid out by LoadLayout.
mostCurrent._pnllock.AddView((View)(mostCurrent._edtunlockpassword.getObject()),Common.DipToCurrent((int) (50)),(int) (mostCurrent._pnllock.getHeight()/(double)2-Common.DipToCurrent((int) (25))),(int) (mostCurrent._pnllock.getWidth()-Common.DipToCurrent((int) (100))),Common.DipToCurrent((int) (50)));
mostCurrent._lbpasswordhint.Initialize(mostCurrent.activityBA,"");
mostCurrent._lbpasswordhint.setText((Object)("Please enter password"));
mostCurrent._lbpasswordhint.setGravity(Gravity.CENTER_HORIZONTAL);
mostCurrent._pnllock.AddView((View)(mostCurrent._lbpasswordhint.getObject()),Common.DipToCurrent((int) (50)),(int) (mostCurrent._pnllock.getHeight()/(double)2-Common.DipToCurrent((int) (75))),(int) (mostCurrent._pnllock.getWidth()-Common.DipToCurrent((int) (100))),Common.DipToCurrent((int) (50)));
mostCurrent._btnok.Initialize(mostCurrent.activityBA,"BtnOK");
mostCurrent._btnok.setText((Object)("OK"));
mostCurrent._btnok.setGravity(Gravity.CENTER_HORIZONTAL);
mostCurrent._pnllock.AddView((View)(mostCurrent._btnok.getObject()),(int) (mostCurrent._pnllock.getWidth()/(double)2-Common.DipToCurrent((int) (30))),(int) (mostCurrent._pnllock.getHeight()/(double)2+Common.DipToCurrent((int) (75))),Common.DipToCurrent((int) (60)),Common.DipToCurrent((int) (50)));
// Keeps the lock panel above the form so it blocks the fields whenever it is visible.
mostCurrent._pnllock.BringToFront();
// Events from this menu reach _ac_click through the "AC" prefix.
mostCurrent._ac.Initialize(processBA,"AC",1);
//one action item per marker colour
for (_i = 1; _i <= 10; _i++) {
_ai = new ActionItem();
_bmpcolor = new BitmapDrawable();
_clrfile = "";
_clrname = "";
// switchObjectToInt returns the position of _i among the listed values, so _i = 1 selects case 0
// (azure) and _i = 10 selects case 9 (yellow).
switch (BA.switchObjectToInt(_i,(int) (1),(int) (2),(int) (3),(int) (4),(int) (5),(int) (6),(int) (7),(int) (8),(int) (9),(int) (10))) {
case 0: {
_clrfile = "mapmarker_azure.png";
_clrname = "azure";
 break; }
case 1: {
_clrfile = "mapmarker_blue.png";
_clrname = "blue";
 break; }
case 2: {
_clrfile = "mapmarker_cyan.png";
_clrname = "cyan";
 break; }
case 3: {
_clrfile = "mapmarker_green.png";
_clrname = "green";
 break; }
case 4: {
_clrfile = "mapmarker_magenta.png";
_clrname = "magenta";
 break; }
case 5: {
_clrfile = "mapmarker_orange.png";
_clrname = "orange";
 break; }
case 6: {
_clrfile = "mapmarker_red.png";
_clrname = "red";
 break; }
case 7: {
_clrfile = "mapmarker_rose.png";
_clrname = "rose";
 break; }
case 8: {
_clrfile = "mapmarker_violet.png";
_clrname = "violet";
 break; }
case 9: {
_clrfile = "mapmarker_yellow.png";
_clrname = "yellow";
 break; }
}
_bmpcolor.Initialize((Bitmap)(Common.LoadBitmap(File.getDirAssets(),_clrfile).getObject()));
// The item id is _i and its title is the colour name that _ac_click later matches.
_ai.Initialize(_i,_clrname,_bmpcolor.getObject());
_ai.setSelected(Common.True);
mostCurrent._ac.AddActionItem(_ai);
}
return "";
}
/**
 * With userclosed true it forgets the pending phone and finishes the screen; the buttons call it
 * directly with true to close after their work. A pause without closing keeps everything.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
if (_userclosed) {
_pendingphone = "";
mostCurrent._activity.Finish();
 };
return "";
}
/**
 * Resets the photo and name. For a nonempty phone box it then strips the number, warns when _vvv6
 * of it with 1 is not "+", looks up the contact name, loads the photo and then the stored
 * settings. The name must be set before _loadcontactphoto, which searches by it. An empty box
 * hides the lock panel instead.
 */
public static String  _activity_resume() throws Exception{
mostCurrent._imgbodyguard.setBitmap(Common.LoadBitmap(File.getDirAssets(),"unknown.png").getObject());
mostCurrent._lbname.setText((Object)(""));
if (Common.Not(mostCurrent._edtphone.getText().equals(""))) {
// Example: "+33 6 12-34" becomes "+3361234", the form used as the map key.
mostCurrent._edtphone.setText((Object)(_filterphonenumber(mostCurrent._edtphone.getText())));
if (Common.Not(_stringfunctions._vvv6(mostCurrent._edtphone.getText(),(long) (1)).equals("+"))) {
Common.ToastMessageShow("Please enter phone number with international format starting with \"+\"",Common.True);
 };
mostCurrent._lbname.setText((Object)(_contacthelper.GetContactNamebyPhone(mostCurrent._edtphone.getText())));
_loadcontactphoto();
_loadbodyguardsettings();
 }else {
mostCurrent._pnllock.setVisible(Common.False);
 };
return "";
}
/**
 * Closes without saving; nothing in the store changes.
 */
public static String  _btncancel_click() throws Exception{
_activity_pause(Common.True);
return "";
}
/**
 * Rereads the map before removing so the write starts from the stored map. A key that is absent
 * leaves the map as it was, and the write still happens. Store errors are recorded and the screen
 * closes anyway.
 */
public static String  _btndelete_click() throws Exception{
_readbodyguardsfile();
try {
_bodyguards.Remove((Object)(mostCurrent._edtphone.getText()));
mostCurrent._main._store._putencrypted("MapBodyguards",_bodyguards.getObject(),"&$gl");
 }
       catch (Exception e5) {
			processBA.setLastException(e5); };
_activity_pause(Common.True);
return "";
}
/**
 * The text typed into the unlock box must exactly equal the password loaded into _edtpassword by
 * _loadbodyguardsettings. A match clears the entry and hides the panel; a mismatch shows a toast
 * and closes the screen.
 */
public static String  _btnok_click() throws Exception{
if (mostCurrent._edtpassword.getText().equals(mostCurrent._edtunlockpassword.getText())) {
mostCurrent._edtunlockpassword.setText((Object)(""));
mostCurrent._pnllock.setVisible(Common.False);
 }else {
Common.ToastMessageShow("wrong password...",Common.False);
_activity_pause(Common.True);
 };
return "";
}
/**
 * Saves and then closes, so the form is not shown again after a save.
 */
public static String  _btnsave_click() throws Exception{
_savebodyguard();
_activity_pause(Common.True);
return "";
}
/**
 * Asks for part of a name and lists the matching display names. It then gathers the numbers of
 * every contact in the full list whose display name equals the chosen one, so several contacts
 * sharing that name all contribute numbers. Cancelling any dialog leaves the phone box unchanged.
 */
public static String  _btnsearch_click() throws Exception{
Contacts2Wrapper _phonebook = null;
Map _phones = null;
List _searchresult = null;
List _namelist = null;
ContactsWrapper.Contact _acontact = null;
String _selectedname = "";
List _phonelist = null;
int _i = 0;
int _k = 0;
List _contactlist = null;
int _selectedcontactnumber = 0;
int _selectedphonenumber = 0;
InputDialog _idialog = null;
_phonebook = new Contacts2Wrapper();
_searchresult = new List();
_namelist = new List();
_idialog = new InputDialog();
_contactlist = _phonebook.GetAll(Common.False,Common.False);
_idialog.setInput("");
if (_idialog.Show("search contact by name","enter part of the name","Ok","Cancel","",mostCurrent.activityBA,(Bitmap)(Common.Null))==DialogResponse.POSITIVE) {
_searchresult = _phonebook.FindByName(_idialog.getInput(),Common.False,Common.True,Common.False);
_namelist.Initialize();
for (_i = 0; _i <= _searchresult.getSize()-1; _i++) {
// Positions in _namelist match positions in _searchresult, but only the name is used later.
_namelist.Add((Object)(((ContactsWrapper.Contact)_searchresult.Get(_i)).DisplayName));
}
_phones = new Map();
_selectedcontactnumber = Common.InputList(_namelist,"Choose contact",(int) (-1),mostCurrent.activityBA);
if (_selectedcontactnumber!=DialogResponse.CANCEL) {
_selectedname = BA.ObjectToString(_namelist.Get(_selectedcontactnumber));
_phonelist = new List();
_phonelist.Initialize();
//collect the phone numbers of every contact with the chosen name
for (_i = 0; _i <= _contactlist.getSize()-1; _i++) {
_acontact = (ContactsWrapper.Contact)(_contactlist.Get(_i));
if ((_acontact.DisplayName).equals(_selectedname)) {
try {
if (_phones.IsInitialized()) {
_phones.Clear();};
// GetPhones gives a map keyed by number, so only the keys are listed. A contact whose phones
// cannot be read is recorded and skipped.
_phones = _acontact.GetPhones();
if (_phones.getSize()>0) {
for (_k = 0; _k <= _phones.getSize()-1; _k++) {
_phonelist.Add(_phones.GetKeyAt(_k));
}
 };
 }
       catch (Exception e87) {
			processBA.setLastException(e87); };
 };
}
_selectedphonenumber = Common.InputList(_phonelist,"Choose phone",(int) (-1),mostCurrent.activityBA);
if (_selectedphonenumber!=DialogResponse.CANCEL) {
// With the flag false, the focus change caused by RequestFocus lets _edtphone_focuschanged run
// _activity_resume for the picked number.
_phonefrompicker = Common.False;
mostCurrent._edtphone.setText(_phonelist.Get(_selectedphonenumber));
mostCurrent._edtphone.RequestFocus();
 };
 };
 };
return "";
}
/**
 * Walks the string one char at a time and appends those whose code is 0x30 to 0x39 or 0x2B; every
 * other character is dropped. An empty input gives an empty string.
 */
public static String  _filterphonenumber(String _phone) throws Exception{
StringBuilderWrapper _strb = null;
int _i = 0;
int _c = 0;
_strb = new StringBuilderWrapper();
_strb.Initialize();
//keep only digits and '+'
for (_i = 0; _i <= _phone.length()-1; _i++) {
_c = Common.Asc(_phone.charAt(_i));
if ((_c>=0x30 && _c<=0x39) || _c==0x2B) {
_strb.Append(BA.ObjectToString(_phone.charAt(_i)));
 };
}
return _strb.ToString();
}
public static String  _edtchkpassword_enterpressed() throws Exception{
return "";
}
/**
 * Clears the password field each time it gains focus, so editing always starts from an empty
 * entry.
 */
public static String  _edtpassword_focuschanged(boolean _hasfocus) throws Exception{
if (_hasfocus) {
mostCurrent._edtpassword.setText((Object)(""));
 };
return "";
}
/**
 * Pressing enter reloads the name, photo and settings for the typed number.
 */
public static String  _edtphone_enterpressed() throws Exception{
_activity_resume();
return "";
}
/**
 * Runs on both gaining and losing focus, reloading the form unless the flag is set.
 */
public static String  _edtphone_focuschanged(boolean _hasfocus) throws Exception{
if (Common.Not(_phonefrompicker)) {
_activity_resume();
 };
return "";
}
public static String  _edtphone_textchanged(String _old,String _new) throws Exception{
return "";
}
/**
 * Splits the record for the current phone on the same separator _savebodyguard uses and fills the
 * form from it. Field 7 passes through _vv3 into the password box. The lock panel shows unless
 * field 7 equals _vv6 of a single space, which is what _savebodyguard stores for an empty
 * password. If any step throws, the error is recorded and the panel is hidden, leaving the form
 * unlocked with whatever values were already set.
 */
public static String  _loadbodyguardsettings() throws Exception{
List _record = null;
_readbodyguardsfile();
try {
//record: group, bodyguard, trackme, phone, iambodyguard, notification, map, password, marker hue
_record = _stringfunctions._vvvvvv5(BA.ObjectToString(_bodyguards.Get((Object)(mostCurrent._edtphone.getText()))),"\u00a3");
mostCurrent._edtpassword.setText((Object)(_stringfunctions._vv3(BA.ObjectToString(_record.Get((int) (7))))));
if (Common.Not(_record.Get((int) (7)).equals(_stringfunctions._vv6(" ")))) {
mostCurrent._pnllock.setVisible(Common.True);
 }else {
mostCurrent._pnllock.setVisible(Common.False);
 };
// The group field is a spinner position, 0 to 4 for the five entries added in _activity_create.
mostCurrent._lstgroup.setSelectedIndex((int) (BA.ObjectToNumber(_record.Get((int) (0)))));
mostCurrent._cbbodyguard.setChecked(BA.ObjectToBoolean(_record.Get((int) (1))));
mostCurrent._cbtrackme.setChecked(BA.ObjectToBoolean(_record.Get((int) (2))));
mostCurrent._cbphone.setChecked(BA.ObjectToBoolean(_record.Get((int) (3))));
mostCurrent._cbiambodyguard.setChecked(BA.ObjectToBoolean(_record.Get((int) (4))));
mostCurrent._cbnotification.setChecked(BA.ObjectToBoolean(_record.Get((int) (5))));
mostCurrent._cbmap.setChecked(BA.ObjectToBoolean(_record.Get((int) (6))));
mostCurrent._imgmarker.setTag(_record.Get((int) (8)));
_updatemarkericon();
 }
       catch (Exception e30) {
			processBA.setLastException(e30);
mostCurrent._pnllock.setVisible(Common.False);
 };
return "";
}
/**
 * Searches the contacts by the name shown in _lbname and shows the first photo that loads; with no
 * match the image is hidden.
 */
public static String  _loadcontactphoto() throws Exception{
List _availablecontact = null;
ContactsWrapper.Contact _acontact = null;
int _i = 0;
_availablecontact = new List();
try {
_availablecontact = _contacts.FindByName(mostCurrent._lbname.getText(),Common.True,Common.False,Common.False);
 }
       catch (Exception e10) {
			processBA.setLastException(e10); };
if (_availablecontact.getSize()-1>=0) {
//show the first contact photo that can be loaded
for (_i = 0; _i <= _availablecontact.getSize()-1; _i++) {
_acontact = (ContactsWrapper.Contact)(_availablecontact.Get(_i));
try {
mostCurrent._imgbodyguard.setBitmap(_acontact.GetPhoto().getObject());
mostCurrent._imgbodyguard.setGravity(Gravity.CENTER);
mostCurrent._imgbodyguard.setVisible(Common.True);
break;
 }
       catch (Exception e21) {
			processBA.setLastException(e21);
mostCurrent._imgbodyguard.setVisible(Common.False);
 };
}
 }else {
mostCurrent._imgbodyguard.setVisible(Common.False);
 };
return "";
}
/**
 * Creates new wrappers for every view field on each activity creation, before _activity_create
 * loads the layout, and resets _phonefrompicker.
 */
public static String  _globals() throws Exception{
mostCurrent._edtphone = new EditTextWrapper();
mostCurrent._lbname = new LabelWrapper();
mostCurrent._lstgroup = new SpinnerWrapper();
mostCurrent._edtpassword = new EditTextWrapper();
mostCurrent._cbbodyguard = new CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._cbtrackme = new CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._cbphone = new CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._imgbodyguard = new ImageViewWrapper();
mostCurrent._cbiambodyguard = new CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._cbnotification = new CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._cbmap = new CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._btnsave = new ButtonWrapper();
mostCurrent._btndelete = new ButtonWrapper();
mostCurrent._btncancel = new ButtonWrapper();
mostCurrent._btnsearch = new ButtonWrapper();
mostCurrent._pnllock = new PanelWrapper();
mostCurrent._lbpasswordhint = new LabelWrapper();
mostCurrent._btnok = new ButtonWrapper();
mostCurrent._edtunlockpassword = new EditTextWrapper();
mostCurrent._imgmarker = new ImageViewWrapper();
mostCurrent._adview = new AdViewWrapper();
mostCurrent._ac = new QuickAction3D();
mostCurrent._gmap = new MapFragmentWrapper.GoogleMapWrapper();
_phonefrompicker = Common.False;
return "";
}
/**
 * Opens the colour menu anchored at the marker image that raised the click.
 */
public static String  _imgmarker_click() throws Exception{
mostCurrent._ac.Show((View)(Common.Sender(mostCurrent.activityBA)));
return "";
}
/**
 * Converts the tag to a number and compares its int value with each hue constant cast to int, so a
 * tag read back as a string from a record still matches. A value matching no constant leaves the
 * current icon.
 */
public static String  _updatemarkericon() throws Exception{
//the marker tag holds the hue; show the matching icon
switch (BA.switchObjectToInt((int) (BA.ObjectToNumber(mostCurrent._imgmarker.getTag())),(int) (mostCurrent._gmap.HUE_AZURE),(int) (mostCurrent._gmap.HUE_BLUE),(int) (mostCurrent._gmap.HUE_CYAN),(int) (mostCurrent._gmap.HUE_GREEN),(int) (mostCurrent._gmap.HUE_MAGENTA),(int) (mostCurrent._gmap.HUE_ORANGE),(int) (mostCurrent._gmap.HUE_RED),(int) (mostCurrent._gmap.HUE_ROSE),(int) (mostCurrent._gmap.HUE_VIOLET),(int) (mostCurrent._gmap.HUE_YELLOW))) {
case 0: {
mostCurrent._imgmarker.setBitmap(Common.LoadBitmap(File.getDirAssets(),"mapmarker_azure.png").getObject());
 break; }
case 1: {
mostCurrent._imgmarker.setBitmap(Common.LoadBitmap(File.getDirAssets(),"mapmarker_blue.png").getObject());
 break; }
case 2: {
mostCurrent._imgmarker.setBitmap(Common.LoadBitmap(File.getDirAssets(),"mapmarker_cyan.png").getObject());
 break; }
case 3: {
mostCurrent._imgmarker.setBitmap(Common.LoadBitmap(File.getDirAssets(),"mapmarker_green.png").getObject());
 break; }
case 4: {
mostCurrent._imgmarker.setBitmap(Common.LoadBitmap(File.getDirAssets(),"mapmarker_magenta.png").getObject());
 break; }
case 5: {
mostCurrent._imgmarker.setBitmap(Common.LoadBitmap(File.getDirAssets(),"mapmarker_orange.png").getObject());
 break; }
case 6: {
mostCurrent._imgmarker.setBitmap(Common.LoadBitmap(File.getDirAssets(),"mapmarker_red.png").getObject());
 break; }
case 7: {
mostCurrent._imgmarker.setBitmap(Common.LoadBitmap(File.getDirAssets(),"mapmarker_rose.png").getObject());
 break; }
case 8: {
mostCurrent._imgmarker.setBitmap(Common.LoadBitmap(File.getDirAssets(),"mapmarker_violet.png").getObject());
 break; }
case 9: {
mostCurrent._imgmarker.setBitmap(Common.LoadBitmap(File.getDirAssets(),"mapmarker_yellow.png").getObject());
 break; }
}
return "";
}
/**
 * Runs once per process and creates the shared contact helpers, the record map and the string
 * helper used by the instances.
 */
public static String  _process_globals() throws Exception{
_pendingphone = "";
_contacts = new Contacts2Wrapper();
_contacthelper = new Technis();
_bodyguards = new Map();
_stringfunctions = new stringfunctions();
return "";
}
/**
 * Replaces _bodyguards with the map read from the store under the same name and key that the
 * writes use. If the result is not an initialized map, or the read fails, an initialized map is
 * left in place so callers can Get, Put and Remove. A failed read keeps any earlier map rather
 * than emptying it.
 */
public static String  _readbodyguardsfile() throws Exception{
try {
_bodyguards.setObject((Map.MyMap)(mostCurrent._main._store._getencrypted("MapBodyguards","&$gl")));
if (Common.Not(_bodyguards.IsInitialized())) {
_bodyguards.Initialize();};
 }
       catch (Exception e3) {
			processBA.setLastException(e3);
Common.Log("Bodyguards file read error");
if (Common.Not(_bodyguards.IsInitialized())) {
_bodyguards.Initialize();};
 };
return "";
}
/**
 * Does nothing for an empty phone box. Otherwise it writes the nine fields in the order
 * _loadbodyguardsettings reads them: group index, six checkbox states, the password through _vv6,
 * and the marker tag. An empty password is first replaced by a single space in the field itself.
 * Example: with "friends" selected, the first field is 2. The whole map is then written back; any
 * failure is only recorded and logged.
 */
public static String  _savebodyguard() throws Exception{
_readbodyguardsfile();
try {
if (Common.Not(mostCurrent._edtphone.getText().equals(""))) {
if (mostCurrent._edtpassword.getText().equals("")) {
mostCurrent._edtpassword.setText((Object)(" "));
 };
_bodyguards.Put((Object)(mostCurrent._edtphone.getText()),(Object)(BA.NumberToString(mostCurrent._lstgroup.getSelectedIndex())+"\u00a3"+BA.ObjectToString(mostCurrent._cbbodyguard.getChecked())+"\u00a3"+BA.ObjectToString(mostCurrent._cbtrackme.getChecked())+"\u00a3"+BA.ObjectToString(mostCurrent._cbphone.getChecked())+"\u00a3"+BA.ObjectToString(mostCurrent._cbiambodyguard.getChecked())+"\u00a3"+BA.ObjectToString(mostCurrent._cbnotification.getChecked())+"\u00a3"+BA.ObjectToString(mostCurrent._cbmap.getChecked())+"\u00a3"+_stringfunctions._vv6(mostCurrent._edtpassword.getText())+"\u00a3"+BA.ObjectToString(mostCurrent._imgmarker.getTag())));
mostCurrent._main._store._putencrypted("MapBodyguards",_bodyguards.getObject(),"&$gl");
 };
 }
       catch (Exception e23) {
			processBA.setLastException(e23);
Common.Log("error writing Bodyguards file");
 };
return "";
}
}

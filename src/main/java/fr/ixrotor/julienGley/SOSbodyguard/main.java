package fr.ixrotor.julienGley.SOSbodyguard;

import adr.stringfunctions.stringfunctions;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.admobwrapper.AdViewWrapper;
import anywheresoftware.b4a.agraham.dialogs.InputDialog;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ProgressBarWrapper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.phone.Contacts2Wrapper;

import com.omnicorp.library.Technis;

import de.amberhome.quickaction.QuickAction3D;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import mobi.mindware.admob.interstitial.AdmobInterstitialsAds;

import uk.co.martinpearman.b4a.webkit.FlingableWebView;

/**
 * Implements B4AActivity so the framework can hand menu items to addMenuItem; the fullScreen flag
 * matches the window flags that onCreate sets.
 */
public class main extends Activity implements B4AActivity{
	/**
	 * The instance now in the foreground. onCreate and onResume set it, onPause clears it, and
	 * WaitForLayout, afterFirstLayout and ResumeMessage check it so that work queued for an older
	 * instance does nothing. The static underscore methods reach every view and collection through
	 * it.
	 */
	public static main mostCurrent;
	/**
	 * Becomes true once WaitForLayout has seen a non-zero width, and is reset to false in each
	 * onCreate so that each new instance gets its own layout pass.
	 */
	static boolean afterFirstLayout;
	/**
	 * Stays true until the first activity_create in the process has been raised. It chooses the
	 * processBA setup path in onCreate and is passed to activity_create as FirstTime.
	 */
	static boolean isFirst = true;
    /**
     * Guards initializeProcessGlobals so that the modules' process globals are set up once per
     * process, even when the activity is recreated.
     */
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide BA built by the first onCreate; events are raised through it and it outlives
	 * each activity instance, while activityBA is rebuilt for every instance in afterFirstLayout.
	 */
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = true;
    /**
     * Weak reference to a paused instance that is not finishing, so that a later onCreate can
     * finish it; onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;

    /**
     * Cached answers to whether the activity_keypress and activity_keyup subs exist. Null means
     * the question has not been asked yet, so each lookup happens on the first key event only.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    //region Activity Events
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        if (isFirst) {
            // The first instance in the process builds processBA from the application context,
            // loads this class's event subs and records the display density that the later dip
            // conversions depend on.
            processBA = new BA(this.getApplicationContext(), null, null, "com.example.SOSbodyguard", "com.example.SOSbodyguard.main");
            processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
        }
        else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (main).");
				p.finish();
			}
		}
		getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN, android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mostCurrent = this;
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
        afterFirstLayout = false;
        // The layout size is not known yet. WaitForLayout polls every 5 ms and calls
        // afterFirstLayout once the layout has a width, so activity_create can size views by
        // percentage.
        BA.handler.postDelayed(new WaitForLayout(), 5);
	}
	/**
	 * Runs once per instance after the first layout pass. It builds this instance's BA and
	 * ActivityWrapper, then raises the create and resume events in that order, and returns early
	 * if another instance became current in the meantime.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.example.SOSbodyguard", "com.example.SOSbodyguard.main");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "com.example.SOSbodyguard.main", processBA, activityBA, _activity, Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Process globals run first so that _globals and activity_create can use _store and
        // _movement_threshold; _globals then gives this instance fresh view and collection
        // wrappers.
        initializeProcessGlobals();
        initializeGlobals();
        BA.LogInfo("** Activity (main) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		// Cleared only after activity_create has run, so FirstTime is true on the first create of
		// the process.
		isFirst = false;
		// onPause clears mostCurrent, so if this instance was paused while the create event ran,
		// the resume below is skipped.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (main) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // On API 11 and above the options menu is rebuilt through reflection, because
        // activity_create may have added menu items; a failure is only printed.
        if (Build.VERSION.SDK_INT >= 11) {
			try {
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this, (Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
    /**
     * Collects items in call order; onCreateOptionsMenu later turns them into real menu entries.
     */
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
            // The action-bar home button is enabled only when an activity_actionbarhomeclick sub
            // exists. The call goes through reflection, and any failure is printed and ignored.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                        getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returning false here means no options menu is shown when no items were added.
        if (menuItems == null)
			return false;
		for (final B4AMenuItem bi : menuItems) {
			final MenuItem mi = menu.add(bi.title);
            if (bi.drawable != null)
                mi.setIcon(bi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
                try {
                    // Items flagged addToBar go into the action bar when there is room;
                    // setShowAsAction is reached through reflection on API 11 and above.
                    if (bi.addToBar) {
                        java.lang.reflect.Method m = MenuItem.class.getMethod("setShowAsAction", int.class);
                        m.invoke(mi, MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // A click on the item raises its lower-cased event name followed by _click, with the
            // item title as the sender.
            mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bi.eventName.toLowerCase(BA.cul)));
        }

        return true;
    }
 @Override
 public boolean onOptionsItemSelected(MenuItem item) {
    // Home is enabled in onCreateOptionsMenu only when activity_actionbarhomeclick exists
    if (item.getItemId() == android.R.id.home) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item);
}
/**
 * Forwards focus changes only when an activity_windowfocuschanged sub exists.
 */
@Override
 public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
}
	private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(MenuItem item) {
			processBA.raiseEvent(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    public static Class<?> getObject() {
		return main.class;
	}
    /**
     * Runs the activity_keypress sub for one key code, either straight away or later from the
     * handler with kc set.
     */
    private class HandleKeyDelayed implements Runnable {
    	int kc;
    	public void run() {
    		runDirectly(kc);
    	}
    	/**
    	 * A null or true result from the sub consumes the key. A false result makes Back finish
    	 * the activity, and any other key falls through to the default handling.
    	 */
    	public boolean runDirectly(int keyCode) {
    		Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
    		if (res == null || res == true) {
                    return true;
            }
            else if (keyCode == KeyEvent.KEYCODE_BACK) {
				finish();
				return true;
			}
            return false;
    	}

    }
	/**
	 * The sub lookup is cached in onKeySubExist. When there is no keypress sub, every key goes to
	 * the default handling.
	 */
	@Override
	 public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (onKeySubExist == null)
            onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// On API 18 and above Back is consumed at once and the sub runs later from the
			// handler, so its result no longer reaches the system; a false result then finishes
			// the activity inside runDirectly.
			if (keyCode == KeyEvent.KEYCODE_BACK &&
					android.os.Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				if (hk.runDirectly(keyCode))
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Follows the same pattern as onKeyDown for activity_keyup but always runs directly; a null or
	 * true result consumes the key.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (onKeyUpSubExist == null)
            onKeyUpSubExist = processBA.subExists("activity_keyup");
        if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
                return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	/**
	 * Stores the new intent so later getIntent calls see it; no event is raised.
	 */
	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		this.setIntent(intent);
	}
    /**
     * A pause that comes before afterFirstLayout has built _activity raises nothing. Otherwise
     * open message boxes are dismissed, activity_pause receives isFinishing as UserClosed, and
     * mostCurrent is cleared so that queued resume messages for this instance are dropped.
     */
    @Override
	public void onPause() {
		super.onPause();
        if (_activity == null)
            return;
        Msgbox.dismiss(true);
        BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        processBA.setActivityPaused(true);
        mostCurrent = null;
        // A paused instance that is not finishing is remembered so that the next onCreate can
        // finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;

	}
	/**
	 * Forgets any remembered instance, so the next onCreate has nothing to finish.
	 */
	public void onDestroy() {
        super.onDestroy();
		previousOne = null;
	}
    @Override
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// On later resumes the event is posted rather than raised here, because
        	// afterFirstLayout raises the first resume itself; ResumeMessage drops the event if
        	// another instance has become current by then.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
	}
    /**
     * Holds the activity only weakly, so a queued message does not keep a finished activity in
     * memory.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (main) Resume **");
		    processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	/**
	 * Passes results from started activities to processBA so they reach whatever is waiting for
	 * them; super is not called.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	      Intent data) {
		processBA.onActivityResult(requestCode, resultCode, data);
	}
//end of region
	private static class WaitForLayout implements Runnable {
		/**
		 * Polls every 5 ms until the current layout has a width, then fixes the layout params to
		 * the measured size and hands over to afterFirstLayout. It stops if the layout pass was
		 * already handled or if no instance is current.
		 */
		public void run() {
			if (afterFirstLayout)
				return;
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
     * Raises the globals event, which runs _globals for the current instance.
     */
    private static void initializeGlobals() {
        processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
    }

    /**
     * True when main, thegooglemap or bodyguardprofile has a current instance, which means that
     * activity is between resume and pause.
     */
    public static boolean isAnyActivityVisible() {
        boolean vis = false;
vis = vis | (main.mostCurrent != null);
vis = vis | (thegooglemap.mostCurrent != null);
vis = vis | (bodyguardprofile.mostCurrent != null);
return vis;}
public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Horizontal distance, in pixels, that a row must travel between touch down and touch up to count
 * as a swipe-delete; _process_globals sets it to 100 dip.
 */
public static int _movement_threshold = 0;
/**
 * Key-value store that holds the encrypted bodyguard map. It is static, so it survives activity
 * recreation, and it is opened on the first create.
 */
public static keyvaluestore _store = null;
public anywheresoftware.b4a.phone.Contacts2Wrapper _contacts = null;
public com.omnicorp.library.Technis _contactlookup = null;
public anywheresoftware.b4a.objects.PanelWrapper _panel1 = null;
public static String _pendingname = "";
public anywheresoftware.b4a.objects.ButtonWrapper _preferences = null;
public anywheresoftware.b4a.admobwrapper.AdViewWrapper _adbanner = null;
public mobi.mindware.admob.interstitial.AdmobInterstitialsAds _interstitialad = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnempty = null;
public de.amberhome.quickaction.QuickAction3D _mainmenu = null;
public de.amberhome.quickaction.QuickAction3D _contactmenu = null;
public de.amberhome.quickaction.QuickAction3D _optionsmenu = null;
public fr.ixrotor.julienGley.SOSbodyguard.customlistview _contactlist = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnorder = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnpause = null;
/**
 * Holds the time of touch down, and is overwritten on touch up with the elapsed milliseconds.
 */
public static long _lasttaptime = 0L;
/**
 * Touch-down x, smoothed current x and the row's drag offset, all in pixels, used only by
 * _p_touch.
 */
public static int _touchdownx = 0;
public static int _touchx = 0;
public static int _dragoffset = 0;
public anywheresoftware.b4a.objects.collections.List _bodyguardnames = null;
public static int _dragstart = 0;
public static boolean _dragleft = false;
/**
 * List index of the row last tapped; the contact menu actions work on it, and index 0 is the
 * header row.
 */
public static int _selectedindex = 0;
/**
 * Set by the Exit menu action so that _activity_pause stops the background service instead of
 * starting it.
 */
public static boolean _exiting = false;
/**
 * Maps a phone number to its '£'-separated record; it is loaded from _store under MapBodyguards
 * and saved back after every change.
 */
public anywheresoftware.b4a.objects.collections.Map _bodyguards = null;
public adr.stringfunctions.stringfunctions _stringhelper = null;
public anywheresoftware.b4a.agraham.dialogs.InputDialog _inputdialog = null;
/**
 * _helppage is the help page on screen, from 1 to _helppagecount; any value outside that range
 * makes _loadhelppage close the help.
 */
public static boolean _helpvisible = false;
public static int _helppage = 0;
public static int _helppagecount = 0;
public uk.co.martinpearman.b4a.webkit.FlingableWebView _helpview = null;
public anywheresoftware.b4a.objects.Timer _helptimer = null;
public fr.ixrotor.julienGley.SOSbodyguard.unlock _unlock = null;
public fr.ixrotor.julienGley.SOSbodyguard.dateutils _dateutils = null;
public fr.ixrotor.julienGley.SOSbodyguard.service1 _alarmservice = null;
public fr.ixrotor.julienGley.SOSbodyguard.service2 _trackservice = null;
public fr.ixrotor.julienGley.SOSbodyguard.service3 _smsservice = null;
public fr.ixrotor.julienGley.SOSbodyguard.thegooglemap _mappage = null;
public fr.ixrotor.julienGley.SOSbodyguard.bodyguardprofile _profilepage = null;
public fr.ixrotor.julienGley.SOSbodyguard.trackme _trackpage = null;
public fr.ixrotor.julienGley.SOSbodyguard.loc _loc = null;
/**
 * Handles the main quick-action menu, whose event prefix is AC. The item is looked up by position
 * and dispatched by title, so reordering the items in activity_create does not change behaviour.
 */
public static String _ac_click(int _position,int _actionid) throws Exception{
de.amberhome.quickaction.ActionItem _action = null;
_action = mostCurrent._mainmenu.GetActionItem(_position);
switch (BA.switchObjectToInt(_action.getTitle(),"Delete Selected","Sort by group","Sort by name","Add contact")) {
case 0: {
_deleteselectedcontacts();
 break; }
case 1: {
_sortcontacts("group");
 break; }
case 2: {
_sortcontacts("name");
 break; }
case 3: {
// Clears the pending phone before opening the profile page, unlike _editcontact, which sets it to
// the row's number.
mostCurrent._profilepage._pendingphone = "";
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)(mostCurrent._profilepage.getObject()));
 break; }
}
;
return "";
}
public static String _ac_dismiss() throws Exception{
return "";
}
/**
 * Handles the contact menu, whose prefix is AC2. Each action works on _selectedindex, which
 * _storeclickedindex stored when the row was tapped, and matching by title lets the menu list its
 * items in a different order from this switch.
 */
public static String _ac2_click(int _position,int _actionid) throws Exception{
de.amberhome.quickaction.ActionItem _action = null;
_action = mostCurrent._contactmenu.GetActionItem(_position);
switch (BA.switchObjectToInt(_action.getTitle(),"Del","Edit","Send Loc","Group Loc","Track")) {
case 0: {
_deletecontact(_selectedindex);
 break; }
case 1: {
_editcontact(_selectedindex);
 break; }
case 2: {
_sendlocationmessage(_selectedindex);
 break; }
case 3: {
_sendgrouplocation(_selectedindex);
 break; }
case 4: {
_sendtrackrequest(_selectedindex);
 break; }
}
;
return "";
}
/**
 * Handles the options menu, whose prefix is AC3.
 */
public static String _ac3_click(int _position,int _actionid) throws Exception{
de.amberhome.quickaction.ActionItem _action = null;
_action = mostCurrent._optionsmenu.GetActionItem(_position);
switch (BA.switchObjectToInt(_action.getTitle(),"Exit","Preferences","Help","Shake setup")) {
case 0: {
// Exit calls the pause sub directly with UserClosed true; because _exiting is set, it takes the
// stop-service-and-finish branch even when the activate preference is on.
_exiting = anywheresoftware.b4a.keywords.Common.True;
_activity_pause(anywheresoftware.b4a.keywords.Common.True);
 break; }
case 1: {
// Preferences opens the screen that _buildpreferences described, which is held in the unlock
// module.
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)(mostCurrent._unlock._preferencescreen.CreateIntent()));
 break; }
case 2: {
_showhelp();
 break; }
}
;
return "";
}
/**
 * Builds the screen once per instance. It loads the layout, opens the store, sets up the ads, the
 * hidden help view and the help timer, the three quick-action menus, the banner and the contact
 * list, then fills the list and starts the unlock service. Preferences are described only on the
 * first create in the process.
 */
public static String _activity_create(boolean _firsttime) throws Exception{
int _i = 0;
de.amberhome.quickaction.ActionItem _action = null;
anywheresoftware.b4a.objects.drawable.BitmapDrawable _bmp = null;
String _imgname = "";
String _itemtitle = "";
// The store is opened only on the first create and only if it is not already open, in the default
// external directory under the name datastore.
if (_firsttime==anywheresoftware.b4a.keywords.Common.True && _store.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
_store._initialize(main.processBA,anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),"datastore");
 };
// The layout named test supplies the views used below, such as _btnempty and _panel1, so it must
// be loaded before they are touched.
mostCurrent._activity.LoadLayout("test",mostCurrent.activityBA);
mostCurrent._btnempty.setText("No bodyguards..."+anywheresoftware.b4a.keywords.Common.CRLF+anywheresoftware.b4a.keywords.Common.CRLF+"Please click to declare one");
// _recording in the unlock module is set true while this screen is built and set false again in
// _activity_pause.
mostCurrent._unlock._recording = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._interstitialad.Initialize(mostCurrent.activityBA,"mwadi","YOUR_INTERSTITIAL_AD_UNIT_ID");
mostCurrent._interstitialad.LoadAd(mostCurrent.activityBA);
mostCurrent._helpview.Initialize(mostCurrent.activityBA,"MyW");
// The help web view has its top at 50 dip and is 100% of the activity's width and height. It
// starts hidden and is brought in front of the other views.
mostCurrent._activity.AddView((android.view.View)(mostCurrent._helpview.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
mostCurrent._helpview.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._helpview.BringToFront();
// The 200 ms timer raises Timer1_Tick; _myw_fling enables it when the user flings past either end
// of the help.
mostCurrent._helptimer.Initialize(main.processBA,"Timer1",(long) (200));
if (_firsttime==anywheresoftware.b4a.keywords.Common.True) { 
// Defaults are written only while the preference store is still empty, so the user's choices
// survive restarts.
_buildpreferences();
if (mostCurrent._unlock._preferencemanager.GetAll().getSize()==0) { 
_resetdefaults();
 };
 };
mostCurrent._mainmenu.Initialize(main.processBA,"AC",(int) (1));
// Item ids run from 1 to 4, and each icon is loaded from the assets folder by file name.
for (_i = 1; _i <= 4; _i++) {
_action = new de.amberhome.quickaction.ActionItem();
_bmp = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
_imgname = "";
_itemtitle = "";
switch (_i) {
case 1: {
_imgname = "menu_delete.png";
_itemtitle = "Delete Selected";
 break; }
case 2: {
_imgname = "menu_group.png";
_itemtitle = "Sort by group";
 break; }
case 3: {
_imgname = "menu_name.png";
_itemtitle = "Sort by name";
 break; }
case 4: {
_imgname = "menu_plus.png";
_itemtitle = "Add contact";
 break; }
}
;
_bmp.Initialize((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),_imgname).getObject()));
_action.Initialize(_i,_itemtitle,(android.graphics.drawable.Drawable)(_bmp.getObject()));
_action.setSelected(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._mainmenu.AddActionItem(_action);
 }
// Builds the contact menu, prefix AC2. Its items are added in a different order from the switch in
// _ac2_click, which still works because that switch matches titles.
mostCurrent._contactmenu.Initialize(main.processBA,"AC2",(int) (0));
for (_i = 1; _i <= 5; _i++) {
_action = new de.amberhome.quickaction.ActionItem();
_bmp = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
_imgname = "";
_itemtitle = "";
switch (_i) {
case 1: {
_imgname = "menu_delete.png";
_itemtitle = "Del";
 break; }
case 2: {
_imgname = "menu_track.png";
_itemtitle = "Track";
 break; }
case 3: {
_imgname = "menu_edit.png";
_itemtitle = "Edit";
 break; }
case 4: {
_imgname = "menu_groupsms.png";
_itemtitle = "Group Loc";
 break; }
case 5: {
_imgname = "menu_sms.png";
_itemtitle = "Send Loc";
 break; }
}
;
_bmp.Initialize((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),_imgname).getObject()));
_action.Initialize(_i,_itemtitle,(android.graphics.drawable.Drawable)(_bmp.getObject()));
_action.setSelected(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._contactmenu.AddActionItem(_action);
 }
// Builds the options menu, prefix AC3, with three items.
mostCurrent._optionsmenu.Initialize(main.processBA,"AC3",(int) (1));
for (_i = 1; _i <= 3; _i++) {
_action = new de.amberhome.quickaction.ActionItem();
_bmp = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
_imgname = "";
_itemtitle = "";
switch (_i) {
case 1: {
_imgname = "menu_exit.png";
_itemtitle = "Exit";
 break; }
case 2: {
_imgname = "menu_settings.png";
_itemtitle = "Preferences";
 break; }
case 3: {
_imgname = "menu_help.png";
_itemtitle = "Help";
 break; }
}
;
_bmp.Initialize((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),_imgname).getObject()));
_action.Initialize(_i,_itemtitle,(android.graphics.drawable.Drawable)(_bmp.getObject()));
_action.setSelected(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._optionsmenu.AddActionItem(_action);
 }
mostCurrent._adbanner.Initialize(mostCurrent.activityBA,"Ad","YOUR_BANNER_AD_UNIT_ID");
// The banner is 320 by 50 dip and centred horizontally, with left = (100%x - 320 dip) / 2; on a
// 720 px wide screen at density 2 that gives (720 - 640) / 2 = 40 px.
mostCurrent._activity.AddView((android.view.View)(mostCurrent._adbanner.getObject()),(int) (((anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (320)))/(double)2)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (320)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)));
mostCurrent._adbanner.LoadAd();
// The list raises its events with prefix clv1 on this module; _refreshlist initializes it again
// before filling it.
mostCurrent._contactlist._initialize(mostCurrent.activityBA,getObject(),"clv1");
mostCurrent._bodyguardnames.Initialize();
mostCurrent._bodyguards.Initialize();
mostCurrent._stringhelper._initialize(main.processBA);
_refreshlist();
// The unlock service is started on every create.
anywheresoftware.b4a.keywords.Common.StartService(mostCurrent.activityBA,(Object)(mostCurrent._unlock.getObject()));
// Help opens at start when the help preference is true, which is its value after _resetdefaults.
if (mostCurrent._unlock._preferencemanager.GetBoolean("help")==anywheresoftware.b4a.keywords.Common.True) { 
_showhelp();
 };
return "";
}
/**
 * Runs from onPause. Only a pause with UserClosed true acts: with the activate preference on and
 * no Exit request, the unlock service is started so it keeps running. Otherwise the service is
 * stopped, the activity finishes, and the interstitial is shown or reloaded.
 */
public static String _activity_pause(boolean _userclosed) throws Exception{
if (_userclosed==anywheresoftware.b4a.keywords.Common.True) { 
if (mostCurrent._unlock._preferencemanager.GetBoolean("activate")==anywheresoftware.b4a.keywords.Common.True && anywheresoftware.b4a.keywords.Common.Not(_exiting)) { 
anywheresoftware.b4a.keywords.Common.StartService(mostCurrent.activityBA,(Object)(mostCurrent._unlock.getObject()));
 }else {
anywheresoftware.b4a.keywords.Common.StopService(mostCurrent.activityBA,(Object)(mostCurrent._unlock.getObject()));
mostCurrent._activity.Finish();
// A Status of 2 shows the interstitial, while 5 shows a toast and starts a new load; any other
// value does nothing.
if (mostCurrent._interstitialad.Status==2) { 
mostCurrent._interstitialad.Show(mostCurrent.activityBA);
 };
if (mostCurrent._interstitialad.Status==5) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow("Attempting to load ad...  Please wait.",anywheresoftware.b4a.keywords.Common.False);
mostCurrent._interstitialad.LoadAd(mostCurrent.activityBA);
 };
 };
 };
// Cleared on every pause, whether or not the user closed the screen.
mostCurrent._unlock._recording = anywheresoftware.b4a.keywords.Common.False;
return "";
}
/**
 * cancels notification 1 of the alarm service once it is initialized, then rebuilds the list so
 * changes made on other pages show
 */
public static String _activity_resume() throws Exception{
if (mostCurrent._alarmservice._notification.IsInitialized()) { 
mostCurrent._alarmservice._notification.Cancel((int) (1));
 };
_refreshlist();
return "";
}
/**
 * Builds the header panel used as list item 0: a dark grey panel holding one bold 18 size white
 * label, 38 dip high, as wide as the list and indented by three leading spaces.
 */
public static anywheresoftware.b4a.objects.PanelWrapper  _creategroupheader(String _grouptitle) throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _headerpanel = null;
anywheresoftware.b4a.objects.LabelWrapper _grouplbl = null;
anywheresoftware.b4a.objects.drawable.ColorDrawable _cd = null;
_headerpanel = new anywheresoftware.b4a.objects.PanelWrapper();
_headerpanel.Initialize(mostCurrent.activityBA,"");
_headerpanel.setColor(anywheresoftware.b4a.keywords.Common.Colors.DarkGray);
_grouplbl = new anywheresoftware.b4a.objects.LabelWrapper();
_grouplbl.Initialize(mostCurrent.activityBA,"");
_cd = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_cd.Initialize(anywheresoftware.b4a.keywords.Common.Colors.DarkGray,(int) (10));
_grouplbl.setBackground((android.graphics.drawable.Drawable)(_cd.getObject()));
_grouplbl.setText("   "+_grouptitle);
_grouplbl.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL,anywheresoftware.b4a.keywords.Common.Gravity.LEFT));
_grouplbl.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
_grouplbl.setTextSize((float) (18));
_grouplbl.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT_BOLD);
_headerpanel.AddView((android.view.View)(_grouplbl.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)),mostCurrent._contactlist.getPanelView().getWidth(),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (38)));
return _headerpanel;
}
/**
 * Shown only when no bodyguards are stored; it opens the profile page with an empty pending phone.
 */
public static String _btnempty_click() throws Exception{
mostCurrent._profilepage._pendingphone = "";
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)(mostCurrent._profilepage.getObject()));
return "";
}
/**
 * Opens the main menu anchored to the button that was pressed.
 */
public static String _btnorder_click() throws Exception{
mostCurrent._mainmenu.Show((android.view.View)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
return "";
}
/**
 * Opens the map page.
 */
public static String _btnpause_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)(mostCurrent._mappage.getObject()));
return "";
}
/**
 * Stops any running scroll, lets queued UI events run with DoEvents, then jumps to the top of the
 * list.
 */
public static String _btnstop_click() throws Exception{
mostCurrent._contactlist.stopScroll();
anywheresoftware.b4a.keywords.Common.DoEvents();
mostCurrent._contactlist.scrollTo((int) (0));
return "";
}
/**
 * Bubble-sorts the contact rows by group (descending text order) or by name (ascending), swapping
 * the rows in the list view. It then rewrites _bodyguards in the new row order, saves it and
 * rebuilds the list, while any exception only logs the error and skips the save.
 */
public static String _sortcontacts(String _sortorder) throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _p1 = null;
anywheresoftware.b4a.objects.PanelWrapper _p2 = null;
anywheresoftware.b4a.objects.LabelWrapper _lbl1 = null;
anywheresoftware.b4a.objects.LabelWrapper _lbl2 = null;
String[] _key = null;
boolean _swapped = false;
int _i = 0;
anywheresoftware.b4a.objects.collections.List _collforsort = null;
_p1 = new anywheresoftware.b4a.objects.PanelWrapper();
_p2 = new anywheresoftware.b4a.objects.PanelWrapper();
_lbl1 = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl2 = new anywheresoftware.b4a.objects.LabelWrapper();
_key = new String[(int) (3)];
java.util.Arrays.fill(_key,"");
_swapped = false;
_collforsort = new anywheresoftware.b4a.objects.collections.List();
_lbl1.Initialize(mostCurrent.activityBA,"");
_lbl2.Initialize(mostCurrent.activityBA,"");
_p1.Initialize(mostCurrent.activityBA,"");
_p2.Initialize(mostCurrent.activityBA,"");
try {
_swapped = anywheresoftware.b4a.keywords.Common.True;
// bubble sort of the list rows, the header row (index 0) excluded
while (_swapped==anywheresoftware.b4a.keywords.Common.True) {
_swapped = anywheresoftware.b4a.keywords.Common.False;
// Compares each pair of neighbouring rows (i-1, i), starting at 2 so the header at 0 never moves;
// with fewer than three items the loop body never runs.
for (_i = 2; _i <= mostCurrent._contactlist.getItemCount()-1; _i++) {
_p1 = mostCurrent._contactlist.getItem((int) (_i-1));
_p2 = mostCurrent._contactlist.getItem(_i);
_collforsort.Initialize();
_collforsort.Clear();
// Group text is child 1 of a row and the shown name is child 2. The two texts are sorted in a
// small list to find their order, descending for group and ascending for name.
switch (BA.switchObjectToInt(_sortorder,"group","name")) {
case 0: {
_lbl1.setObject((android.widget.TextView)(_p1.GetView((int) (1)).getObject()));
_lbl2.setObject((android.widget.TextView)(_p2.GetView((int) (1)).getObject()));
_collforsort.Add((Object)(_lbl1.getText()));
_collforsort.Add((Object)(_lbl2.getText()));
_collforsort.Sort(anywheresoftware.b4a.keywords.Common.False);
 break; }
case 1: {
_lbl1.setObject((android.widget.TextView)(_p1.GetView((int) (2)).getObject()));
_lbl2.setObject((android.widget.TextView)(_p2.GetView((int) (2)).getObject()));
_collforsort.Add((Object)(_lbl1.getText()));
_collforsort.Add((Object)(_lbl2.getText()));
_collforsort.Sort(anywheresoftware.b4a.keywords.Common.True);
 break; }
}
;
// A pair is out of order when the first text does not come first after sorting. Equal texts never
// swap, so the loop ends. For example, sorting by name, rows B, A sort to A, B, so B is moved
// after A.
if ((_lbl1.getText()).equals(BA.ObjectToString(_collforsort.Get((int) (0)))) == false && (_lbl1.getText()).equals(BA.ObjectToString(_collforsort.Get((int) (1))))) { 
_lbl1.setObject((android.widget.TextView)(_p1.GetView((int) (2)).getObject()));
_key[(int) (0)] = _lbl1.getText();
_lbl1.setObject((android.widget.TextView)(_p1.GetView((int) (9)).getObject()));
_key[(int) (1)] = _lbl1.getText();
_lbl1.setObject((android.widget.TextView)(_p1.GetView((int) (10)).getObject()));
_key[(int) (2)] = _lbl1.getText();
// The swap removes the left row and inserts a rebuilt copy of it at i, which places it after its
// neighbour that has slid down to i-1. The copy is built from the row's children 2, 9 and 10
// (name, record, phone).
mostCurrent._contactlist.removeItem((int) (_i-1));
mostCurrent._contactlist.insertItem(_i,_createcontactrow(_key[(int) (0)],_key[(int) (1)],_key[(int) (2)],mostCurrent._contactlist.getPanelView().getWidth(),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)),"Item #"+BA.NumberToString(_i));
_swapped = anywheresoftware.b4a.keywords.Common.True;
 };
 }
 };
// The map is rebuilt from the rows in their new order, with the phone from child 10 as key and the
// record from child 9 as value.
mostCurrent._bodyguards.Clear();
for (_i = 1; _i <= mostCurrent._contactlist.getItemCount()-1; _i++) {
_p1 = mostCurrent._contactlist.getItem(_i);
_lbl1.setObject((android.widget.TextView)(_p1.GetView((int) (10)).getObject()));
_key[(int) (0)] = _lbl1.getText();
_lbl1.setObject((android.widget.TextView)(_p1.GetView((int) (9)).getObject()));
_key[(int) (1)] = _lbl1.getText();
mostCurrent._bodyguards.Put((Object)(_key[(int) (0)]),(Object)(_key[(int) (1)]));
 }
// The same store key and third argument are used by every save and by _loadbodyguards, so they
// must change together.
_store._putencrypted("MapBodyguards",(Object)(mostCurrent._bodyguards.getObject()),"&$gl");
// The rows are then recreated from the saved map, in the sorted order.
_refreshlist();
return "";
 } 
       catch (Exception e91) {
			processBA.setLastException(e91);
anywheresoftware.b4a.keywords.Common.Log("error bubble sort");
 };
return "";
}
public static String _clv1_itemclick(int _index,Object _value) throws Exception{
if ((_value).equals("") == false) { 
 };
return "";
}
/**
 * Builds one row panel from a record: _name is the '£'-separated record and _phone is the number,
 * while _key is ignored on entry and reused, first for the group text and then for the shown name.
 * Children are added in a fixed order (0 checkbox, 1 group, 2 name, 3 me icon, 4 photo, 5 you
 * icon, 6 empty label, 7 photo panel, 8 lock line, 9 record, 10 phone, 11 line label) that other
 * methods read by index.
 */
public static anywheresoftware.b4a.objects.PanelWrapper  _createcontactrow(String _key,String _name,String _phone,int _itemwidth,int _itemheight) throws Exception{
anywheresoftware.b4a.objects.collections.List _record = null;
anywheresoftware.b4a.objects.PanelWrapper _feedpanel = null;
anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _chk = null;
anywheresoftware.b4a.objects.LabelWrapper _qgroup = null;
anywheresoftware.b4a.objects.LabelWrapper _qname = null;
anywheresoftware.b4a.objects.ImageViewWrapper _imgview = null;
anywheresoftware.b4a.objects.ImageViewWrapper _ipicture = null;
anywheresoftware.b4a.objects.ImageViewWrapper _ipictureyou = null;
anywheresoftware.b4a.objects.LabelWrapper _qempty = null;
anywheresoftware.b4a.objects.PanelWrapper _pphoto = null;
anywheresoftware.b4a.objects.ImageViewWrapper _iline = null;
anywheresoftware.b4a.objects.LabelWrapper _qdata = null;
anywheresoftware.b4a.objects.LabelWrapper _qphone = null;
anywheresoftware.b4a.objects.LabelWrapper _qline = null;
// the stored data holds the row fields separated by "£"
_record = mostCurrent._stringhelper._vvvvvv5(_name,"£");
// Field 0 of the record is a group code: 1 business, 2 friends, 3 family, 4 private; 0 or any
// other value gives no group.
switch (BA.switchObjectToInt(_record.Get((int) (0)),"0","1","2","3","4")) {
case 0: {
_key = "";
 break; }
case 1: {
_key = "business";
 break; }
case 2: {
_key = "friends";
 break; }
case 3: {
_key = "family";
 break; }
case 4: {
_key = "private";
 break; }
default: {
_key = "";
 break; }
}
;
_feedpanel = new anywheresoftware.b4a.objects.PanelWrapper();
// The panel's event prefix p sends its touches to _p_touch.
_feedpanel.Initialize(mostCurrent.activityBA,"p");
_feedpanel.setColor(anywheresoftware.b4a.keywords.Common.Colors.DarkGray);
_chk = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
_chk.Initialize(mostCurrent.activityBA,"chk");
_feedpanel.AddView((android.view.View)(_chk.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30)),_itemheight-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4)));
_qgroup = new anywheresoftware.b4a.objects.LabelWrapper();
_qgroup.Initialize(mostCurrent.activityBA,"");
_qgroup.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL,anywheresoftware.b4a.keywords.Common.Gravity.LEFT));
_qgroup.setText(_key);
_qgroup.setTextSize((float) (12));
_qgroup.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
_feedpanel.AddView((android.view.View)(_qgroup.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)),_itemheight-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4)));
// The shown name comes from the phone's contacts, looked up by number. A failed lookup leaves it
// empty, and the phone number is shown instead.
_key = "";
try {
_key = mostCurrent._contactlookup.GetContactNamebyPhone(_phone);
 } 
       catch (Exception e30) {
			processBA.setLastException(e30);
 };
if ((_key).equals("")) { 
_key = _phone;};
_qname = new anywheresoftware.b4a.objects.LabelWrapper();
_qname.Initialize(mostCurrent.activityBA,"");
_qname.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL,anywheresoftware.b4a.keywords.Common.Gravity.RIGHT));
_qname.setText(_key);
_qname.setTextSize((float) (12));
_qname.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT_BOLD);
_qname.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
_qname.setVisible(anywheresoftware.b4a.keywords.Common.True);
// The name label starts at 195 dip and ends 45 dip before the right edge; at density 2 in a 720 px
// row that gives left 390 px and width 720 - 90 - 300 - 90 = 240 px.
_feedpanel.AddView((android.view.View)(_qname.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (45))+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (150)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)),_itemwidth-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (45))-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (150))-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (45)),_itemheight-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4)));
_imgview = new anywheresoftware.b4a.objects.ImageViewWrapper();
_imgview.Initialize(mostCurrent.activityBA,"");
_imgview.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"Me_icon128.png").getObject()));
// Record field 1 decides whether the me icon is shown, and field 4 decides the you icon.
if (BA.ObjectToBoolean(_record.Get((int) (1)))) { 
_imgview.setVisible(anywheresoftware.b4a.keywords.Common.True);
 }else {
_imgview.setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
_imgview.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
_feedpanel.AddView((android.view.View)(_imgview.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (90)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (38)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (38)));
_ipicture = new anywheresoftware.b4a.objects.ImageViewWrapper();
// The prefix Photo ties clicks on the picture to _photo_click.
_ipicture.Initialize(mostCurrent.activityBA,"Photo");
_ipicture.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._contacts.FindByName(_qname.getText(),anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False);
// The photo is looked up by the shown name, which is the phone number when no contact matched.
_ipicture.setBitmap((android.graphics.Bitmap)(_loadcontactphoto(_key).getObject()));
_ipicture.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
_feedpanel.AddView((android.view.View)(_ipicture.getObject()),_itemwidth-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (39)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (38)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (38)));
_ipictureyou = new anywheresoftware.b4a.objects.ImageViewWrapper();
_ipictureyou.Initialize(mostCurrent.activityBA,"");
_ipictureyou.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"You_icon128.png").getObject()));
if (BA.ObjectToBoolean(_record.Get((int) (4)))) { 
_ipictureyou.setVisible(anywheresoftware.b4a.keywords.Common.True);
 }else {
_ipictureyou.setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
_ipictureyou.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
_feedpanel.AddView((android.view.View)(_ipictureyou.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (130)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (38)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (38)));
_qempty = new anywheresoftware.b4a.objects.LabelWrapper();
_qempty.Initialize(mostCurrent.activityBA,"");
_qempty.setText("");
_qempty.setVisible(anywheresoftware.b4a.keywords.Common.False);
_feedpanel.AddView((android.view.View)(_qempty.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (45)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (150)),_itemheight-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4)));
_pphoto = new anywheresoftware.b4a.objects.PanelWrapper();
// Hidden transparent panel with prefix Pp, whose long click goes to _pp_longclick.
_pphoto.Initialize(mostCurrent.activityBA,"Pp");
_pphoto.setColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
_pphoto.setVisible(anywheresoftware.b4a.keywords.Common.False);
_feedpanel.AddView((android.view.View)(_pphoto.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (45)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1)),_itemwidth-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (46))-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (41)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (39)));
_iline = new anywheresoftware.b4a.objects.ImageViewWrapper();
_iline.Initialize(mostCurrent.activityBA,"");
// the line is shown when the row holds a password
if ((_record.Get((int) (7))).equals((Object)(mostCurrent._stringhelper._vv6(" ")))==anywheresoftware.b4a.keywords.Common.False) { 
_iline.setVisible(anywheresoftware.b4a.keywords.Common.True);
 }else {
_iline.setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
_iline.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"white_line.png").getObject()));
_ipicture.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
// Child 8 is the lock line: while it is visible, both delete paths refuse to remove the row.
_feedpanel.AddView((android.view.View)(_iline.getObject()),(int) (0),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (38)));
_qdata = new anywheresoftware.b4a.objects.LabelWrapper();
_qdata.Initialize(mostCurrent.activityBA,"");
// Child 9 keeps the full record, hidden, so that sorting can read it back from the row.
_qdata.setText(_name);
_qdata.setVisible(anywheresoftware.b4a.keywords.Common.False);
_feedpanel.AddView((android.view.View)(_qdata.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (45)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (150)),_itemheight-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4)));
_qphone = new anywheresoftware.b4a.objects.LabelWrapper();
_qphone.Initialize(mostCurrent.activityBA,"");
_qphone.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL,anywheresoftware.b4a.keywords.Common.Gravity.LEFT));
_qphone.setTextSize((float) (8));
_qphone.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
// Child 10 keeps the phone number, hidden; it is the map key that the edit, delete, send and track
// actions read.
_qphone.setText(_phone);
_qphone.setVisible(anywheresoftware.b4a.keywords.Common.False);
_feedpanel.AddView((android.view.View)(_qphone.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (46)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (15)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (80))-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (46)),_itemheight-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4)));
_qline = new anywheresoftware.b4a.objects.LabelWrapper();
_qline.Initialize(mostCurrent.activityBA,"");
_qline.setText("");
_qline.setVisible(anywheresoftware.b4a.keywords.Common.False);
_feedpanel.AddView((android.view.View)(_qline.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (45)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (150)),_itemheight-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4)));
return _feedpanel;
}
/**
 * Describes the preference screen held in the unlock module: three categories added in the order
 * general, tracking options, bodyguard interface. Its keys must match those written by
 * _resetdefaults and read elsewhere, such as help, encrypt and default SMS.
 */
public static String  _buildpreferences() throws Exception{
anywheresoftware.b4a.objects.preferenceactivity.PreferenceCategoryWrapper _category_gps = null;
anywheresoftware.b4a.objects.preferenceactivity.PreferenceCategoryWrapper _category_display = null;
anywheresoftware.b4a.objects.preferenceactivity.PreferenceCategoryWrapper _category_gps_option = null;
anywheresoftware.b4a.objects.preferenceactivity.PreferenceCategoryWrapper _category_debug = null;
mostCurrent._unlock._preferencescreen.Initialize("preferences","");
_category_gps = new anywheresoftware.b4a.objects.preferenceactivity.PreferenceCategoryWrapper();
_category_display = new anywheresoftware.b4a.objects.preferenceactivity.PreferenceCategoryWrapper();
_category_gps_option = new anywheresoftware.b4a.objects.preferenceactivity.PreferenceCategoryWrapper();
_category_debug = new anywheresoftware.b4a.objects.preferenceactivity.PreferenceCategoryWrapper();
_category_gps.Initialize("general ");
_category_gps.AddCheckBox("help","Show help at startup","check to display help screen",anywheresoftware.b4a.keywords.Common.True);
_category_display.Initialize("bodyguard interface");
_category_display.AddCheckBox("encrypt","Encrypt SMS","check to allow SMS encrypting",anywheresoftware.b4a.keywords.Common.False);
_category_display.AddEditText("default SMS","Default text message","enter the default text for your SMS","I am here");
// The list preferences are given string entries, and _resetdefaults writes their defaults with
// SetString, such as 500 for vibration.
_category_display.AddList("alarm","Sound selection","choose the alarm sound to play when SOS","alarm1",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"no sound","alarm1","alarm2","alarm3","alarm4"}));
_category_display.AddList("vibration","Vibration","choose vibration duration when SOS","500",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"0","50","100","200","500","1000","2000"}));
_category_display.AddCheckBox("showtime","Show date & time","check to allow markers with date time",anywheresoftware.b4a.keywords.Common.True);
_category_gps_option.Initialize("tracking options ");
_category_gps_option.AddList("track min","Min tracking time (s)","select min time between two track points in second","30",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"1","2","5","10","20","30","40","50","60","70","80","90","120"}));
_category_gps_option.AddList("track max","Max tracking time (min)","select max time in minute","1",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"1","5","10","20","60","90","120","240","3600"}));
_category_gps_option.AddList("padding","map zoom","select zoom value","1",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"1","2","3","5","10","20","50"}));
mostCurrent._unlock._preferencescreen.AddPreferenceCategory(_category_gps);
mostCurrent._unlock._preferencescreen.AddPreferenceCategory(_category_gps_option);
mostCurrent._unlock._preferencescreen.AddPreferenceCategory(_category_display);
return "";
}
/**
 * Loads help page _helppage from the asset files index1.html to index8.html. Any other number,
 * such as the 0 set by _timer1_tick, resets the page to 1, hides the help and shows or reloads the
 * interstitial as _activity_pause does.
 */
public static String  _loadhelppage() throws Exception{
switch (_helppage) {
// The case list is fixed at 8 pages, matching the _helppagecount value set in _globals.
case 1: case 2: case 3: case 4: case 5: case 6: case 7: case 8: {
mostCurrent._helpview.LoadUrl("file:///android_asset/index"+BA.NumberToString(_helppage)+".html");
 break; }
default: {
_helppage = (int) (1);
mostCurrent._helpview.setVisible(anywheresoftware.b4a.keywords.Common.False);
if (mostCurrent._interstitialad.Status==2) { 
mostCurrent._interstitialad.Show(mostCurrent.activityBA);
 };
if (mostCurrent._interstitialad.Status==5) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow("Attempting to load ad...  Please wait.",anywheresoftware.b4a.keywords.Common.False);
mostCurrent._interstitialad.LoadAd(mostCurrent.activityBA);
 };
 break; }
}
;
return "";
}
/**
 * Opens the profile page for the row at _index and passes its phone number (child 10) as the
 * pending phone; an invalid index only records the exception.
 */
public static String _editcontact(int _index) throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _contactwrap = null;
anywheresoftware.b4a.objects.LabelWrapper _phonenumber = null;
try {
_contactwrap = mostCurrent._contactlist.getItem(_index);
_phonenumber = new anywheresoftware.b4a.objects.LabelWrapper();
_phonenumber.Initialize(mostCurrent.activityBA,"");
_phonenumber.setObject((android.widget.TextView)(_contactwrap.GetView((int) (10)).getObject()));
mostCurrent._profilepage._pendingphone = _phonenumber.getText();
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)(mostCurrent._profilepage.getObject()));
 } 
       catch (Exception e9) {
			processBA.setLastException(e9); };
return "";
}
/**
 * Returns the photo of the first contact matching _fullname that has one, or else the grey phone
 * icon from the assets. An error on one contact moves on to the next, and an error in the search
 * falls through to the icon.
 */
public static anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _loadcontactphoto(String _fullname) throws Exception{
anywheresoftware.b4a.objects.collections.List _contactname = null;
anywheresoftware.b4a.phone.ContactsWrapper.Contact _mycontact = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _contactphoto = null;
int _i = 0;
_contactname = new anywheresoftware.b4a.objects.collections.List();
_contactphoto = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
try {
_contactname = mostCurrent._contacts.FindByName(_fullname,anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False);
for (_i = 0; _i <= _contactname.getSize()-1; _i++) {
_mycontact = (anywheresoftware.b4a.phone.ContactsWrapper.Contact)(_contactname.Get(_i));
try {
_contactphoto = _mycontact.GetPhoto();
// the first contact with a photo wins
if (_contactphoto.IsInitialized()) { 
return _contactphoto;
 };
 } 
       catch (Exception e15) {
			processBA.setLastException(e15); };
 }
 } 
       catch (Exception e20) {
			processBA.setLastException(e20); };
// Falls back to the asset icon when no photo was found or the last attempt left an uninitialized
// bitmap.
if (_contactphoto == null) { 
_contactphoto = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_contactphoto.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"Phone3_Icon128_grey.png");
 };
if (_contactphoto.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
_contactphoto.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"Phone3_Icon128_grey.png");
 };
return _contactphoto;
}
/**
 * Turns the sender view into its list index and stores it in _selectedindex, parsing the index,
 * which comes back as text, through a double. The sender must be a view inside a list row, as it
 * is when _photo_click runs from _p_touch.
 */
public static String _storeclickedindex() throws Exception{
_selectedindex = (int) (Double.parseDouble(mostCurrent._contactlist.getIndex((anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)))))));
return "";
}
/**
 * Runs each module's process globals once per process, starting with main; a failure is rethrown
 * as an unchecked exception.
 */
public static void initializeProcessGlobals() {
    if (processGlobalsRun == false) {
	    processGlobalsRun = true;
		try {
		        main._process_globals();
unlock._process_globals();
dateutils._process_globals();
service1._process_globals();
service2._process_globals();
service3._process_globals();
thegooglemap._process_globals();
bodyguardprofile._process_globals();
trackme._process_globals();
loc._process_globals();
        } catch (Exception e) {
			throw new RuntimeException(e);
		}
    }
}
/**
 * Per-instance reset, run from afterFirstLayout before activity_create. It creates new wrapper
 * objects for the current instance and resets the touch, drag, selection, exit and help state, so
 * help starts on page 1 of 8.
 */
public static String _globals() throws Exception{
_lasttaptime = 0L;
mostCurrent._contacts = new Contacts2Wrapper();
mostCurrent._contactlookup = new Technis();
mostCurrent._panel1 = new PanelWrapper();
mostCurrent._preferences = new ButtonWrapper();
mostCurrent._adbanner = new AdViewWrapper();
mostCurrent._interstitialad = new AdmobInterstitialsAds();
mostCurrent._btnempty = new ButtonWrapper();
mostCurrent._mainmenu = new QuickAction3D();
mostCurrent._contactmenu = new QuickAction3D();
mostCurrent._optionsmenu = new QuickAction3D();
mostCurrent._contactlist = new customlistview();
mostCurrent._btnorder = new ButtonWrapper();
mostCurrent._btnpause = new ButtonWrapper();
_touchdownx = 0;
_touchx = 0;
_dragoffset = 0;
mostCurrent._bodyguardnames = new List();
_dragstart = (int) (-1);
_dragleft = false;
_selectedindex = 0;
_exiting = false;
mostCurrent._bodyguards = new Map();
mostCurrent._stringhelper = new stringfunctions();
mostCurrent._inputdialog = new InputDialog();
_helpvisible = false;
_helppage = (int) (1);
_helppagecount = (int) (8);
mostCurrent._helpview = new FlingableWebView();
mostCurrent._helptimer = new Timer();
return "";
}
/**
 * Process-wide values, set once per process: the swipe threshold of 100 dip in pixels, a new
 * key-value store and an empty pending name. DipToCurrent needs the device scale, which onCreate
 * sets before this runs.
 */
public static String _process_globals() throws Exception{
_movement_threshold = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (100));
_store = new keyvaluestore();
_pendingname = "";
return "";
}
/**
 * Replaces _bodyguards with the map decrypted from the store under MapBodyguards. A missing entry
 * leaves the wrapper uninitialized, so it is initialized empty instead; a read error is logged.
 */
public static String  _loadbodyguards() throws Exception{
try {
if (mostCurrent._bodyguards.IsInitialized()==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._bodyguards.Clear();
 };
mostCurrent._bodyguards.setObject((anywheresoftware.b4a.objects.collections.Map.MyMap)(_store._getencrypted("MapBodyguards","&$gl")));
if (mostCurrent._bodyguards.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._bodyguards.Initialize();
 };
 } 
       catch (Exception e19) {
			processBA.setLastException(e19);
anywheresoftware.b4a.keywords.Common.Log("Bodyguards file read error");
 };
return "";
}
/**
 * Rebuilds the whole list from the stored map. The list view is cleared, initialized again and
 * placed to fill _panel1, and the header becomes item 0, followed by one 40 dip row per map entry,
 * so row i+1 shows entry i. With an empty map only the header remains and _btnempty is shown.
 */
public static String  _refreshlist() throws Exception{
anywheresoftware.b4a.objects.collections.List _coll = null;
int _i = 0;
String _key = "";
anywheresoftware.b4a.objects.PanelWrapper _panel = null;
mostCurrent._unlock._recording = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._panel1.RemoveAllViews();
mostCurrent._contactlist.clearItems();
mostCurrent._contactlist._initialize(mostCurrent.activityBA,getObject(),"clv1");
mostCurrent._panel1.AddView((android.view.View)(mostCurrent._contactlist.getPanelView().getObject()),(int) (0),(int) (0),mostCurrent._panel1.getWidth(),mostCurrent._panel1.getHeight());
mostCurrent._contactlist.backgroundColor = anywheresoftware.b4a.keywords.Common.Colors.DarkGray;
mostCurrent._contactlist.addItem(_creategroupheader("Bodyguards Network"),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)),"");
_loadbodyguards();
try {
_coll = new anywheresoftware.b4a.objects.collections.List();
_coll.Initialize();
if (mostCurrent._bodyguards.getSize()>0) { 
mostCurrent._btnempty.setVisible(anywheresoftware.b4a.keywords.Common.False);
for (_i = 0; _i <= mostCurrent._bodyguards.getSize()-1; _i++) {
_key = BA.ObjectToString(mostCurrent._bodyguards.GetKeyAt(_i));
// The key is the phone number and the value is the record; the first argument is empty because
// _createcontactrow does not read it on entry.
_panel = _createcontactrow("",BA.ObjectToString(mostCurrent._bodyguards.GetValueAt(_i)),_key,mostCurrent._contactlist.getPanelView().getWidth(),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)));
mostCurrent._contactlist.addItem(_panel,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)),"Item #"+BA.NumberToString(_i));
 }
return "";
 }else {
mostCurrent._btnempty.setVisible(anywheresoftware.b4a.keywords.Common.True);
 };
 } 
       catch (Exception e33) {
			processBA.setLastException(e33);
anywheresoftware.b4a.keywords.Common.Log("error into refresh");
 };
return "";
}
/**
 * Asks for a message, prefilled with the default SMS preference, and sends a location SMS to each
 * row whose group text equals the tapped row's, the tapped row included. A row without a group
 * only gets a toast, and Cancel sends nothing.
 */
public static String _sendgrouplocation(int _index) throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _contactwrap = null;
anywheresoftware.b4a.objects.LabelWrapper _phonenumber = null;
anywheresoftware.b4a.objects.LabelWrapper _bodyguardgroup = null;
anywheresoftware.b4a.objects.PanelWrapper _othercontactwrap = null;
String _grouptext = "";
int _i = 0;
try {
_contactwrap = mostCurrent._contactlist.getItem(_index);
_phonenumber = new anywheresoftware.b4a.objects.LabelWrapper();
_phonenumber.Initialize(mostCurrent.activityBA,"");
_phonenumber.setObject((android.widget.TextView)(_contactwrap.GetView((int) (10)).getObject()));
_bodyguardgroup = new anywheresoftware.b4a.objects.LabelWrapper();
_bodyguardgroup.Initialize(mostCurrent.activityBA,"");
_bodyguardgroup.setObject((android.widget.TextView)(_contactwrap.GetView((int) (1)).getObject()));
_grouptext = _bodyguardgroup.getText();
if ((_grouptext).equals("") == false) { 
mostCurrent._inputdialog.setInput(mostCurrent._unlock._preferencemanager.GetString("default SMS"));
int _result = mostCurrent._inputdialog.Show("your Group SMS","send message to "+_grouptext,"Ok","Cancel","",mostCurrent.activityBA,(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null));
if (_result==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
// Starts at 1 to skip the header; the label wrappers are pointed at each row's children in turn
// rather than recreated.
for (_i = 1; _i <= mostCurrent._contactlist.getItemCount()-1; _i++) {
_othercontactwrap = mostCurrent._contactlist.getItem(_i);
_phonenumber.setObject((android.widget.TextView)(_othercontactwrap.GetView((int) (10)).getObject()));
_bodyguardgroup.setObject((android.widget.TextView)(_othercontactwrap.GetView((int) (1)).getObject()));
// send to every bodyguard of the same group
if ((_grouptext).equals(_bodyguardgroup.getText())) {
// The encrypt preference is passed on to the location sender.
mostCurrent._loc._sendlocationsms(mostCurrent.activityBA,"MSG",_phonenumber.getText(),mostCurrent._inputdialog.getInput(),mostCurrent._unlock._preferencemanager.GetBoolean("encrypt"));
 };
 }
return "";
 };
 }else {
anywheresoftware.b4a.keywords.Common.ToastMessageShow("no group on this boyguard...",anywheresoftware.b4a.keywords.Common.False);
 };
 } 
       catch (Exception e22) {
			processBA.setLastException(e22); };
return "";
}
/**
 * Sends one location SMS to the tapped row's number once the user confirms the prefilled text.
 */
public static String _sendlocationmessage(int _index) throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _contactwrap = null;
anywheresoftware.b4a.objects.LabelWrapper _phonenumber = null;
try {
_contactwrap = mostCurrent._contactlist.getItem(_index);
_phonenumber = new anywheresoftware.b4a.objects.LabelWrapper();
_phonenumber.Initialize(mostCurrent.activityBA,"");
_phonenumber.setObject((android.widget.TextView)(_contactwrap.GetView((int) (10)).getObject()));
mostCurrent._inputdialog.setInput(mostCurrent._unlock._preferencemanager.GetString("default SMS"));
int _result = mostCurrent._inputdialog.Show("your SMS","send message","Ok","Cancel","",mostCurrent.activityBA,(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null));
if (_result==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
mostCurrent._loc._sendlocationsms(mostCurrent.activityBA,"MSG",_phonenumber.getText(),mostCurrent._inputdialog.getInput(),mostCurrent._unlock._preferencemanager.GetBoolean("encrypt"));
 };
 } 
       catch (Exception e14) {
			processBA.setLastException(e14); };
return "";
}
/**
 * Sends a plain SMS; when the encrypt preference is on, the text first goes through the string
 * helper's _vv6.
 */
public static String _sendsms(String _phone,String _message) throws Exception{
anywheresoftware.b4a.phone.Phone.PhoneSms _smsmsg = null;
_smsmsg = new anywheresoftware.b4a.phone.Phone.PhoneSms();
_smsmsg.Send2(_phone,(mostCurrent._unlock._preferencemanager.GetBoolean("encrypt") ? mostCurrent._stringhelper._vv6(_message) : _message),anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * Sends the fixed text $£TrackMe to the tapped row's number through _sendsms, so the encrypt
 * preference applies to it as well.
 */
public static String _sendtrackrequest(int _index) throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _contactwrap = null;
anywheresoftware.b4a.objects.LabelWrapper _phonenumber = null;
try {
_contactwrap = mostCurrent._contactlist.getItem(_index);
_phonenumber = new anywheresoftware.b4a.objects.LabelWrapper();
_phonenumber.Initialize(mostCurrent.activityBA,"");
_phonenumber.setObject((android.widget.TextView)(_contactwrap.GetView((int) (10)).getObject()));
_sendsms(_phonenumber.getText(),"$£TrackMe");
 } 
       catch (Exception e10) {
			processBA.setLastException(e10); };
return "";
}
/**
 * Writes a default for each of the nine keys described by _buildpreferences; _activity_create
 * calls it when the preference store is empty on the first create.
 */
public static String  _resetdefaults() throws Exception{
mostCurrent._unlock._preferencemanager.SetBoolean("help",anywheresoftware.b4a.keywords.Common.True);
mostCurrent._unlock._preferencemanager.SetBoolean("encrypt",anywheresoftware.b4a.keywords.Common.False);
mostCurrent._unlock._preferencemanager.SetBoolean("showtime",anywheresoftware.b4a.keywords.Common.True);
mostCurrent._unlock._preferencemanager.SetString("track min","30");
mostCurrent._unlock._preferencemanager.SetString("track max","1");
mostCurrent._unlock._preferencemanager.SetString("default SMS","I am here");
mostCurrent._unlock._preferencemanager.SetString("vibration","500");
mostCurrent._unlock._preferencemanager.SetString("alarm","alarm1");
mostCurrent._unlock._preferencemanager.SetString("padding","1");
return "";
}
public static String _setprogressdrawable(ProgressBarWrapper _progressbar,Object _drawable) throws Exception{
Reflection _reflection = null;
Object _clip = null;
_reflection = new Reflection();
// wrap the drawable in a left-aligned horizontal ClipDrawable and use it as the progress layer
_clip = _reflection.CreateObject2("android.graphics.drawable.ClipDrawable",new Object[]{_drawable,(Object)(anywheresoftware.b4a.keywords.Common.Gravity.LEFT),(Object)(android.graphics.drawable.ClipDrawable.HORIZONTAL)},new String[]{"android.graphics.drawable.Drawable","java.lang.int","java.lang.int"});
// The bar's progress drawable is fetched, and its layer with id android.R.id.progress is replaced
// by the clip; this needs a progress drawable that supports setDrawableByLayerId.
_reflection.Target = _progressbar.getObject();
_reflection.Target = _reflection.RunMethod("getProgressDrawable");
_reflection.RunMethod4("setDrawableByLayerId",new Object[]{_reflection.GetStaticField("android.R$id","progress"),_clip},new String[]{"java.lang.int","android.graphics.drawable.Drawable"});
return "";
}
/**
 * Shows the help view at the current _helppage, which is 1 after _globals and after the help was
 * last closed.
 */
public static String  _showhelp() throws Exception{
_helpvisible = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._helpview.setVisible(anywheresoftware.b4a.keywords.Common.True);
_loadhelppage();
return "";
}
/**
 * Deletes the row at _index from the map after a yes/no prompt, unless its lock line (child 8) is
 * visible. The map is saved only on yes, but the list is rebuilt in every case, which also
 * restores a row that _p_touch slid away.
 */
public static String  _deletecontact(int _index) throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _contactwrap = null;
anywheresoftware.b4a.objects.LabelWrapper _phonenumber = null;
anywheresoftware.b4a.objects.ImageViewWrapper _lock = null;
int _result = 0;
try {
_contactwrap = mostCurrent._contactlist.getItem(_index);
_phonenumber = new anywheresoftware.b4a.objects.LabelWrapper();
_phonenumber.Initialize(mostCurrent.activityBA,"");
_phonenumber.setObject((android.widget.TextView)(_contactwrap.GetView((int) (10)).getObject()));
_lock = new anywheresoftware.b4a.objects.ImageViewWrapper();
_lock.Initialize(mostCurrent.activityBA,"");
_lock.setObject((android.widget.ImageView)(_contactwrap.GetView((int) (8)).getObject()));
if (_lock.getVisible()==anywheresoftware.b4a.keywords.Common.False) { 
_result = anywheresoftware.b4a.keywords.Common.Msgbox2("delete are you sure ?","warning","yes","","no",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null),mostCurrent.activityBA);
if (_result==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
mostCurrent._bodyguards.Remove((Object)(_phonenumber.getText()));
_store._putencrypted("MapBodyguards",(Object)(mostCurrent._bodyguards.getObject()),"&$gl");
 };
 }else {
anywheresoftware.b4a.keywords.Common.ToastMessageShow("can't delete, Password protected...",anywheresoftware.b4a.keywords.Common.False);
 };
 } 
       catch (Exception e8) {
			processBA.setLastException(e8); };
_refreshlist();
return "";
}
/**
 * Deletes every checked, unlocked row after one confirmation. Rows are scanned from the last child
 * of the scroll panel down to 0, and the header is skipped because its child 0 is a label, not a
 * checkbox.
 */
public static String  _deleteselectedcontacts() throws Exception{
int _result = 0;
boolean _deletepassed = false;
boolean _confirmed = false;
int _i = 0;
anywheresoftware.b4a.objects.ScrollViewWrapper _scrollview1 = null;
anywheresoftware.b4a.objects.PanelWrapper _p = null;
anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _chk = null;
anywheresoftware.b4a.objects.LabelWrapper _phonenumber = null;
anywheresoftware.b4a.objects.ImageViewWrapper _lock = null;
_result = 0;
_deletepassed = anywheresoftware.b4a.keywords.Common.False;
_scrollview1 = new anywheresoftware.b4a.objects.ScrollViewWrapper();
try {
_scrollview1.setObject((android.widget.ScrollView)(mostCurrent._contactlist.getPanelView().getObject()));
_confirmed = anywheresoftware.b4a.keywords.Common.False;
for (_i = _scrollview1.getPanel().getNumberOfViews()-1; _i >= 0; _i--) {
_p = mostCurrent._contactlist.getItem(_i);
if (_p.GetView((int) (0)).getObjectOrNull() instanceof android.widget.CheckBox) { 
_chk = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
_chk.setObject((android.widget.CheckBox)(_p.GetView((int) (0)).getObject()));
if (_chk.getChecked()==anywheresoftware.b4a.keywords.Common.True) { 
_phonenumber = new anywheresoftware.b4a.objects.LabelWrapper();
_phonenumber.setObject((android.widget.TextView)(_p.GetView((int) (10)).getObject()));
// ask only once, for the first checked row
if (_deletepassed==anywheresoftware.b4a.keywords.Common.False) { 
_result = anywheresoftware.b4a.keywords.Common.Msgbox2("delete selected are you sure ?","warning","yes","","no",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null),mostCurrent.activityBA);
if (_result==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
_deletepassed = anywheresoftware.b4a.keywords.Common.True;
_confirmed = anywheresoftware.b4a.keywords.Common.True;
 }else {
// After a no, _deletepassed stops any further prompts and _confirmed stays false, so no row is
// removed.
_deletepassed = anywheresoftware.b4a.keywords.Common.True;
 };
 };
_lock = new anywheresoftware.b4a.objects.ImageViewWrapper();
_lock.Initialize(mostCurrent.activityBA,"");
_lock.setObject((android.widget.ImageView)(_p.GetView((int) (8)).getObject()));
// Locked rows stay even after a yes.
if (_lock.getVisible()==anywheresoftware.b4a.keywords.Common.False && _confirmed==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._bodyguards.Remove((Object)(_phonenumber.getText()));
 };
 };
 };
 }
// The map is saved even when nothing was removed, and the rebuilt list shows fresh, unchecked
// rows.
_store._putencrypted("MapBodyguards",(Object)(mostCurrent._bodyguards.getObject()),"&$gl");
 } 
       catch (Exception e25) {
			processBA.setLastException(e25); };
_refreshlist();
return "";
}
/**
 * Fires 200 ms after a fling past either end of the help. It stops itself, asks whether to show
 * help next time, then sets page 0 so that _loadhelppage closes the help.
 */
public static String _timer1_tick() throws Exception{
mostCurrent._helptimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_askshowhelp();
_helppage = (int) (0);
_loadhelppage();
return "";
}
/**
 * Stores the answer in the help preference, which _activity_create reads on the next start.
 */
public static String _askshowhelp() throws Exception{
int _result = 0;
_result = anywheresoftware.b4a.keywords.Common.Msgbox2("Show Help next time ?","","Yes","","No",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null),mostCurrent.activityBA);
if (_result==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
mostCurrent._unlock._preferencemanager.SetBoolean("help",anywheresoftware.b4a.keywords.Common.True);
 }else {
mostCurrent._unlock._preferencemanager.SetBoolean("help",anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
/**
 * Handles flings on the help view, prefix MyW. A fling counts as strong when its x speed exceeds a
 * quarter of the activity width: a leftward fling goes to the next page and a rightward one to the
 * previous page. It always returns true.
 */
public static boolean _myw_fling(float _velocity_x,float _velocity_y,float _start_x,float _start_y) throws Exception{
// For example, on a 1080 px wide activity the threshold is 270, so a velocity of -500 moves from
// page 3 to page 4, while -200 does nothing.
if (_velocity_x<-(mostCurrent._activity.getWidth()/(double)4)) { 
_helppage = (int) (_helppage+1);
 };
if (_velocity_x>(mostCurrent._activity.getWidth()/(double)4)) { 
_helppage = (int) (_helppage-1);
 };
// past the first or last page the help is closed
if (_helppage<1 || _helppage>_helppagecount) { 
// Past either end, the 200 ms timer is started, and its tick asks about showing help and then
// closes it; _loadhelppage then resets the page to 1.
mostCurrent._helptimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 }else {
// Within range, the page is reloaded only after a strong fling, because only then did _helppage
// change.
if (anywheresoftware.b4a.keywords.Common.Abs(_velocity_x)>(mostCurrent._activity.getWidth()/(double)4)) { 
_loadhelppage();
 };
 };
return anywheresoftware.b4a.keywords.Common.True;
}
/**
 * Touch handler for a row panel, prefix p. Down records the start, and move drags the row sideways
 * once it is more than 50 dip from the start. Up either swipes the row out and deletes it or, for
 * a short move, resets the row and opens the contact menu. Every touch is consumed.
 */
public static boolean _p_touch(int _action,float _x,float _y) throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _p = null;
int _idx = 0;
// The touched row is found from the sender view's index in the list.
_idx = (int) (Double.parseDouble(mostCurrent._contactlist.getIndex((anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)))))));
_p = mostCurrent._contactlist.getItem(_idx);
switch (BA.switchObjectToInt(_action,MotionEvent.ACTION_DOWN,MotionEvent.ACTION_MOVE,MotionEvent.ACTION_UP)) {
case 0: {
_touchdownx = (int) (_x);
_touchx = (int) (_x);
_lasttaptime = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
 break; }
case 1: {
// Move smooths x with a weight of 7/8 on the old value; for example, with touch down at 100 and a
// move to 300, the result is (7*100 + 300) / 8 = 125.
_touchx = (int) ((7*_touchx+_x)/(double)8);
// Only beyond 50 dip does the list switch to dragging and the row turn grey; back inside that
// distance, the row snaps back and turns dark grey again.
if (anywheresoftware.b4a.keywords.Common.Abs(_touchdownx-_touchx)>anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50))) {
mostCurrent._contactlist.setDragging(anywheresoftware.b4a.keywords.Common.True);
_p.setColor(anywheresoftware.b4a.keywords.Common.Colors.Gray);
if (_touchdownx>_touchx) { 
_dragleft = anywheresoftware.b4a.keywords.Common.True;
// The offset also moves 1/8 of the way towards its target, which for a left drag is -(|x - down| -
// 50 dip); at density 1, with down at 300, x at 100 and offset 0, the new offset is (0 - 200 + 50)
// / 8, truncated to -18.
_dragoffset = (int) ((7*_dragoffset-anywheresoftware.b4a.keywords.Common.Abs(_x-_touchdownx)+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)))/(double)8);
_p.setLeft(_dragoffset);
 }else {
_dragleft = anywheresoftware.b4a.keywords.Common.False;
_dragoffset = (int) ((7*_dragoffset+anywheresoftware.b4a.keywords.Common.Abs(_x-_touchdownx)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)))/(double)8);
_p.setLeft(_dragoffset);
 };
 }else {
mostCurrent._contactlist.setDragging(anywheresoftware.b4a.keywords.Common.False);
_p.setLeft((int) (0));
_p.setColor(anywheresoftware.b4a.keywords.Common.Colors.DarkGray);
 };
 break; }
case 2: {
// Up compares the raw distance from touch down, not the smoothed x, with _movement_threshold.
if (anywheresoftware.b4a.keywords.Common.Abs(_x-_touchdownx)>_movement_threshold) {
// slide the row out of view, then delete it
if (_dragleft==anywheresoftware.b4a.keywords.Common.True) {
// Slides the row in 20 dip steps, letting the UI draw through DoEvents, until it is beyond twice
// the list width, then deletes it. _deletecontact still asks for confirmation and rebuilds the
// list either way.
while (_p.getLeft()>(-mostCurrent._contactlist.getPanelView().getWidth()*2)) {
_p.setLeft((int) (_p.getLeft()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20))));
anywheresoftware.b4a.keywords.Common.DoEvents();
 }
;
 }else {
while (_p.getLeft()<(mostCurrent._contactlist.getPanelView().getWidth()*2)) {
_p.setLeft((int) (_p.getLeft()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20))));
anywheresoftware.b4a.keywords.Common.DoEvents();
 }
;
 };
_deletecontact(_idx);
 }else {
_p.setLeft((int) (0));
_p.setColor(anywheresoftware.b4a.keywords.Common.Colors.DarkGray);
// _lasttaptime now holds the press duration in milliseconds.
_lasttaptime = anywheresoftware.b4a.keywords.Common.DateTime.getNow()-_lasttaptime;
if (_lasttaptime>500) {
_photo_click();
 }else {
_photo_click();
 };
 };
 break; }
}
;
return anywheresoftware.b4a.keywords.Common.True;
}
/**
 * Stores the index of the sender's row, then opens the contact menu anchored to the sender view.
 */
public static String  _photo_click() throws Exception{
_storeclickedindex();
mostCurrent._contactmenu.Show((android.view.View)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
return "";
}
/**
 * A long click on a row's hidden photo panel opens the main menu anchored to that panel.
 */
public static String _pp_longclick() throws Exception{
int _idx = 0;
_idx = (int) (Double.parseDouble(mostCurrent._contactlist.getIndex((anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)))))));
anywheresoftware.b4a.keywords.Common.Log("Pp long clic");
mostCurrent._mainmenu.Show((android.view.View)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
return "";
}
/**
 * Opens the options menu anchored to the preferences button.
 */
public static String _preferences_click() throws Exception{
mostCurrent._optionsmenu.Show((android.view.View)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
return "";
}
}

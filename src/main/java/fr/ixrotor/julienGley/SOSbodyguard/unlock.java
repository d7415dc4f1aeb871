/*
 * Runs an Android background service that turns a volume-key press followed by the screen
 * switching off into an SOS alert. Any broadcast reaching unlock_BR restarts the service, and
 * handleStart passes the intent to _service_start, which acts only on a volume change by arming a
 * two-second timer and taking a partial wake lock. If the screen goes off before the timer fires,
 * _pe_screenoff vibrates, reads the last known location and texts every enabled bodyguard loaded
 * from the encrypted store. Otherwise _timer1_tick disarms and stops the service. The static
 * _volumechangeactive flag is shared by these three subs, so whichever of the two outcomes clears
 * it first is the one that acts.
 */
package fr.ixrotor.julienGley.SOSbodyguard;

import adr.stringfunctions.stringfunctions;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.preferenceactivity;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4a.phone.PhoneEvents;

import com.omnicorp.library.Technis;

import java.lang.reflect.Method;

import smith.ed.location2.FindLocation;

public class unlock extends	 Service{
	
	
	// Forwards received broadcasts to the service, wrapping the original intent
	public static class unlock_BR	 extends BroadcastReceiver {


	    /**
	     * Does no work itself: every broadcast becomes a start request, so all handling goes
	     * through onStartCommand. A null intent still starts the service, just without the extra.
	     */
	    @Override
	    public void onReceive(Context context, Intent intent) {
	        Intent in = new Intent(context, unlock.class);
	        if (intent != null)
	        	in.putExtra("b4a_internal_intent", intent);
	        context.startService(in);
	    }
	}

	@Override
	public void	onCreate() {
		mostCurrent = this;
		// processBA is static, so this block runs once per process; a later recreation of the
		// service reuses it and only rebuilds the ServiceHelper and event bindings below.
		if (processBA == null) {
			processBA = new BA(this, null, null, "example.developer.SOSbodyguard", "example.developer.SOSbodyguard.unlock");
			try {
				// Runs main's process-global initializer by reflection; any failure aborts service
				// creation with an unchecked exception.
				Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
			// Builds processBA.htSubs, the name-to-method table that handleStart looks up for
			// service_start.
			processBA.loadHtSubs(this.getClass());
			ServiceHelper.init();
		}
        _service = new ServiceHelper(this);
		
        processBA.service = this;
        processBA.setActivityPaused(false);
        if (BA.isShellModeRuntimeCheck(processBA))
        	processBA.raiseEvent2(null, true, "CREATE", true, "example.developer.SOSbodyguard.unlock", processBA, _service);
        BA.LogInfo("** Service (unlock) Create **");
        // Dispatches to _service_create, which must run before any start event because it
        // initializes the timer, phone events and data store.
        processBA.raiseEvent(null, "service_create");
		
	}
	@Override
	public	 void onStart(Intent intent, int startId) {
		handleStart(intent);
	}
	@Override
	public	 int onStartCommand(Intent intent, int flags, int startId) {
		handleStart(intent);
		// If the system kills the process, the service is not recreated until another intent
		// arrives.
		return	 android.app.Service.START_NOT_STICKY;
	}
	private void handleStart(Intent intent) {
    	BA.LogInfo("** Service (unlock) Start **");
    	Method method = processBA.htSubs.get("service_start");
    	if (method != null) {
    		// The intent is passed only when the sub declares a parameter; _service_start does, so
    		// the wrapper branch is the one taken for this service.
    		if (method.getParameterTypes().length > 0) {
    			IntentWrapper wrapper = new IntentWrapper();
    			if (intent != null) {
    				// Broadcasts forwarded by unlock_BR carry the original intent as an extra
    				if (intent.hasExtra("b4a_internal_intent"))
    					wrapper.setObject((Intent) intent.getParcelableExtra("b4a_internal_intent"));
    				else
    					wrapper.setObject(intent);
    			}
    			processBA.raiseEvent(null, "service_start", wrapper);
    		}
    		else processBA.raiseEvent(null, "service_start");
    	}
	}


    @Override
	public	 IBinder onBind(Intent intent) {
		// Binding is not supported; the service is driven only by start intents.
		return	 null;
	}
	@Override
	public	 void onDestroy() {
		BA.LogInfo("** Service (unlock) Destroy **");
		// Raised before processBA.service and mostCurrent are cleared, so the handler can still
		// reach them.
		processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
	}

	public static Class<?> getObject() {
		return unlock.class;
	}
	
	public static BA processBA;
	/**
	 * Null between onDestroy and the next onCreate, so static subs that dereference it, such as
	 * _loadbodyguards, _sendsosalerts, _service_create and _timer1_tick, need a live service
	 * instance.
	 */
	static unlock mostCurrent;
    private ServiceHelper _service;

public anywheresoftware.b4a.keywords.Common __c = null;
public static anywheresoftware.b4a.phone.PhoneEvents _phoneevents = null;
public static anywheresoftware.b4a.phone.Phone.PhoneId _phoneid = null;
public static String _statustext = "";
public static long _ticksinceboot = 0L;
public static com.omnicorp.library.Technis _technis = null;
public static anywheresoftware.b4a.phone.Phone.PhoneAccelerometer _accelerometer = null;
public static anywheresoftware.b4a.phone.Phone.PhoneVibrate _vibrator = null;
public static anywheresoftware.b4a.phone.Phone.PhoneWakeState _wakestate = null;
public static anywheresoftware.b4a.phone.Phone.PhoneSensors _sensors = null;
public static boolean _locationenabled = false;
public static boolean _screenonhandled = false;
public static String _lastphonenumber = "";
public static boolean _alarmrunning = false;
/**
 * True from the first accepted volume change until the timer fires or the screen goes off; it
 * stops repeated presses from re-arming the timer or taking a second wake lock.
 */
public static boolean _volumechangeactive = false;
public static boolean _sostriggered = false;
public static long _lastvolumechangetime = 0L;
public static int _volumechangecount = 0;
public static String _lastvolumetext = "";
public static String _smstext = "";
public static boolean _recording = false;
public static preferenceactivity.PreferenceManager _preferencemanager = null;
public static preferenceactivity.PreferenceScreenWrapper _preferencescreen = null;
public static _voicerecord _myrecord = null;
public static List _pendinglist = null;
/**
 * Initialized as Timer1 with a 2000 ms interval, so its tick raises _timer1_tick; that interval is
 * the window for switching the screen off.
 */
public static Timer _sostimer = null;
public static FindLocation _findlocation = null;
public static List _locationlist = null;
public static String _strlocations = "";
public static String _phonetext = "";
public static String _alerttext = "";
public static String _addresstext = "";
public static String _bodyguardname = "";
public static String _bodyguardphone = "";
public static stringfunctions _strfunctions = null;
public static Map _bodyguardmap = null;
/**
 * Read through mostCurrent for its _store, which holds the encrypted bodyguard map.
 */
public fr.ixrotor.julienGley.SOSbodyguard.main _main = null;
public fr.ixrotor.julienGley.SOSbodyguard.dateutils _dateutils = null;
public fr.ixrotor.julienGley.SOSbodyguard.service1 _service1 = null;
public fr.ixrotor.julienGley.SOSbodyguard.service2 _service2 = null;
public fr.ixrotor.julienGley.SOSbodyguard.service3 _service3 = null;
public fr.ixrotor.julienGley.SOSbodyguard.thegooglemap _thegooglemap = null;
public fr.ixrotor.julienGley.SOSbodyguard.bodyguardprofile _bodyguardprofile = null;
public fr.ixrotor.julienGley.SOSbodyguard.trackme _trackme = null;
public fr.ixrotor.julienGley.SOSbodyguard.loc _loc = null;
// Screen turned off while the SOS timer is armed: vibrate and send the SOS alerts
public static String  _pe_screenoff(IntentWrapper _intent) throws Exception{
try {
if (_volumechangeactive) { 
_volumechangeactive = false;
_sostimer.setEnabled(false);
_vibrator.Vibrate(processBA,(long) Double.parseDouble(_preferencemanager.GetString("vibration")));
_locationlist.Initialize();
try { 
// Location lookup and sending share one try, so if findLastLocation throws, no SMS is sent and
// only the toast appears.
_locationlist.setObject(_findlocation.findLastLocation(""));
_sendsosalerts();
 } 
       catch (Exception e13) {
			processBA.setLastException(e13);
anywheresoftware.b4a.keywords.Common.ToastMessageShow("unable to access location",false);
 };
};
 } 
       catch (Exception e) {
			processBA.setLastException(e);
 };
// Runs on every screen-off, whether or not the timer was armed.
_wakestate.ReleasePartialLock();
return "";
}
public static String  _pe_screenon(IntentWrapper _intent) throws Exception{
if ((anywheresoftware.b4a.keywords.Common.Not(_screenonhandled) && (_preferencemanager.GetBoolean("screenOn")))) { 
};
return "";
}
/**
 * Creates fresh instances and defaults; the objects stay uninitialized until _service_create or
 * the code that uses them calls Initialize.
 */
public static String  _process_globals() throws Exception{
_phoneevents = new anywheresoftware.b4a.phone.PhoneEvents();
_phoneid = new anywheresoftware.b4a.phone.Phone.PhoneId();
_statustext = "";
_ticksinceboot = 0L;
_technis = new com.omnicorp.library.Technis();
_accelerometer = new anywheresoftware.b4a.phone.Phone.PhoneAccelerometer();
_vibrator = new anywheresoftware.b4a.phone.Phone.PhoneVibrate();
_wakestate = new anywheresoftware.b4a.phone.Phone.PhoneWakeState();
_sensors = new anywheresoftware.b4a.phone.Phone.PhoneSensors();
_locationenabled = false;
_screenonhandled = false;
_lastphonenumber = "";
_alarmrunning = false;
_volumechangeactive = false;
_sostriggered = false;
_lastvolumechangetime = 0L;
_volumechangecount = 0;
_lastvolumetext = "";
_smstext = "";
_recording = false;
_preferencemanager = new preferenceactivity.PreferenceManager();
_preferencescreen = new preferenceactivity.PreferenceScreenWrapper();
_myrecord = new fr.ixrotor.julienGley.SOSbodyguard.unlock._voicerecord();
_pendinglist = new anywheresoftware.b4a.objects.collections.List();
_sostimer = new anywheresoftware.b4a.objects.Timer();
_findlocation = new smith.ed.location2.FindLocation();
_locationlist = new anywheresoftware.b4a.objects.collections.List();
_strlocations = "";
_phonetext = "";
_alerttext = "";
_addresstext = "";
_bodyguardname = "";
_bodyguardphone = "";
_strfunctions = new adr.stringfunctions.stringfunctions();
_bodyguardmap = new anywheresoftware.b4a.objects.collections.Map();
return "";
}
public static String  _loadbodyguards() throws Exception{
try { 
// On any failure, such as a missing file or a failed cast, the map keeps its previous contents,
// which is the empty map from _service_create on first use.
_bodyguardmap.setObject((Map.MyMap)(mostCurrent._main._store._getencrypted("MapBodyguards", "&$gl")));
 } 
       catch (Exception e5) {
			processBA.setLastException(e5);
anywheresoftware.b4a.keywords.Common.Log("Bodyguards file read error");
 };
return "";
}
// Sends an SOS location SMS to every bodyguard whose second "\u00a3"-separated field is true
public static String  _sendsosalerts() throws Exception{
_loadbodyguards();
try { 
if (_bodyguardmap.getSize()>0) { 
// The size check above skips the loop for an empty map; the inclusive bound size-1 visits each
// index once.
for (int _x = 0; _x <= _bodyguardmap.getSize()-1; _x++) {
if (BA.ObjectToBoolean(_strfunctions._vvvvvv5(BA.ObjectToString(_bodyguardmap.GetValueAt(_x)),"\u00a3").Get(1))) { 
// The entry's key is the destination, and the "encrypt" preference is passed as the last argument.
mostCurrent._loc._sendlocationsms(processBA,"SOS",BA.ObjectToString(_bodyguardmap.GetKeyAt(_x)),"SOS Alert",_preferencemanager.GetBoolean("encrypt"));
 };
 }
return "";
 };
 } 
       catch (Exception e21) {
			processBA.setLastException(e21);
 };
return "";
}
public static String  _service_create() throws Exception{
_strfunctions._initialize(processBA);
// Disabled immediately; only an accepted volume change enables it.
_sostimer.Initialize(processBA,"Timer1",2000L);
_sostimer.setEnabled(false);
// The prefix PE routes screen events to _pe_screenoff and _pe_screenon.
_phoneevents.InitializeWithPhoneState(processBA,"PE",_phoneid);
_pendinglist.Initialize();
_myrecord.Initialize();
_findlocation.Initialize(processBA,"Location");
_bodyguardmap.Initialize();
// The store is shared with main, so it is initialized here only if main has not already done so.
if (!mostCurrent._main._store.IsInitialized()) { 
mostCurrent._main._store._initialize(processBA,anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),"datastore");
 };
return "";
}
public static String  _service_destroy() throws Exception{
return "";
}
// A volume change arms the SOS timer and keeps the CPU awake until it fires
public static String  _service_start(IntentWrapper _startingintent) throws Exception{
int _prevvolume = 0;
int _newvolume = 0;
int _stream = 0;
// All three conditions must hold: both volume extras and the volume-changed action. The values are
// read but never compared, so a change from 5 to 6 on any stream arms the timer, and so does a
// change from 6 to 5.
if (_startingintent.HasExtra("android.media.EXTRA_PREV_VOLUME_STREAM_VALUE") && _startingintent.HasExtra("android.media.EXTRA_VOLUME_STREAM_VALUE") && _startingintent.getAction().equals("android.media.VOLUME_CHANGED_ACTION")) { 
_prevvolume = (int)(BA.ObjectToNumber(_startingintent.GetExtra("android.media.EXTRA_PREV_VOLUME_STREAM_VALUE")));
_newvolume = (int)(BA.ObjectToNumber(_startingintent.GetExtra("android.media.EXTRA_VOLUME_STREAM_VALUE")));
_stream = (int)(BA.ObjectToNumber(_startingintent.GetExtra("android.media.EXTRA_VOLUME_STREAM_TYPE")));
// A second press inside the window does nothing, so the timer is not restarted and the window is
// not extended.
if (anywheresoftware.b4a.keywords.Common.Not(_volumechangeactive)) { 
_volumechangeactive = true;
_sostimer.setEnabled(true);
_wakestate.PartialLock(processBA);
};
};
return "";
}
public static String  _timer1_tick() throws Exception{
_sostimer.setEnabled(false);
if (_volumechangeactive) { 
_volumechangeactive = false;
try { 
// A failure here is recorded and ignored, so the wake lock is still released and the service
// stopped.
mostCurrent._service.StopForeground((int) (1));
 } 
       catch (Exception e8) {
			processBA.setLastException(e8);
 };
_wakestate.ReleasePartialLock();
anywheresoftware.b4a.keywords.Common.StopService(processBA,"");
};
return "";
}
/**
 * Record type with string fields; Initialize sets every field empty and marks IsInitialized, and
 * must run before use.
 */
public static class _voicerecord{
public boolean IsInitialized;
public String MyFile;
public String TheDate;
public String MyPhone;
public String VIP;
public String Tag;
public String Text1;
public String Text2;
public void Initialize() {
IsInitialized = true;
MyFile = "";
TheDate = "";
MyPhone = "";
VIP = "";
Tag = "";
Text1 = "";
Text2 = "";
}
@Override
 public String toString() {
  // Formats the fields through BA.TypeToString for logging.
  return BA.TypeToString(this, false);
   }
}
}

package fr.ixrotor.julienGley.SOSbodyguard;

import adr.stringfunctions.stringfunctions;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.phone.Phone;

import smith.ed.location2.FindLocation;

public class loc {

    private static loc mostCurrent = new loc();

    public static FindLocation _locator = null;
    public static List _lastlocation = null;
    public static String _locationlabel = "";
    public static String _locationtime = "";
    public static String _latitude = "";
    public static String _longitude = "";
    public static String _accuracy = "";
    public static String _strpositionsms = "";
    public static stringfunctions _sf = null;
    public Common __c = null;
    public main _main = null;
    public unlock _unlock = null;
    public dateutils _dateutils = null;
    public service1 _service1 = null;
    public service2 _service2 = null;
    public service3 _service3 = null;
    public thegooglemap _thegooglemap = null;
    public bodyguardprofile _bodyguardprofile = null;
    public trackme _trackme = null;

    public static Object getObject() {
        throw new RuntimeException("Code module does not support this method.");
    }

    public static String _process_globals() throws Exception {
        _locator = new FindLocation();
        _lastlocation = new List();
        _locationlabel = "";
        _locationtime = "";
        _latitude = "";
        _longitude = "";
        _accuracy = "";
        _strpositionsms = "";
        _sf = new stringfunctions();
        return "";
    }

    public static String _sendlongsms(BA _ba, String _recipient, String _message) throws Exception {
        Reflection _smsmanager = new Reflection();
        _smsmanager.Target = _smsmanager.RunStaticMethod("android.telephony.SmsManager", "getDefault",
                (Object[]) Common.Null, (String[]) Common.Null);
        Object _parts = _smsmanager.RunMethod2("divideMessage", _message, "java.lang.String");
        // divideMessage splits the text into single-SMS parts. The null arguments select the
        // default service centre and request no sent or delivery intents.
        _smsmanager.RunMethod4("sendMultipartTextMessage",
                new Object[]{_recipient, Common.Null, _parts, Common.Null, Common.Null},
                new String[]{"java.lang.String", "java.lang.String", "java.util.ArrayList", "java.util.ArrayList",
                "java.util.ArrayList"});
        return "";
    }

    public static String _sendlocationsms(BA _ba, String _prefix, String _targetnumber, String _text,
            boolean _encodesms) throws Exception {
        // A service context has no processBA, so the BA passed in is used directly.
        _locator.Initialize(_ba.processBA == null ? _ba : _ba.processBA, "Location");
        _lastlocation = new List();
        _lastlocation.Initialize();
        try {
            _lastlocation.setObject(_locator.findLastLocation(""));
        } catch (Exception e) {
            (_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
            Common.ToastMessageShow("unable to access location", false);
            return "";
        }
        DateTime.setDateFormat("dd/MM/yy");
        DateTime.setTimeFormat("HH:mm");
        long _newesttime = BA.ObjectToLongNumber(_lastlocation.Get(1));
        // A zero time in the first block counts as the current time, so another block wins only if
        // its time is later than now.
        if (_newesttime == 0L) {
            _newesttime = DateTime.getNow();
        }
        // The list holds blocks of five values per location (the time is at offset 1);
        // pick the start index of the most recent block.
        int _index;
        // A list of 10 holds two location blocks and a list of 15 holds three. Any other size uses
        // the block at index 0.
        switch (BA.switchObjectToInt(_lastlocation.getSize(), 10, 15)) {
            case 0:
                if (BA.ObjectToNumber(_lastlocation.Get(6)) > _newesttime) {
                    _newesttime = BA.ObjectToLongNumber(_lastlocation.Get(6));
                    _index = 5;
                    break;
                }
            // When the second block is not newer, case 0 falls through to here and keeps index 0.
            default:
                _index = 0;
                break;
            case 1:
                _index = 0;
                // The loop checks the times at offsets 6 and 11, so the index becomes 5 or 10 when
                // a later block wins.
                for (int _i = 6; _i <= 11; _i += 5) {
                    if (BA.ObjectToNumber(_lastlocation.Get(_i)) > _newesttime) {
                        _newesttime = BA.ObjectToLongNumber(_lastlocation.Get(_i));
                        _index = _i - 1;
                    }
                }
                break;
        }
        _locationlabel = BA.ObjectToString(_lastlocation.Get(_index));
        long _dat = BA.ObjectToLongNumber(_lastlocation.Get(_index + 1));
        if (_dat == 0L) {
            _dat = DateTime.getNow();
        }
        _locationtime = DateTime.Date(_dat) + " " + DateTime.Time(_dat);
        _latitude = Common.NumberFormat(BA.ObjectToNumber(_lastlocation.Get(_index + 2)), 0, 6);
        _longitude = Common.NumberFormat(BA.ObjectToNumber(_lastlocation.Get(_index + 3)), 0, 6);
        _accuracy = Common.NumberFormat(BA.ObjectToNumber(_lastlocation.Get(_index + 4)), 0, 6);
        // Strip the grouping separators inserted by NumberFormat
        List _accuracylist = _sf._vvvvvv5(_accuracy, ",");
        // The parts are rejoined only when a comma was found, so "1,234.5" becomes "1234.5".
        if (_accuracylist.getSize() > 1) {
            String _straccuracy = BA.ObjectToString(_accuracylist.Get(0));
            int _limit = _accuracylist.getSize() - 1;
            for (int _i = 1; _i <= _limit; _i++) {
                _straccuracy = _straccuracy + BA.ObjectToString(_accuracylist.Get(_i));
            }
            _accuracy = _straccuracy;
        }
        // Fields are positional after the leading "$": prefix, label, time, latitude, longitude,
        // accuracy, text. A field that itself contains "£" shifts the ones after it.
        _strpositionsms = "$\u00a3" + _prefix + "\u00a3" + _locationlabel + "\u00a3" + _locationtime + "\u00a3"
                + _latitude + "\u00a3" + _longitude + "\u00a3" + _accuracy + "\u00a3" + _text;
        if (_encodesms) {
            _strpositionsms = _sf._vv6(_strpositionsms);
        }
        _sendsms(_ba, _targetnumber, _strpositionsms);
        return "";
    }

    public static String _sendsms(BA _ba, String _targetnumber, String _message) throws Exception {
        Phone.PhoneSms.Send2(_targetnumber, _message, false, false);
        return "";
    }
}

package fr.ixrotor.julienGley.SOSbodyguard;

import anywheresoftware.b4a.objects.NotificationWrapper;

/** Alarm service module: holds the notification that the map screen cancels. */
public class service1 {
    public static NotificationWrapper _notification = null;

    public static String _process_globals() throws Exception {
        _notification = new NotificationWrapper();
        return "";
    }
}

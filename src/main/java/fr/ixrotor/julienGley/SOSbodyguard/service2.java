package fr.ixrotor.julienGley.SOSbodyguard;

/** Tracking service module: holds no process globals. */
public class service2 {
    public static String _process_globals() throws Exception {
        return "";
    }
}

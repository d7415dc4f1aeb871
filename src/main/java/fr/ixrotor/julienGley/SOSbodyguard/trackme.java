package fr.ixrotor.julienGley.SOSbodyguard;

/** Tracking screen module: holds no process globals. */
public class trackme {
    public static String _process_globals() throws Exception {
        return "";
    }
}

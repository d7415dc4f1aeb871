package fr.ixrotor.julienGley.SOSbodyguard;

/** Date helper module: holds no process globals. */
public class dateutils {
    public static String _process_globals() throws Exception {
        return "";
    }
}

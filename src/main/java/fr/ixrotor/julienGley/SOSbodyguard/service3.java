package fr.ixrotor.julienGley.SOSbodyguard;

/** SMS service module: holds no process globals. */
public class service3 {
    public static String _process_globals() throws Exception {
        return "";
    }
}

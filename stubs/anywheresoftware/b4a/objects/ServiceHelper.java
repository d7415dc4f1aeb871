// Stand-in for the B4A core runtime's service helper: a service's foreground state.
package anywheresoftware.b4a.objects;

import android.app.Service;

public class ServiceHelper {
    private final Service service;

    public ServiceHelper(Service service) {
        this.service = service;
    }

    public static void init() {
    }

    public void StopForeground(int id) {
        service.stopForeground(true);
    }
}

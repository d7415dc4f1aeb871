// Stand-in for the FindLocation library: working replacement reading LocationManager's last known locations.
package smith.ed.location2;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import anywheresoftware.b4a.BA;

import java.util.ArrayList;

public class FindLocation {
    private BA ba;

    public void Initialize(BA ba, String eventName) {
        this.ba = ba;
    }

    /** Five values per provider with a last known location: provider, time (ms), latitude, longitude, accuracy. */
    public java.util.List<Object> findLastLocation(String unused) throws Exception {
        LocationManager lm = (LocationManager) (ba != null ? ba.context : BA.applicationContext)
                .getSystemService(Context.LOCATION_SERVICE);
        java.util.List<Object> res = new ArrayList<Object>();
        for (String p : lm.getAllProviders()) {
            Location l = lm.getLastKnownLocation(p);
            if (l == null)
                continue;
            res.add(p);
            res.add(l.getTime());
            res.add(l.getLatitude());
            res.add(l.getLongitude());
            res.add((double) l.getAccuracy());
        }
        if (res.isEmpty())
            throw new Exception("No last known location");
        return res;
    }
}

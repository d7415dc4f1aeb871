// Stand-in for the banner ad view wrapper: ads need Google Play services, absent here, so it is an empty view that
// never loads an ad.
package anywheresoftware.b4a.admobwrapper;

import android.view.View;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class AdViewWrapper extends AbsObjectWrapper<View> {
    public void Initialize(BA ba, String eventName, String unitId) {
        setObject(new View(ba.context));
    }

    public void LoadAd() {
    }
}

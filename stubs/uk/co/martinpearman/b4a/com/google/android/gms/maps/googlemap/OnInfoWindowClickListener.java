// Stand-in for the Google Maps info window click listener wrapper (Google Play services are absent here).
package uk.co.martinpearman.b4a.com.google.android.gms.maps.googlemap;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.MapFragmentWrapper;

import com.google.android.gms.maps.GoogleMap;

public class OnInfoWindowClickListener extends AbsObjectWrapper<GoogleMap.OnInfoWindowClickListener> {
    /** An info window click raises name_click(marker). */
    public void Initialize(BA ba, String eventName) {
        setObject((GoogleMap.OnInfoWindowClickListener) m -> ba.raiseEvent(m.view, eventName + "_click", AbsObjectWrapper.ConvertToWrapper(new MapFragmentWrapper.MarkerWrapper(), m)));
    }
}

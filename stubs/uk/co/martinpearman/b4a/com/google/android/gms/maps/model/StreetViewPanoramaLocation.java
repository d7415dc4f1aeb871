// Stand-in for the street view location wrapper (Google Play services are absent here): the object is the panorama
// id, never set, as there is no street view imagery.
package uk.co.martinpearman.b4a.com.google.android.gms.maps.model;

import anywheresoftware.b4a.AbsObjectWrapper;

public class StreetViewPanoramaLocation extends AbsObjectWrapper<String> {
    public String getPanoId() {
        return getObject();
    }
}

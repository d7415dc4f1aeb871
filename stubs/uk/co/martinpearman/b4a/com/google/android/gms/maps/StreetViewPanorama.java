// Stand-in for the street view panorama wrapper (Google Play services are absent here): no imagery, so every
// position change reports a location that is not initialized.
package uk.co.martinpearman.b4a.com.google.android.gms.maps;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.AbsObjectWrapper;

import com.google.android.gms.maps.model.LatLng;

import uk.co.martinpearman.b4a.com.google.android.gms.maps.model.StreetViewPanoramaLocation;
import uk.co.martinpearman.b4a.com.google.android.gms.maps.model.StreetViewPanoramaOrientation;

public class StreetViewPanorama extends AbsObjectWrapper<View> {
    private BA changeBA;
    private String changeEvent;

    /** Without imagery the camera never changes. */
    public void SetPanoramaCameraChangeListener(BA ba, String eventName) {
    }

    public void SetPanoramaChangeListener(BA ba, String eventName) {
        changeBA = ba;
        changeEvent = eventName + "_panoramachange";
    }

    public void SetPanoramaClickListener(BA ba, String eventName) {
        getObject().setOnClickListener(v -> ba.raiseEvent(v, eventName + "_panoramaclick", new StreetViewPanoramaOrientation()));
    }

    public void SetPosition(LatLng p) {
        if (changeBA != null)
            changeBA.raiseEvent(getObject(), changeEvent, new StreetViewPanoramaLocation());
    }
}

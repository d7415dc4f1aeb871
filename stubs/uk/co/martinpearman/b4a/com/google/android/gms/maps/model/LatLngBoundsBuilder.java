// Stand-in for the Google Maps LatLngBounds builder wrapper (Google Play services are absent here).
package uk.co.martinpearman.b4a.com.google.android.gms.maps.model;

import anywheresoftware.b4a.AbsObjectWrapper;

import com.google.android.gms.maps.model.LatLng;

public class LatLngBoundsBuilder {
    private com.google.android.gms.maps.model.LatLngBounds bounds;

    public void Initialize() {
        bounds = null;
    }

    public void Include(LatLng p) {
        bounds = bounds == null ? new com.google.android.gms.maps.model.LatLngBounds(p, p) : bounds.including(p);
    }

    /** Throws when no point was included. */
    public LatLngBounds Build() {
        if (bounds == null)
            throw new IllegalStateException("no included points");
        return AbsObjectWrapper.ConvertToWrapper(new LatLngBounds(), bounds);
    }
}

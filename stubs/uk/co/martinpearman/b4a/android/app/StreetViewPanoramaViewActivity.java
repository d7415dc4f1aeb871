// Stand-in for the street view activity helper (Google Play services are absent here): the stand-in panorama view
// has no life cycle to follow, so nothing is registered.
package uk.co.martinpearman.b4a.android.app;

import android.view.View;

import anywheresoftware.b4a.BA;

public class StreetViewPanoramaViewActivity {
    public void Initialize(BA ba) {
    }

    public void RegisterStreetViewPanoramaViewCallbacks(View view) {
    }
}

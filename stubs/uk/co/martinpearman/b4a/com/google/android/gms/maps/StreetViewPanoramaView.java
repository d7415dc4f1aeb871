// Stand-in for the street view panorama view wrapper (Google Play services are absent here): a plain empty view.
package uk.co.martinpearman.b4a.com.google.android.gms.maps;

import android.os.Bundle;
import android.view.View;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class StreetViewPanoramaView extends AbsObjectWrapper<View> {
    public void Initialize(BA ba) {
        setObject(new View(ba.context));
    }

    public void OnCreate(Bundle state) {
    }

    public void OnResume() {
    }

    public StreetViewPanorama GetStreetViewPanorama() {
        return AbsObjectWrapper.ConvertToWrapper(new StreetViewPanorama(), getObject());
    }

    public void setVisible(boolean visible) {
        getObject().setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}

// Stand-in for the Google Maps fragment wrapper: Google Maps needs Google Play services, which no machine here
// has, so the map is the plain stand-in com.google.android.gms.maps.GoogleMap placed in the given panel.
package anywheresoftware.b4a.objects;

import android.view.ViewGroup;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

public class MapFragmentWrapper {
    private GoogleMap map;

    /** The stand-in map is always there. */
    public boolean IsGooglePlayServicesAvailable(BA ba) {
        return true;
    }

    /** Fills the panel with the map; raises name_ready once the caller has returned, name_markerclick and name_longclick. */
    public void Initialize(BA ba, String eventName, ViewGroup panel) {
        GoogleMap m = map = new GoogleMap(ba.context);
        PanelWrapper p = AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), panel);
        p.AddView(m.view, 0, 0, p.getWidth(), p.getHeight());
        m.markerClickListener = k -> Boolean.TRUE.equals(ba.raiseEvent(m.view, eventName + "_markerclick",
                AbsObjectWrapper.ConvertToWrapper(new MarkerWrapper(), k)));
        m.longClickListener = k -> ba.raiseEvent(m.view, eventName + "_longclick", AbsObjectWrapper.ConvertToWrapper(new LatLngWrapper(), k));
        BA.handler.post(() -> ba.raiseEvent(m.view, eventName + "_ready"));
    }

    public GoogleMapWrapper GetMap() {
        return AbsObjectWrapper.ConvertToWrapper(new GoogleMapWrapper(), map);
    }

    public static class GoogleMapWrapper extends AbsObjectWrapper<GoogleMap> {
        public static final int MAP_TYPE_NORMAL = 1, MAP_TYPE_SATELLITE = 2, MAP_TYPE_TERRAIN = 3, MAP_TYPE_HYBRID = 4;
        public static final float HUE_RED = 0, HUE_ORANGE = 30, HUE_YELLOW = 60, HUE_GREEN = 120, HUE_CYAN = 180,
                HUE_AZURE = 210, HUE_BLUE = 240, HUE_VIOLET = 270, HUE_MAGENTA = 300, HUE_ROSE = 330;

        public void Clear() {
            getObject().clear();
        }

        public MarkerWrapper AddMarker2(double lat, double lon, String title, float hue) {
            return AbsObjectWrapper.ConvertToWrapper(new MarkerWrapper(), getObject().addMarker(new LatLng(lat, lon), title, hue));
        }

        public void setMapType(int type) {
            getObject().setMapType(type);
        }
    }

    public static class MarkerWrapper extends AbsObjectWrapper<Marker> {
        public String getTitle() {
            return getObject().title;
        }

        public LatLngWrapper getPosition() {
            return AbsObjectWrapper.ConvertToWrapper(new LatLngWrapper(), getObject().position);
        }

        public void setSnippet(String s) {
            Marker m = getObject();
            m.snippet = s;
            if (m.map.shown == m)
                m.map.showInfoWindow(m, true);
        }

        public void setInfoWindowShown(boolean show) {
            getObject().map.showInfoWindow(getObject(), show);
        }
    }

    public static class LatLngWrapper extends AbsObjectWrapper<LatLng> {
        public double getLatitude() {
            return getObject().latitude;
        }

        public double getLongitude() {
            return getObject().longitude;
        }
    }

    /**
     * This class has no members in this stub, unlike the Google Maps library's
     * CameraPositionWrapper, which exposes the camera's target, zoom, bearing and tilt.
     */
    public static class CameraPositionWrapper {
    }
}

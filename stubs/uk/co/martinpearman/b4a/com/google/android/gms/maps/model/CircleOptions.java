// Stand-in for the Google Maps circle options wrapper (Google Play services are absent here): builds a stand-in Circle.
package uk.co.martinpearman.b4a.com.google.android.gms.maps.model;

import anywheresoftware.b4a.AbsObjectWrapper;

import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.LatLng;

/**
 * Wraps the Circle itself rather than an options object, so each setter changes that circle
 * directly.
 */
public class CircleOptions extends AbsObjectWrapper<Circle> {
    public void Initialize() {
        setObject(new Circle());
    }

    public CircleOptions Center2(double lat, double lon) {
        getObject().center = new LatLng(lat, lon);
        return this;
    }

    public CircleOptions FillColor(int color) {
        getObject().fillColor = color;
        return this;
    }

    public CircleOptions Radius(double metres) {
        getObject().radius = metres;
        return this;
    }

    public CircleOptions StrokeColor(int color) {
        getObject().strokeColor = color;
        return this;
    }

    public CircleOptions StrokeWidth(float width) {
        getObject().strokeWidth = width;
        return this;
    }
}

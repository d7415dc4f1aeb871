// Stand-in for Google Maps' Circle (Google Play services are absent here): centre, radius in metres and colours.
package com.google.android.gms.maps.model;

public class Circle {
    public LatLng center;
    public double radius;
    public int fillColor, strokeColor;
    public float strokeWidth;
}

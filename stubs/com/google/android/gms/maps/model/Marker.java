// Stand-in for Google Maps' Marker (Google Play services are absent here): a marker of the stand-in GoogleMap.
package com.google.android.gms.maps.model;

import android.view.View;

import com.google.android.gms.maps.GoogleMap;

public class Marker {
    public final GoogleMap map;
    public final LatLng position;
    public final String title;
    public final float hue;
    public String snippet;
    public View view; // its view on the map

    public Marker(GoogleMap map, LatLng position, String title, float hue) {
        this.map = map;
        this.position = position;
        this.title = title;
        this.hue = hue;
    }
}

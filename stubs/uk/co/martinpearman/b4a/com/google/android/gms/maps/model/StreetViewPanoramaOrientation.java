// Stand-in for the street view orientation wrapper (Google Play services are absent here): the panorama click argument.
package uk.co.martinpearman.b4a.com.google.android.gms.maps.model;

public class StreetViewPanoramaOrientation {
}

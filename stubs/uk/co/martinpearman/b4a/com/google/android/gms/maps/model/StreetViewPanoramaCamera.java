// Stand-in for the street view camera wrapper (Google Play services are absent here): only named as an event argument.
package uk.co.martinpearman.b4a.com.google.android.gms.maps.model;

public class StreetViewPanoramaCamera {
}

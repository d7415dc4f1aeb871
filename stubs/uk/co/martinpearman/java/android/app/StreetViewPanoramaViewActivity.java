// Stand-in for the street view activity base class (Google Play services are absent here): a plain Activity.
package uk.co.martinpearman.java.android.app;

public class StreetViewPanoramaViewActivity extends android.app.Activity {
}

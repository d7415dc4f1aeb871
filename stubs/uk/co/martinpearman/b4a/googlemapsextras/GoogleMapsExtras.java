// Stand-in for the Google Maps extras library (Google Play services are absent here): works on the stand-in GoogleMap.
package uk.co.martinpearman.b4a.googlemapsextras;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.LatLngBounds;

public class GoogleMapsExtras {
    public void AnimateToBounds(GoogleMap map, LatLngBounds bounds, int padding) {
        map.animateTo(bounds, padding);
    }

    public void AddCircle(GoogleMap map, Circle circle) {
        map.addCircle(circle);
    }

    /** Draws the map view into a bitmap, then raises name_snapshotready(bitmap). */
    public void Snapshot(BA ba, GoogleMap map, String eventName) {
        BA.handler.post(() -> {
            View v = map.view;
            Bitmap b = Bitmap.createBitmap(Math.max(1, v.getWidth()), Math.max(1, v.getHeight()), Bitmap.Config.ARGB_8888);
            v.draw(new Canvas(b));
            ba.raiseEvent(v, eventName + "_snapshotready", AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), b));
        });
    }

    public void SetOnInfoWindowClickListener(GoogleMap map, GoogleMap.OnInfoWindowClickListener listener) {
        map.infoWindowClickListener = listener;
    }
}

// Stand-in for Google Maps' GoogleMap, which needs Google Play services (no machine here has them): keeps
// markers, circles, map type and camera, and shows them on a plain FrameLayout (flat projection, no tiles).
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
    public interface OnMarkerClickListener { boolean onMarkerClick(Marker m); }
    public interface OnMapLongClickListener { void onMapLongClick(LatLng p); }
    public interface OnInfoWindowClickListener { void onInfoWindowClick(Marker m); }

    private static final int[] TYPE_COLORS = {0xFFE8E4DA, 0xFF2E3B2A, 0xFFD8CFB0, 0xFF3A3A30};
    public final List<Marker> markers = new ArrayList<>();
    public final List<Circle> circles = new ArrayList<>();
    public int mapType, padding;
    public LatLng target = new LatLng(0, 0);
    public LatLngBounds bounds;
    public Marker shown; // the marker whose info window is open (one at a time)
    public OnMarkerClickListener markerClickListener;
    public OnMapLongClickListener longClickListener;
    public OnInfoWindowClickListener infoWindowClickListener;
    public final FrameLayout view;
    public final TextView info;
    private final float density;
    private float touchX, touchY;

    public GoogleMap(Context c) {
        density = c.getResources().getDisplayMetrics().density;
        view = new FrameLayout(c) {
            @Override
            public boolean dispatchTouchEvent(MotionEvent e) {
                touchX = e.getX();
                touchY = e.getY();
                return super.dispatchTouchEvent(e);
            }
            @Override
            protected void onLayout(boolean changed, int l, int t, int r, int b) {
                super.onLayout(changed, l, t, r, b);
                for (Marker m : markers)
                    place(m.view, m.position, 0);
                if (shown != null)
                    place(info, shown.position, shown.view.getMeasuredHeight());
            }
            @Override
            protected void dispatchDraw(Canvas cv) {
                Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
                for (Circle ci : circles) {
                    // Circles are drawn as flat screen circles from a fixed metres-to-pixels ratio
                    // and the current scale, unlike the Maps API's geodesic circles.
                    float r = (float) (ci.radius / 111320 / scale());
                    p.setStyle(Paint.Style.FILL);
                    p.setColor(ci.fillColor);
                    cv.drawCircle(x(ci.center), y(ci.center), r, p);
                    p.setStyle(Paint.Style.STROKE);
                    p.setStrokeWidth(ci.strokeWidth);
                    p.setColor(ci.strokeColor);
                    cv.drawCircle(x(ci.center), y(ci.center), r, p);
                }
                super.dispatchDraw(cv);
            }
        };
        view.setOnLongClickListener(v -> {
            if (longClickListener != null)
                longClickListener.onMapLongClick(at(touchX, touchY));
            return true;
        });
        info = new TextView(c);
        info.setBackgroundColor(Color.WHITE);
        info.setTextColor(Color.BLACK);
        info.setVisibility(View.GONE);
        info.setOnClickListener(v -> {
            if (infoWindowClickListener != null && shown != null)
                infoWindowClickListener.onInfoWindowClick(shown);
        });
        view.addView(info, FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        setMapType(1);
    }

    /** Marker: a dot in the hue's colour, the title as content description; a click the listener does not consume opens its info window. */
    public Marker addMarker(LatLng p, String title, float hue) {
        Marker m = new Marker(this, p, title, hue);
        GradientDrawable d = new GradientDrawable();
        d.setShape(GradientDrawable.OVAL);
        d.setColor(Color.HSVToColor(new float[] {hue, 1, 1}));
        m.view = new View(view.getContext());
        m.view.setBackground(d);
        m.view.setContentDescription(title);
        m.view.setOnClickListener(v -> {
            if (markerClickListener == null || !markerClickListener.onMarkerClick(m))
                showInfoWindow(m, true);
        });
        markers.add(m);
        int s = (int) (24 * density);
        view.addView(m.view, view.getChildCount() - 1, new FrameLayout.LayoutParams(s, s)); // below the info window
        return m;
    }

    public void showInfoWindow(Marker m, boolean show) {
        if (show)
            shown = m;
        else if (shown == m)
            shown = null;
        if (shown != null)
            info.setText(shown.snippet == null ? shown.title : shown.title + "\n" + shown.snippet);
        info.setVisibility(shown == null ? View.GONE : View.VISIBLE);
        view.requestLayout();
    }

    public Circle addCircle(Circle c) {
        circles.add(c);
        view.invalidate();
        return c;
    }

    public void clear() {
        for (Marker m : markers)
            view.removeView(m.view);
        markers.clear();
        circles.clear();
        showInfoWindow(null, true);
        view.invalidate();
    }

    public void setMapType(int type) {
        mapType = type;
        // Type 0, which the Maps API accepts as no map, indexes before the array here and throws;
        // types 1 to 4 only pick a background colour, as no tiles are drawn.
        view.setBackgroundColor(TYPE_COLORS[type - 1]);
    }

    /** Camera fitting the bounds with the given padding in pixels. */
    public void animateTo(LatLngBounds b, int pad) {
        // Unlike the Maps API's animated camera move, this jumps at once and keeps the bounds, so
        // later drawing scales to their span rather than to a zoom level.
        bounds = b;
        padding = pad;
        target = new LatLng((b.southwest.latitude + b.northeast.latitude) / 2, (b.southwest.longitude + b.northeast.longitude) / 2);
        view.requestLayout();
        view.invalidate();
    }

    /**
     * Latitude and longitude share one degrees-per-pixel scale here, a flat projection unlike the
     * Maps API's Mercator; with no bounds set it is fixed at 1e-4.
     */
    private double scale() { // degrees per pixel
        if (bounds == null)
            return 1e-4;
        int w = Math.max(1, view.getWidth() - 2 * padding), h = Math.max(1, view.getHeight() - 2 * padding);
        return Math.max(1e-7, Math.max((bounds.northeast.longitude - bounds.southwest.longitude) / w,
                (bounds.northeast.latitude - bounds.southwest.latitude) / h));
    }

    private float x(LatLng p) {
        return (float) (view.getWidth() / 2 + (p.longitude - target.longitude) / scale());
    }

    private float y(LatLng p) {
        return (float) (view.getHeight() / 2 - (p.latitude - target.latitude) / scale());
    }

    private LatLng at(float x, float y) {
        double s = scale();
        return new LatLng(target.latitude - (y - view.getHeight() / 2) * s, target.longitude + (x - view.getWidth() / 2) * s);
    }

    private void place(View v, LatLng p, int above) { // bottom centre of v on the point
        int x = (int) x(p) - v.getMeasuredWidth() / 2, y = (int) y(p) - above;
        v.layout(x, y - v.getMeasuredHeight(), x + v.getMeasuredWidth(), y);
    }
}

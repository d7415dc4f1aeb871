// Stand-in for the FlingableWebView library: working replacement of a WebView raising fling events from a GestureDetector.
package uk.co.martinpearman.b4a.webkit;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ViewWrapper;

public class FlingableWebView extends ViewWrapper<WebView> {
    /** Creates the WebView; a fling raises "<eventname>_fling"(velocityX, velocityY, startX, startY). */
    @Override
    public void Initialize(final BA ba, String eventName) {
        final WebView wv = new WebView(ba.context);
        setObject(wv);
        final String ev = eventName.toLowerCase(BA.cul);
        innerInitialize(ba, ev, true);
        final GestureDetector gd = new GestureDetector(ba.context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                MotionEvent start = e1 != null ? e1 : e2;
                ba.raiseEvent(wv, ev + "_fling", vx, vy, start.getX(), start.getY());
                return true;
            }
        });
        wv.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent e) {
                gd.onTouchEvent(e);
                return false;
            }
        });
    }

    public void LoadUrl(String url) {
        getObject().loadUrl(url);
    }
}

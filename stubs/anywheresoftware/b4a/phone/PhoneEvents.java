// Stand-in for the B4A Phone library's PhoneEvents: working replacement raising screen on/off events from a BroadcastReceiver.
package anywheresoftware.b4a.phone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.IntentWrapper;

public class PhoneEvents {
    /**
     * Only screen on and off events are raised here and id is ignored; the library's PhoneEvents
     * also raises phone state, battery and connectivity events.
     */
    public void InitializeWithPhoneState(final BA ba, String eventName, Phone.PhoneId id) {
        final String ev = eventName.toLowerCase(BA.cul);
        BroadcastReceiver receiver = new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                IntentWrapper iw = new IntentWrapper();
                iw.setObject(intent);
                ba.raiseEvent(null, ev + (Intent.ACTION_SCREEN_OFF.equals(intent.getAction()) ? "_screenoff" : "_screenon"), iw);
            }
        };
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        Context ctx = BA.applicationContext != null ? BA.applicationContext : ba.context;
        if (Build.VERSION.SDK_INT >= 33)
            ctx.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        else
            ctx.registerReceiver(receiver, filter);
    }
}

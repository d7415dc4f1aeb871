// Stand-in for the B4A Phone library: working replacement on Android's SmsManager, Vibrator and PowerManager.
package anywheresoftware.b4a.phone;

import android.content.Context;
import android.os.PowerManager;
import android.os.Vibrator;
import android.telephony.SmsManager;

import anywheresoftware.b4a.BA;

public class Phone {
    public static class PhoneSms {
        /** Sends a text SMS; sent and delivery notifications are not requested. */
        public static void Send2(String number, String text, boolean sent, boolean delivered) {
            SmsManager.getDefault().sendTextMessage(number, null, text, null, null);
        }
    }

    public static class PhoneVibrate {
        public void Vibrate(BA ba, long ms) {
            ((Vibrator) ba.context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(ms);
        }
    }

    public static class PhoneWakeState {
        private static PowerManager.WakeLock partial;

        public void PartialLock(BA ba) {
            if (partial == null)
                partial = ((PowerManager) ba.context.getSystemService(Context.POWER_SERVICE))
                        .newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "b4a:partial");
            if (!partial.isHeld())
                partial.acquire();
        }

        public void ReleasePartialLock() {
            if (partial != null && partial.isHeld())
                partial.release();
        }
    }

    /**
     * PhoneId, PhoneAccelerometer and PhoneSensors have no members in this stub, while in the B4A
     * Phone library they give device ids and sensor readings.
     */
    public static class PhoneId {
    }

    public static class PhoneAccelerometer {
    }

    public static class PhoneSensors {
    }
}

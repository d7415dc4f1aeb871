// Stand-in for the B4A core runtime's keywords (Common): a working replacement on Android's APIs.
package anywheresoftware.b4a.keywords;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.Toast;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;

import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Arrays;
import java.util.Locale;

public class Common {
    public static final boolean True = true, False = false;
    public static final Object Null = null;
    public static final String CRLF = "\n";
    /**
     * Reading Density in this stub gives 1, or whatever value was last stored, and not the
     * screen's density as in B4A; DipToCurrent alone reads the display metrics, falling back to
     * this field only when there is no application context.
     */
    public static float Density = 1f;
    public static final Colors Colors = null;
    public static final Gravity Gravity = null;
    public static final TypefaceWrapper Typeface = null;
    public static final Bit Bit = null;
    public static final DateTime DateTime = null;
    public static final DialogResponse DialogResponse = null;
    public static final File File = null;

    private static float density() {
        return BA.applicationContext == null ? Density : BA.applicationContext.getResources().getDisplayMetrics().density;
    }

    public static int DipToCurrent(int length) {
        return (int) (density() * length);
    }

    public static int PerXToCurrent(float percent, BA ba) {
        return (int) (size(ba, true) * percent / 100);
    }

    public static int PerYToCurrent(float percent, BA ba) {
        return (int) (size(ba, false) * percent / 100);
    }

    /** The activity layout's width or height, or the screen's when there is none. */
    private static int size(BA ba, boolean width) {
        if (ba.vg != null) {
            android.view.ViewGroup.LayoutParams lp = ba.vg.getLayoutParams();
            int s = lp == null ? -1 : width ? lp.width : lp.height;
            if (s < 0)
                s = width ? ba.vg.getWidth() : ba.vg.getHeight();
            if (s > 0)
                return s;
        }
        android.util.DisplayMetrics dm = ba.context.getResources().getDisplayMetrics();
        return width ? dm.widthPixels : dm.heightPixels;
    }

    public static CanvasWrapper.BitmapWrapper LoadBitmap(String dir, String fileName) throws java.io.IOException {
        CanvasWrapper.BitmapWrapper b = new CanvasWrapper.BitmapWrapper();
        b.Initialize(dir, fileName);
        return b;
    }

    public static void Log(String text) {
        android.util.Log.i("B4A", text);
    }

    public static boolean Not(boolean value) {
        return !value;
    }

    public static double Abs(double value) {
        return Math.abs(value);
    }

    public static int Asc(char c) {
        return c;
    }

    public static List ArrayToList(Object[] array) {
        List l = new List();
        l.setObject(new java.util.ArrayList<Object>(Arrays.asList(array)));
        return l;
    }

    /** Groups thousands with "," and keeps at least minInt integer and at most maxFrac fraction digits. */
    public static String NumberFormat(double number, int minInt, int maxFrac) {
        DecimalFormat f = new DecimalFormat("#,##0", DecimalFormatSymbols.getInstance(Locale.US));
        f.setMinimumIntegerDigits(minInt);
        f.setMaximumFractionDigits(maxFrac);
        return f.format(number);
    }

    public static Object Sender(BA ba) {
        return ba.sharedProcessBA.sender;
    }

    public static void ToastMessageShow(String message, boolean longDuration) {
        Toast.makeText(BA.applicationContext, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    /** Starts an activity given as a module class or as an Intent. */
    public static void StartActivity(BA ba, Object activity) {
        Context ctx = ba.context;
        Intent i = activity instanceof Intent ? (Intent) activity : new Intent(ctx, (Class<?>) activity);
        if (!(ctx instanceof android.app.Activity))
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(i);
    }

    public static void StartService(BA ba, Object service) {
        ba.context.startService(new Intent(ba.context, (Class<?>) service));
    }

    /** Stops the given service; an empty name stops the calling one. */
    public static void StopService(BA ba, Object service) {
        if ("".equals(service)) {
            if (ba.service != null)
                ba.service.stopSelf();
        } else
            ba.context.stopService(new Intent(ba.context, (Class<?>) service));
    }

    public static void DoEvents() {
        Msgbox.pumpPending();
    }

    /** Posts a call of the module's sub. */
    public static void CallSubDelayed(final BA ba, final Object component, final String sub) {
        // Unlike B4A, which first starts a paused activity or stopped service, this stub starts
        // nothing; it only looks up a parameterless method named "_" plus the sub, ignoring case,
        // and calls it as static.
        BA.handler.post(new Runnable() {
            public void run() {
                Class<?> cls = component instanceof Class ? (Class<?>) component : component.getClass();
                for (Method m : cls.getDeclaredMethods()) {
                    if (m.getName().equalsIgnoreCase("_" + sub) && m.getParameterTypes().length == 0) {
                        try {
                            m.invoke(null);
                        } catch (Exception e) {
                            ba.setLastException(e);
                        }
                        return;
                    }
                }
            }
        });
    }

    /** A modal message box: returns the DialogResponse of the button clicked. */
    public static int Msgbox2(String message, String title, String positive, String cancel, String negative,
            Bitmap icon, BA ba) {
        // The icon argument is ignored in this stub, unlike B4A, which draws the bitmap by the
        // title.
        return Msgbox.showAndWait(new AlertDialog.Builder(ba.context).setTitle(title).setMessage(message), positive,
                cancel, negative);
    }

    /** A modal list: returns the index chosen, or DialogResponse.CANCEL. */
    public static int InputList(List items, String title, int checkedItem, BA ba) {
        final int[] result = {DialogResponse.CANCEL};
        CharSequence[] texts = new CharSequence[items.getSize()];
        for (int i = 0; i < texts.length; i++)
            texts[i] = String.valueOf(items.Get(i));
        // The checkedItem argument is ignored in this stub: it shows a plain list with nothing
        // preselected, unlike B4A, which preselects that index.
        AlertDialog d = new AlertDialog.Builder(ba.context).setTitle(title)
                .setItems(texts, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface d, int which) {
                        result[0] = which;
                    }
                }).create();
        Msgbox.showAndWait(d);
        return result[0];
    }
}

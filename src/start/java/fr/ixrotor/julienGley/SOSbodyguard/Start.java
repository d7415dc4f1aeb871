/*
 * Runs the app's launcher screen under Robolectric the way the system would start it, then shows
 * what is on screen in two forms. One is an indented text tree of every view with its id, class,
 * text and visibility; the other is a PNG of the whole window. It finds the launcher activity by
 * asking the package manager for matching activities instead of naming a class, so it starts
 * whatever the manifest declares.
 */
package fr.ixrotor.julienGley.SOSbodyguard;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: launches the manifest's launcher activity under Robolectric as Android would, lets
 * its first layout, create and resume run, prints the views on screen and saves a PNG of it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void start() throws Exception {
        // Limits the query to this app's package, so only its own launcher entry can match.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Takes the first match; if the manifest declares no launcher activity, get(0) throws.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0).get(0);
        launch.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(info.activityInfo.name);
        // setup() runs create, start, post-create, resume and makes the window visible.
        Activity activity = Robolectric.buildActivity(cls, launch).setup().get();
        // Advances the main looper by one second so that posted work, such as the first layout,
        // runs before the capture.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View root = activity.getWindow().getDecorView();
        print(root, "");
        // The bitmap takes the decor view's size, which is set only after the layout above.
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        // The path is relative to the working directory, and the target folder must already exist.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen saved to target/start.png");
    }

    private static void print(View v, String indent) {
        // "-" marks a view without an id. "#" plus the number marks an id whose top byte is 0,
        // which is not a resource id. Any other id is shown by its resource entry name; for
        // example, an id 0x7f0a0012 has top byte 0x7f and is looked up.
        String id = v.getId() == View.NO_ID ? "-" : (v.getId() >>> 24) == 0 ? "#" + v.getId()
                : v.getResources().getResourceEntryName(v.getId());
        // Newlines in the text are escaped, so every view stays on one output line.
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText().toString().replace("\n", "\\n") + "\"" : "";
        System.out.println(indent + id + " " + v.getClass().getSimpleName() + text
                + (v.isShown() ? " shown" : " hidden"));
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                print(((ViewGroup) v).getChildAt(i), indent + "  ");
    }
}

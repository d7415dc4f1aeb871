// Stand-in for the B4A core runtime's Activity object: a working replacement that loads designer
// layouts (Android XML, views placed absolutely), binds their views to the module's fields, wires
// their events and runs the layout's designer script.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;

public class ActivityWrapper extends PanelWrapper {
    public ActivityWrapper() {
    }

    public ActivityWrapper(BA ba, String eventName) {
        setObject(ba.vg);
        innerInitialize(ba, eventName, true);
    }

    public void reinitializeForShell(BA ba, String eventName) {
    }

    public void Finish() {
        ba.activity.finish();
    }

    @SuppressWarnings("deprecation")
    public void LoadLayout(String name, BA ba) throws Exception {
        Context ctx = ba.context;
        String file = name.toLowerCase(BA.cul);
        // This stub looks the layout up as an Android layout resource named by the lowercased
        // name, and throws when there is none. B4A instead reads the designer's .bal file from the
        // assets.
        int id = ctx.getResources().getIdentifier(file, "layout", ctx.getPackageName());
        if (id == 0)
            throw new RuntimeException("Layout not found: " + name);
        ViewGroup root = (ViewGroup) LayoutInflater.from(ctx).inflate(id, null, false);
        int width = getWidth(), height = getHeight();
        LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views = new LinkedHashMap<>();
        while (root.getChildCount() > 0) {
            View v = root.getChildAt(0);
            AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) v.getLayoutParams();
            root.removeViewAt(0);
            AddView(v, lp.x, lp.y, lp.width < 0 ? width : lp.width, lp.height < 0 ? height : lp.height);
            if (v.getId() == View.NO_ID)
                continue;
            String viewName = ctx.getResources().getResourceEntryName(v.getId()).toLowerCase(BA.cul);
            views.put(viewName, new LayoutBuilder.ViewWrapperAndAnchor(bind(ba, viewName, v)));
        }
        Class.forName(ba.activity.getClass().getPackage().getName() + ".designerscripts.LS_" + file)
                .getMethod("LS_general", LinkedHashMap.class, int.class, int.class, float.class)
                .invoke(null, views, width, height, ctx.getResources().getDisplayMetrics().density);
    }

    /** Puts the view into the module's field "_name" (or a new wrapper) and wires its events. */
    @SuppressWarnings({"rawtypes"})
    private static ViewWrapper<?> bind(BA ba, String name, View v) throws Exception {
        ViewWrapper w = null;
        Field f = null;
        try {
            f = ba.activity.getClass().getField("_" + name);
        } catch (NoSuchFieldException e) {
            // a view that no field holds still raises its events
        }
        if (f != null && ViewWrapper.class.isAssignableFrom(f.getType())) {
            w = (ViewWrapper) f.get(ba.activity);
            if (w == null) {
                w = (ViewWrapper) f.getType().getDeclaredConstructor().newInstance();
                f.set(ba.activity, w);
            }
        } else
            w = v instanceof EditText ? new EditTextWrapper() : v instanceof CheckBox ? new CompoundButtonWrapper.CheckBoxWrapper()
                    : v instanceof Button ? new ButtonWrapper() : v instanceof TextView ? new LabelWrapper()
                    : v instanceof ImageView ? new ImageViewWrapper() : v instanceof Spinner ? new SpinnerWrapper()
                    : v instanceof BALayout ? new PanelWrapper() : new ConcreteViewWrapper();
        w.setObject(v);
        w.innerInitialize(ba, name, true);
        return w;
    }
}

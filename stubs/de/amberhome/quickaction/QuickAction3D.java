// Stand-in for the QuickAction library's QuickAction3D: working replacement showing the items in a PopupWindow.
package de.amberhome.quickaction;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import anywheresoftware.b4a.BA;

import java.util.ArrayList;

public class QuickAction3D {
    private BA ba;
    private String eventName;
    private int orientation;
    private final ArrayList<ActionItem> items = new ArrayList<ActionItem>();

    public void Initialize(BA ba, String eventName, int orientation) {
        this.ba = ba;
        this.eventName = eventName.toLowerCase(BA.cul);
        this.orientation = orientation;
        items.clear();
    }

    public void AddActionItem(ActionItem item) {
        items.add(item);
    }

    public ActionItem GetActionItem(int position) {
        return items.get(position);
    }

    /** Shows one clickable view per item below the anchor; a click raises "<event>_click"(position, id). */
    public void Show(View anchor) {
        Context ctx = anchor.getContext();
        LinearLayout content = new LinearLayout(ctx);
        content.setOrientation(orientation == 0 ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        // Items keep their own size; the popup scrolls in its orientation when they don't fit the screen.
        FrameLayout scroller = orientation == 0 ? new HorizontalScrollView(ctx) : new ScrollView(ctx);
        scroller.addView(content);
        final PopupWindow popup = new PopupWindow(scroller, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        for (int i = 0; i < items.size(); i++) {
            final ActionItem item = items.get(i);
            final int position = i;
            TextView tv = new TextView(ctx);
            tv.setText(item.title);
            tv.setTextColor(Color.WHITE);
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(12, 8, 12, 8);
            tv.setCompoundDrawablesWithIntrinsicBounds(null, item.icon, null, null);
            tv.setSelected(item.selected);
            tv.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    popup.dismiss();
                    ba.raiseEvent(null, eventName + "_click", position, item.id);
                }
            });
            content.addView(tv);
        }
        popup.setBackgroundDrawable(new ColorDrawable(Color.DKGRAY));
        popup.setOutsideTouchable(true);
        // The popup is a plain dark drop-down below the anchor with no arrow or animation, and
        // closing it without a click raises no event, unlike the library's QuickAction3D, which
        // raises a dismiss event.
        popup.showAsDropDown(anchor);
    }
}

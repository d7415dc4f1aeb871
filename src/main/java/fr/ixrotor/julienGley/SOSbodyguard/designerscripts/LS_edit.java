/*
 * Centers three views horizontally and gives the long text field a width that leaves a margin of
 * 10 scaled units on each side.
 */
package fr.ixrotor.julienGley.SOSbodyguard.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_edit {

public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.300);
LayoutBuilder.scaleAll(views);
//centering
views.get("label1").vw.setLeft((int)((width)*(0.5d) - (views.get("label1").vw.getWidth())/2));
//centering
views.get("edttitle").vw.setLeft((int)((width)*(0.5d) - (views.get("edttitle").vw.getWidth())/2));
//centering
views.get("label2").vw.setLeft((int)((width)*(0.5d) - (views.get("label2").vw.getWidth())/2));
// The width is set before centering because centering reads it; width 720 at scale 2 gives width
// 680 and left 20.
views.get("edtlongtext").vw.setWidth((int)((width)*1d - ((10)*scale + (10)*scale)));
//centering
views.get("edtlongtext").vw.setLeft((int)((width)*(0.5d) - (views.get("edtlongtext").vw.getWidth())/2));

}
}

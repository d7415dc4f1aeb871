/*
 * Places panel1 below a 50-unit top band, three buttons in thirds along the bottom row, pnlhelp
 * over everything below the band, and btnempty centered. The bottom-row tops and panel1's height
 * read button heights this method never sets.
 */
package fr.ixrotor.julienGley.SOSbodyguard.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_test {

public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.300);
views.get("panel1").vw.setLeft((int)((0)));
views.get("panel1").vw.setWidth((int)((width)*1d - ((0)+(0))));
views.get("panel1").vw.setTop((int)((50)*scale));
// With height 800, scale 2 and btnorder 100 high, panel1 spans tops 100 to 700 and ends where
// btnorder starts.
views.get("panel1").vw.setHeight((int)((height)*1d - ((views.get("btnorder").vw.getHeight()) + (50)*scale)));
//cutting items at the bottom
views.get("btnorder").vw.setTop((int)(((height)*1d) - ((views.get("btnorder").vw.getHeight()))));
views.get("btnorder").vw.setWidth((int)((width)*1d/3d));
views.get("btnorder").vw.setLeft((int)((0)));
//cutting items at the bottom
views.get("btnpause").vw.setTop((int)(((height)*1d) - ((views.get("btnpause").vw.getHeight()))));
views.get("btnpause").vw.setWidth((int)((width)*1d/3d));
// One scaled unit is added, so btnpause starts just past a third of the width.
views.get("btnpause").vw.setLeft((int)((width)*1d/3d + (1)*scale));
//cutting items at the right
views.get("preferences").vw.setLeft((int)(((width)*1d) - ((width)*1d/3d)));
//cutting items at the bottom
views.get("preferences").vw.setTop((int)(((height)*1d) - ((views.get("preferences").vw.getHeight()))));
views.get("preferences").vw.setWidth((int)((width)*1d/3d));
views.get("pnlhelp").vw.setHeight((int)((height)*1d - ((50)*scale)));
//cutting items at the bottom
views.get("pnlhelp").vw.setTop((int)(((height)*1d) - ((views.get("pnlhelp").vw.getHeight()))));
views.get("pnlhelp").vw.setWidth((int)((width)*1d));
views.get("pnlhelp").vw.setLeft((int)((0)));
//centering
views.get("btnempty").vw.setLeft((int)((width)*(0.5d) - (views.get("btnempty").vw.getWidth())/2));
//centering vertically
views.get("btnempty").vw.setTop((int)((height)*(0.5d) - (views.get("btnempty").vw.getHeight())/2));

}
}

/*
 * Lays out one screen: after the shared scaling pass, three buttons split the width into equal
 * thirds in one row and a lock panel covers the whole screen.
 */
package fr.ixrotor.julienGley.SOSbodyguard.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_bodyguardprofile {

public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.300);
LayoutBuilder.scaleAll(views);
// Thirds truncate to int, so width 1000 gives buttons 333 wide at lefts 0, 333 and 666.
views.get("btnsave").vw.setWidth((int)((width)*1d/3d));
views.get("btnsave").vw.setHeight((int)((50)*scale));
views.get("btnsave").vw.setLeft(0);
views.get("btndelete").vw.setWidth((int)((width)*1d/3d));
// Delete and cancel copy save's height, so save's height must be set first.
views.get("btndelete").vw.setHeight(views.get("btnsave").vw.getHeight());
views.get("btndelete").vw.setLeft((int)((width)*1d/3d));
views.get("btncancel").vw.setWidth((int)((width)*1d/3d));
views.get("btncancel").vw.setHeight(views.get("btnsave").vw.getHeight());
views.get("btncancel").vw.setLeft((int)((2)*((width)*1d)/3d));

views.get("pnllock").vw.setWidth((int)((width)*1d));
views.get("pnllock").vw.setHeight((int)((height)*1d));
//top alignment
views.get("pnllock").vw.setTop((int)(0));
//Left Alignment
views.get("pnllock").vw.setLeft((int)(0));




}
}

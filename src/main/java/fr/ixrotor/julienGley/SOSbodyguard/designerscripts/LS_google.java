/*
 * Lays out one screen: mappanel fills the whole screen from the top-left corner, a 100-by-100
 * image sits in that corner, and a text field and a button fill the strip to its right, both in
 * the same rectangle.
 */
package fr.ixrotor.julienGley.SOSbodyguard.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_google {

public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.300);
LayoutBuilder.scaleAll(views);
//top alignment
views.get("mappanel").vw.setTop((int)((0)*scale));
//stretched
views.get("mappanel").vw.setWidth((int)((width)*1d));
views.get("mappanel").vw.setHeight((int)((height)*1d));
//left aligned
views.get("mappanel").vw.setLeft((int)((0)*scale));
//top alignment
views.get("img1").vw.setTop((int)((0)*scale));
views.get("img1").vw.setWidth((int)((100)*scale));
views.get("img1").vw.setHeight((int)((100)*scale));
//left aligned
views.get("img1").vw.setLeft((int)((0)*scale));
//top alignment
views.get("txt1").vw.setTop((int)((0)*scale));
views.get("txt1").vw.setWidth((int)((width)*1d - ((101)*scale)));
views.get("txt1").vw.setHeight((int)((100)*scale));
//left aligned
views.get("txt1").vw.setLeft((int)((101)*scale));
//top alignment
views.get("btn2").vw.setTop((int)((0)*scale));
views.get("btn2").vw.setWidth((int)((width)*1d - ((101)*scale)));
views.get("btn2").vw.setHeight((int)((100)*scale));
//left aligned
views.get("btn2").vw.setLeft((int)((101)*scale));

}
}

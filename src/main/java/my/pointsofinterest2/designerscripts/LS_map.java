/*
 * Centers filterb, favs, new_add and new_marker horizontally and centers panel1 vertically.
 * new_marker is also centered vertically but raised by 38*scale.
 */
package my.pointsofinterest2.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_map {
public static void LS_general(LinkedHashMap <String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
views.get("filterb").vw.setLeft((int)((0.5 * width) - views.get("filterb").vw.getWidth() / 2));
views.get("favs").vw.setLeft((int)((0.5 * width) - views.get("favs").vw.getWidth() / 2));
views.get("new_add").vw.setLeft((int)((0.5 * width) - views.get("new_add").vw.getWidth() / 2));
views.get("new_marker").vw.setLeft((int)((0.5 * width) - views.get("new_marker").vw.getWidth() / 2));
// Example: height 800, scale 2 and a marker height of 40 give a top of 400 - 76 - 20 = 304.
views.get("new_marker").vw.setTop((int)((0.5 * height) - 38.0 * scale - views.get("new_marker").vw.getHeight() / 2));
views.get("panel1").vw.setTop((int)((0.5 * height) - views.get("panel1").vw.getHeight() / 2));
}
}

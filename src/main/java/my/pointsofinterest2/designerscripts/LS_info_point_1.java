/*
 * Centers pointpanel and liv horizontally on the layout width. Each named view must be in the map,
 * or get returns null and the call throws.
 */
package my.pointsofinterest2.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_info_point_1 {
public static void LS_general(LinkedHashMap <String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
views.get("pointpanel").vw.setLeft((int)((0.5 * width) - views.get("pointpanel").vw.getWidth() / 2));
views.get("liv").vw.setLeft((int)((0.5 * width) - views.get("liv").vw.getWidth() / 2));
}
}

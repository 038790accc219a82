/*
 * Centers liv and ratingbar1 horizontally by subtracting half of each view's current width from
 * the midpoint; vertical positions and sizes are left as they are.
 */
package my.pointsofinterest2.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_point_tab1_1 {
public static void LS_general(LinkedHashMap <String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
views.get("liv").vw.setLeft((int)((0.5 * width) - views.get("liv").vw.getWidth() / 2));
views.get("ratingbar1").vw.setLeft((int)((0.5 * width) - views.get("ratingbar1").vw.getWidth() / 2));
}
}

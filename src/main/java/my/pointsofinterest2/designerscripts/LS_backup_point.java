/*
 * Centers pointpanel and liv horizontally: each left edge becomes half the layout width minus half
 * that view's own width.
 */
package my.pointsofinterest2.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_backup_point {
public static void LS_general(LinkedHashMap <String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
views.get("pointpanel").vw.setLeft((int)(width * 0.5 - views.get("pointpanel").vw.getWidth() / 2));
views.get("liv").vw.setLeft((int)(width * 0.5 - views.get("liv").vw.getWidth() / 2));
}
}

/*
 * Centers driverpanel horizontally: its left edge becomes half the layout width minus half its own
 * width, so a width of 720 and a panel of 600 give 60.
 */
package my.pointsofinterest2.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_info_driver {
public static void LS_general(LinkedHashMap <String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
views.get("driverpanel").vw.setLeft((int)((0.5) * width - views.get("driverpanel").vw.getWidth() / 2));
}
}

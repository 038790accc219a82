/*
 * Centers newcommentratingbar horizontally: its left edge becomes half the layout width minus half
 * its own width, and its other dimensions stay unchanged.
 */
package my.pointsofinterest2.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_point_tab2_2 {
public static void LS_general(LinkedHashMap <String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
views.get("newcommentratingbar").vw.setLeft((int)((0.5 * width) - views.get("newcommentratingbar").vw.getWidth() / 2));
}
}

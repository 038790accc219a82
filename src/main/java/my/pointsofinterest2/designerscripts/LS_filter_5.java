/*
 * Sets the layout scale rate, then has LayoutBuilder scale every view in the map; width, height
 * and scale go unused.
 */
package my.pointsofinterest2.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_filter_5 {
public static void LS_general(LinkedHashMap <String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
}
}

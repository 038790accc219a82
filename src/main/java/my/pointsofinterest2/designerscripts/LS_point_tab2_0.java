/*
 * Stretches newcomment across the full width minus a 5*scale margin on each side, so width 400 and
 * scale 2 give left 10 and width 380.
 */
package my.pointsofinterest2.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_point_tab2_0 {
public static void LS_general(LinkedHashMap <String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
views.get("newcomment").vw.setLeft((int)(0.0 * width + 5.0 * scale));
views.get("newcomment").vw.setWidth((int)(1.0 * width - 5.0 * scale - (0.0 * width + 5.0 * scale)));
}
}

/*
 * Splits the width into two side-by-side halves for coordinates and bad, with 5*scale outer
 * margins and a 5*scale gap between them.
 */
package my.pointsofinterest2.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_point_tab1_0 {
public static void LS_general(LinkedHashMap <String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
// Example: width 400 and scale 2 give coordinates from 10 to 195 and bad from 205 to 390, each 185
// wide.
views.get("coordinates").vw.setLeft((int)(0.0 * width + 5.0 * scale));
views.get("coordinates").vw.setWidth((int)(0.5 * width - 2.5 * scale - (0.0 * width + 5.0 * scale)));
views.get("bad").vw.setLeft((int)(0.5 * width + 2.5 * scale));
views.get("bad").vw.setWidth((int)(1.0 * width - 5.0 * scale - (0.5 * width + 2.5 * scale)));
}
}

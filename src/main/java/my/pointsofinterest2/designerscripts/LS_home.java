/*
 * Splits home_panel among three buttons. One method stacks them vertically, each about a third of
 * the panel's height; the other lines them up horizontally by width. In both, the buttons are
 * chained from button1 with 5*scale gaps.
 */
package my.pointsofinterest2.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_home {
public static void LS_320x569_1(LinkedHashMap <String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
// Each top is computed from the previous button's top and its already-updated height, so these
// lines must run in this order. Example: panel height 600 and scale 2 give heights 186, 188 and
// 186 with gaps of 10, spanning 580 from button1's top.
views.get("button1").vw.setHeight((int)(views.get("home_panel").vw.getHeight() / 3.0 - 7.0 * scale));
views.get("button2").vw.setTop((int)((views.get("button1").vw.getTop()) + (views.get("button1").vw.getHeight()) + 5.0 * scale));
views.get("button2").vw.setHeight((int)(views.get("home_panel").vw.getHeight() / 3.0 - 6.0 * scale));
views.get("button3").vw.setTop((int)((views.get("button2").vw.getTop()) + (views.get("button2").vw.getHeight()) + 5.0 * scale));
views.get("button3").vw.setHeight((int)(views.get("home_panel").vw.getHeight() / 3.0 - 7.0 * scale));
}
public static void LS_569x320_1(LinkedHashMap <String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
// Uses the same chaining as the vertical method, with left and width in place of top and height.
views.get("button1").vw.setWidth((int)(views.get("home_panel").vw.getWidth() / 3.0 - 7.0 * scale));
views.get("button2").vw.setLeft((int)((views.get("button1").vw.getLeft()) + (views.get("button1").vw.getWidth()) + 5.0 * scale));
views.get("button2").vw.setWidth((int)(views.get("home_panel").vw.getWidth() / 3.0 - 6.0 * scale));
views.get("button3").vw.setLeft((int)((views.get("button2").vw.getLeft()) + (views.get("button2").vw.getWidth()) + 5.0 * scale));
views.get("button3").vw.setWidth((int)(views.get("home_panel").vw.getWidth() / 3.0 - 7.0 * scale));
}
}

// Stand-in for B4A's Gravity keyword (Android's Gravity values).
package anywheresoftware.b4a.keywords.constants;

public class Gravity {
	public static final int CENTER = 17, LEFT = 3, RIGHT = 5, TOP = 48, BOTTOM = 80, CENTER_VERTICAL = 16;
}

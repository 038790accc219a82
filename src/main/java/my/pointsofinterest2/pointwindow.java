/*
 * Shows one point's row, which must be in _pointdata before the screen opens. Five layouts are
 * stacked as equal bands. Their labels get the coordinates, the name with its description, and the
 * login with its date. The bad button asks starter to raise that point's bad count.
 */
package my.pointsofinterest2;

import anywheresoftware.b4a.ActivityModule;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.collections.Map;

/** Shows the chosen point (_pointdata) on its pages; bad reports the point. */
public class pointwindow extends ActivityModule {
public static BA processBA;
public static pointwindow mostCurrent;
public static Map _pointdata = null;
public LabelWrapper _coordinates = null;
public LabelWrapper _liv = null;
public LabelWrapper _author = null;
public static Class<?> getObject() {
return pointwindow.class;
}
public static String  _process_globals() throws Exception{
_pointdata = new Map();
return "";
}
public static String  _activity_create(boolean _firsttime) throws Exception{
String[] _pages = new String[] {"point_tab1_0", "point_tab1_1", "point_tab2_0", "point_tab2_2", "point_tab3_0"};
// Each band gets a fifth of the screen height. On a 1920 px screen that is 384 px, at y = 0, 384,
// 768, 1152 and 1536.
int _h = Common.PerYToCurrent(100.0F, mostCurrent.activityBA) / _pages.length;
for (int _i = 0; _i < _pages.length; _i++) {
PanelWrapper _p = new PanelWrapper();
_p.Initialize(mostCurrent.activityBA, "");
mostCurrent._activity.AddView(_p.getObject(), 0, _i * _h, Common.PerXToCurrent(100.0F, mostCurrent.activityBA), _h);
_p.LoadLayout(_pages[_i], mostCurrent.activityBA);
}
// These labels are filled in by the layouts, so the texts can be set only after all five pages are
// loaded.
mostCurrent._coordinates.setText(BA.ObjectToCharSequence(_pointdata.Get("lat") + ", " + _pointdata.Get("lon")));
mostCurrent._liv.setText(BA.ObjectToCharSequence(_pointdata.Get("name") + "\n" + _pointdata.Get("description")));
mostCurrent._author.setText(BA.ObjectToCharSequence(_pointdata.Get("login") + "\n" + _pointdata.Get("date")));
return "";
}
public static String  _bad_click() throws Exception{
// Parsing through a double accepts 12 or 12.0; either way the update targets id=12.
Common.CallSubDelayed3(processBA, starter.getObject(), "ExecuteRemoteQuery",
		"UPDATE `points` SET `bad`=`bad`+1 WHERE `id`=" + (int) Double.parseDouble(BA.ObjectToString(_pointdata.Get("id"))), "Bad point");
return "";
}
}

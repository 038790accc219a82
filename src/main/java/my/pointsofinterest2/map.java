/*
 * Runs the map screen in one of three modes, read from starter._mapmode. Once the map is ready it
 * centres on the last location and, for drivers or points, asks starter to run a remote query. The
 * result lists come back through _get_drivers or _get_points and become markers tagged with their
 * rows. A marker click shows its row in _panel1, and for a point it also asks for the full row.
 * The filter button turns _panel1 into nine checkboxes, whose changes rewrite _pointtypes and send
 * the points query again.
 */
package my.pointsofinterest2;

import android.widget.CheckBox;

import anywheresoftware.b4a.ActivityModule;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.MapFragmentWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

import de.donmanfred.AVLoadingIndicatorViewWrapper;

/** The map, by starter._mapmode: the drivers, the points (filtered by type), or a new point at the map centre. */
public class map extends ActivityModule {
public static BA processBA;
public static map mostCurrent;
public static List _driverlist2 = null;
public static List _filteredpoints = null;
/**
 * The types go into the query's IN list, separated by commas. The list starts with all nine, and
 * because it is static it keeps the filter across visits to the screen within one process.
 */
public static String _pointtypes = "";
/**
 * True while _filterb_click sets the checkboxes, so the change events this fires are ignored.
 */
public static boolean _filling = false;
public MapFragmentWrapper _mapfragment1 = null;
public MapFragmentWrapper.GoogleMapWrapper _gmap = null;
public PanelWrapper _panel1 = null;
public PanelWrapper _loadingpanel = null;
public ButtonWrapper _filterb = null;
public ButtonWrapper _new_add = null;
public ViewWrapper _new_marker = null;
public LabelWrapper _driverinfo = null;
public LabelWrapper _liv = null;
public static Class<?> getObject() {
return map.class;
}
public static String  _process_globals() throws Exception{
_driverlist2 = new List();
_filteredpoints = new List();
_pointtypes = "1,2,3,4,5,6,7,8,9";
return "";
}
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("map", mostCurrent.activityBA);
// The add button and the centre marker appear only in newpoint mode, and the filter only in points
// mode. The info panel stays hidden until a marker or the filter is clicked.
mostCurrent._new_add.setVisible(starter._mapmode.equals("newpoint"));
mostCurrent._new_marker.setVisible(starter._mapmode.equals("newpoint"));
mostCurrent._filterb.setVisible(starter._mapmode.equals("points"));
mostCurrent._panel1.setVisible(false);
return "";
}
public static String  _mapfragment1_ready() throws Exception{
mostCurrent._gmap = mostCurrent._mapfragment1.GetMap();
MapFragmentWrapper.CameraPositionWrapper _cp = new MapFragmentWrapper.CameraPositionWrapper();
_cp.Initialize(starter._lastlocation.getLatitude(), starter._lastlocation.getLongitude(), 12);
mostCurrent._gmap.MoveCamera(_cp);
// drivers maps to 0 and points to 1. Any other mode, such as newpoint, gets -1 and sends no query.
switch (BA.switchObjectToInt(starter._mapmode, "drivers", "points")) {
case 0: {
_loading_show();
Common.CallSubDelayed3(processBA, starter.getObject(), "ExecuteRemoteQuery",
		"SELECT `login`, `lat`, `lon`, `name`, `phone`, `transport`, `marker`, `status` FROM `users_map`", "Drivers map");
break; }
case 1: {
_send_points();
break; }
}
return "";
}
public static String  _send_points() throws Exception{
_loading_show();
// An empty filter is sent as IN (0), which keeps the SQL valid; types 1,3 give IN (1,3).
Common.CallSubDelayed3(processBA, starter.getObject(), "ExecuteRemoteQuery",
		"SELECT `id`, `type`, `lat`, `lon`, `name` FROM `points` WHERE `type` IN (" + (_pointtypes.equals("") ? "0" : _pointtypes) + ")",
		"Points map");
return "";
}
public static String  _add_markers(List _list) throws Exception{
// Clearing first makes each result list replace all markers instead of adding to them.
mostCurrent._gmap.Clear();
for (int _i = 0; _i < _list.getSize(); _i++) {
Map _m = (Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap) _list.Get(_i));
// lat and lon are parsed from the row values as text. The whole row map becomes the marker's tag,
// which _mapfragment1_markerclick reads back.
mostCurrent._gmap.AddMarker(Double.parseDouble(BA.ObjectToString(_m.Get("lat"))), Double.parseDouble(BA.ObjectToString(_m.Get("lon"))),
		BA.ObjectToString(_m.Get("name"))).setTag(_m);
}
return "";
}
public static String  _get_drivers(List _list) throws Exception{
return _add_markers(_list);
}
public static String  _get_points(List _list) throws Exception{
return _add_markers(_list);
}
public static boolean  _mapfragment1_markerclick(MapFragmentWrapper.MarkerWrapper _marker) throws Exception{
Map _m = (Map) _marker.getTag();
// The panel is emptied before each layout load, so an info layout never stacks on another one or
// on the filter rows.
mostCurrent._panel1.RemoveAllViews();
mostCurrent._panel1.setVisible(true);
if (starter._mapmode.equals("drivers")) {
mostCurrent._panel1.LoadLayout("info_driver", mostCurrent.activityBA);
mostCurrent._driverinfo.setText(BA.ObjectToCharSequence(_m.Get("name") + "\n" + _m.Get("phone") + "\n" + _m.Get("transport") + "\n" + _m.Get("status")));
} else {
mostCurrent._panel1.LoadLayout("info_point_1", mostCurrent.activityBA);
mostCurrent._liv.setText(BA.ObjectToCharSequence(_m.Get("name")));
_loading_show();
// Parsing through a double accepts both 12 and 12.0; the int cast then gives id=12.
Common.CallSubDelayed3(processBA, starter.getObject(), "ExecuteRemoteQuery",
		"SELECT * FROM `points` WHERE `id`=" + (int) Double.parseDouble(BA.ObjectToString(_m.Get("id"))), "Point info");
}
return true;
}
public static String  _filterb_click() throws Exception{
mostCurrent._panel1.RemoveAllViews();
mostCurrent._panel1.setVisible(true);
// Nine equal rows fill the panel. A 900 px panel gives rows of 100 px at y = 0, 100, …, 800.
int _h = mostCurrent._panel1.getHeight() / 9;
_filling = true;
for (int _i = 1; _i <= 9; _i++) {
PanelWrapper _p = new PanelWrapper();
_p.Initialize(mostCurrent.activityBA, "");
mostCurrent._panel1.AddView(_p.getObject(), 0, (_i - 1) * _h, mostCurrent._panel1.getWidth(), _h);
// The first view of each filter_i layout must be its CheckBox. Wrapping both sides in commas
// matches whole entries only: ",1,3,4," contains ",3," but not ",2,".
_p.LoadLayout("filter_" + _i, mostCurrent.activityBA);
((CheckBox) _p.GetView(0).getObject()).setChecked(("," + _pointtypes + ",").contains("," + _i + ","));
}
_filling = false;
return "";
}
public static String  _filter_checkedchange(boolean _checked) throws Exception{
if (_filling) {
return "";
}
// The list is rebuilt from all nine boxes in view order, so view i stands for type i+1. Unchecking
// the second box out of nine gives 1,3,4,5,6,7,8,9.
_pointtypes = "";
for (int _i = 0; _i < mostCurrent._panel1.getNumberOfViews(); _i++) {
PanelWrapper _p = (PanelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), mostCurrent._panel1.GetView(_i).getObject());
if (((CheckBox) _p.GetView(0).getObject()).isChecked()) {
_pointtypes = _pointtypes + (_pointtypes.equals("") ? "" : ",") + (_i + 1);
}
}
_send_points();
return "";
}
public static String  _new_add_click() throws Exception{
// The camera target is the centre of the map. The point is stored as type 1, with the saved name
// and login and the server's NOW().
MapFragmentWrapper.LatLngWrapper _target = mostCurrent._gmap.getCameraPosition().getTarget();
Common.CallSubDelayed3(processBA, starter.getObject(), "ExecuteRemoteQuery",
		"INSERT INTO `points` (`type`,`lat`,`lon`,`name`,`login`,`date`) VALUES (1,'" + BA.NumberToString(_target.getLatitude()) + "','"
		+ BA.NumberToString(_target.getLongitude()) + "','" + main.escapeSql(starter._preferences.GetString("name")) + "','"
		+ main.escapeSql(starter._preferences.GetString("login")) + "',NOW())", "Insert point");
return "";
}
public static String  _loading_show() throws Exception{
mostCurrent._loadingpanel = new PanelWrapper();
mostCurrent._loadingpanel.Initialize(mostCurrent.activityBA, "");
mostCurrent._loadingpanel.setColor(Colors.ARGB(160, 0, 0, 0));
AVLoadingIndicatorViewWrapper _indicator = new AVLoadingIndicatorViewWrapper();
_indicator.Initialize(processBA, 0);
_indicator.setIndicatorColor(Colors.White);
// The 150 px indicator is placed near the centre at 50% width − 75 and 50% height − 70. On a 1080
// x 1920 screen that is (465, 890).
mostCurrent._loadingpanel.AddView(_indicator.getObject(), Common.PerXToCurrent(50.0F, mostCurrent.activityBA) - 75,
		Common.PerYToCurrent(50.0F, mostCurrent.activityBA) - 70, 150, 150);
LabelWrapper _l = new LabelWrapper();
_l.Initialize(mostCurrent.activityBA, "");
_l.setTextColor(Colors.White);
// The label sits below the indicator, across the full width. Because it is the second view added,
// _loading_text finds it as view 1.
mostCurrent._loadingpanel.AddView(_l.getObject(), 0, Common.PerYToCurrent(50.0F, mostCurrent.activityBA) + 90,
		Common.PerXToCurrent(100.0F, mostCurrent.activityBA), 200);
mostCurrent._activity.AddView(mostCurrent._loadingpanel.getObject(), 0, 0,
		Common.PerXToCurrent(100.0F, mostCurrent.activityBA), Common.PerYToCurrent(100.0F, mostCurrent.activityBA));
return "";
}
public static String  _loading_close() throws Exception{
// Only a panel built by _loading_show is removed; with none shown this does nothing.
if (mostCurrent._loadingpanel != null && mostCurrent._loadingpanel.IsInitialized()) {
mostCurrent._loadingpanel.RemoveView();
}
return "";
}
public static String  _loading_text(String _text) throws Exception{
if (mostCurrent._loadingpanel != null && mostCurrent._loadingpanel.IsInitialized()) {
((android.widget.TextView) mostCurrent._loadingpanel.GetView(1).getObject()).setText(_text);
}
return "";
}
}

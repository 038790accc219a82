/*
 * Builds four status buttons, and on a click stores the chosen status and sends it. The button's
 * tag becomes the marker and its text the status. Both are saved in starter's preferences with the
 * current time and written to users_map for the user's login, and then the screen closes.
 */
package my.pointsofinterest2;

import android.widget.Button;

import anywheresoftware.b4a.ActivityModule;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.ButtonWrapper;

/** Sets the user's status (icon 666, 777, 778 or 779, its text and time) and sends it to the server. */
public class sos extends ActivityModule {
public static BA processBA;
public static sos mostCurrent;
public static Class<?> getObject() {
return sos.class;
}
public static String  _process_globals() throws Exception{
return "";
}
public static String  _activity_create(boolean _firsttime) throws Exception{
String[] _icons = new String[] {"666", "777", "778", "779"};
for (int _i = 0; _i < _icons.length; _i++) {
ButtonWrapper _b = new ButtonWrapper();
// All buttons share the status event prefix, so every click goes to _status_click. Their texts
// come from the localizer keys sos_ plus the icon code.
_b.Initialize(mostCurrent.activityBA, "status");
_b.setText(BA.ObjectToCharSequence(starter._localizer._gettext("sos_" + _icons[_i]).getObject()));
_b.setTag(_icons[_i]);
// Rows are 60 dip high and start every 70 dip from 20 dip, so the fourth starts at 230 dip. There
// is a 20 dip margin on both sides.
mostCurrent._activity.AddView(_b.getObject(), Common.DipToCurrent(20), Common.DipToCurrent(20 + 70 * _i),
		Common.PerXToCurrent(100.0F, mostCurrent.activityBA) - Common.DipToCurrent(40), Common.DipToCurrent(60));
}
return "";
}
public static String  _status_click() throws Exception{
ButtonWrapper _b = new ButtonWrapper();
// Sender is the clicked button, so its tag and text pick the status.
_b.setObject((Button) Common.Sender(mostCurrent.activityBA));
starter._preferences.SetString("status_icon", BA.ObjectToString(_b.getTag()));
starter._preferences.SetString("status_text", _b.getText());
starter._preferences.SetString("status_time", BA.NumberToString(DateTime.getNow()));
Common.CallSubDelayed3(processBA, starter.getObject(), "ExecuteRemoteQuery",
		"UPDATE `users_map` SET `marker`='" + main.escapeSql(BA.ObjectToString(_b.getTag())) + "', `status`='"
		+ main.escapeSql(_b.getText()) + "' WHERE `login`='" + main.escapeSql(starter._preferences.GetString("login")) + "'",
		"Status");
mostCurrent._activity.Finish();
return "";
}
}

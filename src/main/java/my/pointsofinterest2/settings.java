/*
 * Fills the settings layout from the stored preferences on create and writes every field back on
 * pause. Changes are therefore saved when the screen pauses, except switch1, which is saved as
 * soon as it is checked. The language is stored as a spinner index, and its code is passed to
 * starter's localizer on pause.
 */
package my.pointsofinterest2;

import anywheresoftware.b4a.ActivityModule;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.CompoundButtonWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.SpinnerWrapper;

import de.amberhome.preferences.PreferenceManagerWrapper;

/** Edits the preferences that the app reads; the language is an index into _languages. */
public class settings extends ActivityModule {
public static BA processBA;
public static settings mostCurrent;
public static PreferenceManagerWrapper _preferences = null;
/**
 * _languages fills the spinner and is also indexed by the stored number, so its order fixes what
 * each saved index means.
 */
public static String[] _languages = null;
public static String[] _languagecodes = null;
public EditTextWrapper _name = null;
public EditTextWrapper _phone = null;
public EditTextWrapper _tipauto = null;
public EditTextWrapper _country = null;
public SpinnerWrapper _lang = null;
public CompoundButtonWrapper.CheckBoxWrapper _switch1 = null;
public CompoundButtonWrapper.CheckBoxWrapper _sosbutton = null;
public CompoundButtonWrapper.CheckBoxWrapper _sosmove = null;
public static Class<?> getObject() {
return settings.class;
}
public static String  _process_globals() throws Exception{
_preferences = new PreferenceManagerWrapper();
_languages = new String[] {"ru", "en"};
_languagecodes = new String[] {"ru", "en"};
return "";
}
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("settings", mostCurrent.activityBA);
mostCurrent._lang.AddAll(java.util.Arrays.asList(_languages));
mostCurrent._name.setText(_preferences.GetString("name"));
mostCurrent._phone.setText(_preferences.GetString("phone"));
mostCurrent._tipauto.setText(_preferences.GetString("tipauto"));
mostCurrent._country.setText(_preferences.GetString("country"));
// A missing lang defaults to 0, the first language. Parsing through a double accepts "1" or "1.0",
// and the cast gives index 1.
mostCurrent._lang.setSelectedIndex((int) (Double.parseDouble(_preferences.GetString2("lang", "0"))));
mostCurrent._switch1.setChecked(_preferences.GetBoolean("switch1"));
mostCurrent._sosbutton.setChecked(_preferences.GetBoolean("SOSbutton"));
mostCurrent._sosmove.setChecked(_preferences.GetBoolean("SOSmove"));
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
_preferences.SetString("name", mostCurrent._name.getText());
_preferences.SetString("phone", mostCurrent._phone.getText());
_preferences.SetString("tipauto", mostCurrent._tipauto.getText());
_preferences.SetString("country", mostCurrent._country.getText());
// The index is stored as text, which GetString2 reads back on the next create.
_preferences.SetString("lang", BA.NumberToString(mostCurrent._lang.getSelectedIndex()));
_preferences.SetBoolean("switch1", mostCurrent._switch1.getChecked());
_preferences.SetBoolean("SOSbutton", mostCurrent._sosbutton.getChecked());
_preferences.SetBoolean("SOSmove", mostCurrent._sosmove.getChecked());
// This changes the language of starter's shared localizer, so later _gettext calls use the new
// code; index 1 selects en.
starter._localizer.setLanguage(_languages[mostCurrent._lang.getSelectedIndex()]);
return "";
}
public static String  _switch1_checkedchange(boolean _checked) throws Exception{
// Unchecking writes nothing here, so false is saved only on pause. Checking saves true at once,
// asks main for the battery optimisation request and starts starter.
if (_checked) {
_preferences.SetBoolean("switch1", true);
Common.CallSubDelayed(processBA, main.getObject(), "Request_Ignore_Battery_Optimizations");
Common.StartService(processBA, starter.getObject());
}
return "";
}
}

// Stand-in for the preferences library: the app's default SharedPreferences.
package de.amberhome.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import anywheresoftware.b4a.BA;

public class PreferenceManagerWrapper {
	private static SharedPreferences prefs() {
		return BA.applicationContext.getSharedPreferences(BA.packageName + "_preferences", Context.MODE_PRIVATE);
	}

	public String GetString(String key) {
		return GetString2(key, "");
	}

	public String GetString2(String key, String defaultValue) {
		return prefs().getString(key, defaultValue);
	}

	public void SetString(String key, String value) {
		prefs().edit().putString(key, value).commit();
	}

	public boolean GetBoolean(String key) {
		return prefs().getBoolean(key, false);
	}

	public void SetBoolean(String key, boolean value) {
		prefs().edit().putBoolean(key, value).commit();
	}

	public int GetInt2(String key, int defaultValue) {
		return prefs().getInt(key, defaultValue);
	}

	public void SetInt(String key, int value) {
		prefs().edit().putInt(key, value).commit();
	}
}

/*
 * Looks up display texts in a bundled SQLite file. _initialize copies the file into internal
 * storage and opens it read-only, setLanguage picks the lang value to match, and _gettext queries
 * by key and language.
 */
package my.pointsofinterest2;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.CSBuilder;
import anywheresoftware.b4a.objects.streams.File;

/** The app's texts by key, in the chosen language, from the SQLite table strings(key, lang, value). */
public class localizator {
public SQLiteDatabase _db = null;
public String _language = "";
public String  _initialize(BA _ba,String _dir,String _filename) throws Exception{
// A file already in internal storage is kept; the bundled one is copied only the first time.
if (!new java.io.File(File.getDirInternal(), _filename).exists()) {
File.Copy(_dir, _filename, File.getDirInternal(), _filename);
}
_db = SQLiteDatabase.openDatabase(File.getDirInternal() + "/" + _filename, null, SQLiteDatabase.OPEN_READONLY);
return "";
}
public void setLanguage(String _lang) {
_language = _lang;
}
/** The text of the key in the chosen language; the key itself when it has none. */
public CSBuilder  _gettext(String _key) {
String _text = _key;
Cursor _c = _db.rawQuery("SELECT value FROM strings WHERE key = ? AND lang = ?", new String[] {_key, _language});
// With no matching row the key itself is the text, so sos_666 with no row comes back as sos_666.
if (_c.moveToFirst()) {
_text = _c.getString(0);
}
_c.close();
return new CSBuilder().Initialize().Append(_text);
}
}

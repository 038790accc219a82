// Stand-in for B4A's Application keyword: the package's version.
package anywheresoftware.b4a.keywords;

import anywheresoftware.b4a.BA;

public class B4AApplication {
	public static int getVersionCode() {
		try {
			return BA.applicationContext.getPackageManager().getPackageInfo(BA.packageName, 0).versionCode;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}

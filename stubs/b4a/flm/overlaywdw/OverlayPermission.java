// Stand-in for the B4A OverlayWindow library's OverlayPermission, over Settings.canDrawOverlays.
package b4a.flm.overlaywdw;

import android.os.Build;
import android.provider.Settings;

import anywheresoftware.b4a.BA;

public class OverlayPermission {
	public boolean IsAllowed(BA ba) {
		return Build.VERSION.SDK_INT < 23 || Settings.canDrawOverlays(ba.context);
	}
}

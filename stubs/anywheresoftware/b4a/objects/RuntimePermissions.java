// Stand-in for B4A's RuntimePermissions, over ContextCompat and ActivityCompat.
package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import anywheresoftware.b4a.BA;

public class RuntimePermissions {
	public boolean Check(String permission) {
		return ContextCompat.checkSelfPermission(BA.applicationContext, permission)
				== PackageManager.PERMISSION_GRANTED;
	}

	/** Raises Activity_PermissionResult at once if granted, else asks the current activity to request it. */
	public void CheckAndRequest(BA ba, String permission) {
		if (Check(permission)) {
			ba.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true,
					new Object[] {permission, true});
			return;
		}
		Activity activity = ba.activity != null ? ba.activity : ba.sharedProcessBA.activityBA.get().activity;
		ActivityCompat.requestPermissions(activity, new String[] {permission}, 1);
	}
}

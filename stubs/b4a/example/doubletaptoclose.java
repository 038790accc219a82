// Stand-in for the DoubleTapToClose class: the first tap shows a message, a second one within the interval closes.
package b4a.example;

import android.os.SystemClock;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class doubletaptoclose {
	private BA ba;
	private String message, beforeCloseSub;
	private Object module;
	private long interval, lastTap = -1;

	public String _initialize(BA ba, String message, Object module, String beforeCloseSub, int toastDuration,
			int interval) {
		this.ba = ba;
		this.message = message;
		this.module = module;
		this.beforeCloseSub = beforeCloseSub;
		this.interval = interval;
		return "";
	}

	public String _taptoclose() {
		long now = SystemClock.uptimeMillis();
		if (lastTap >= 0 && now - lastTap < interval) {
			if (Common.SubExists(ba, module, beforeCloseSub))
				Common.CallSubNew(ba, module, beforeCloseSub);
			Common.getComponentBA(module).sharedProcessBA.activityBA.get().activity.finish();
		} else {
			lastTap = now;
			Common.ToastMessageShow(message, false);
		}
		return "";
	}
}

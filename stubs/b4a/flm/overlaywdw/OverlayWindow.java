// Stand-in for the B4A OverlayWindow library (b4a.flm.overlaywdw), over Android's WindowManager.
package b4a.flm.overlaywdw;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.PanelWrapper;

public class OverlayWindow {
	private final PanelWrapper panel = new PanelWrapper();
	private WindowManager windowManager;
	private WindowManager.LayoutParams params;
	private boolean open;

	public void Initialize(final BA ba, int x, int y, int width, int height, String eventName) {
		final String event = eventName.toLowerCase(BA.cul) + "_touch";
		panel.Initialize(ba, eventName);
		panel.getObject().setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent e) {
				ba.raiseEvent(panel.getObject(), event, e.getActionMasked(), e.getX(), e.getY(), e.getRawX(),
						e.getRawY());
				return true;
			}
		});
		windowManager = (WindowManager) ba.context.getSystemService(Context.WINDOW_SERVICE);
		params = new WindowManager.LayoutParams(width, height,
				Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
						: WindowManager.LayoutParams.TYPE_PHONE,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
		params.gravity = Gravity.TOP | Gravity.LEFT;
		params.x = x;
		params.y = y;
	}

	public void Open() {
		if (!open)
			windowManager.addView(panel.getObject(), params);
		open = true;
	}

	public void Close() {
		if (open)
			windowManager.removeView(panel.getObject());
		open = false;
	}

	public int getX() {
		return params.x;
	}

	public int getY() {
		return params.y;
	}

	public void SetPosition(int x, int y) {
		params.x = x;
		params.y = y;
		if (open)
			windowManager.updateViewLayout(panel.getObject(), params);
	}

	public PanelWrapper getPanel() {
		return panel;
	}
}

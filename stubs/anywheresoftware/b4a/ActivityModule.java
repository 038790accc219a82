// Stand-in for the code that B4A generates into every activity module: the module's process BA, its BALayout, and
// the Globals, Activity_Create, Activity_Resume, Activity_Pause and Activity_KeyPress events. A module declares
// public static BA processBA and public static <module> mostCurrent, which this sets.
package anywheresoftware.b4a;

import android.os.Bundle;
import android.view.KeyEvent;

import androidx.appcompat.app.AppCompatActivity;

import anywheresoftware.b4a.objects.ActivityWrapper;

import java.lang.ref.WeakReference;
import java.util.HashSet;

public abstract class ActivityModule extends AppCompatActivity {
	private static final HashSet<Class<?>> created = new HashSet<Class<?>>();
	public BALayout layout;
	public BA activityBA;
	public ActivityWrapper _activity;

	private BA processBA() {
		try {
			return (BA) getClass().getField("processBA").get(null);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	private void setStatic(String name, Object value) {
		try {
			getClass().getField(name).set(null, value);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (processBA() == null) {
			BA ba = new BA(getApplicationContext(), null, null, getPackageName(), getClass().getName());
			ba.loadHtSubs(getClass());
			setStatic("processBA", ba);
		}
		setStatic("mostCurrent", this);
		layout = new BALayout(this);
		setContentView(layout);
		BA.handler.post(new Runnable() {
			public void run() {
				if (layout.getWidth() == 0)
					BA.handler.postDelayed(this, 5);
				else
					afterFirstLayout();
			}
		});
	}

	private void afterFirstLayout() {
		BA processBA = processBA();
		activityBA = new BA(this, layout, processBA, getPackageName(), getClass().getName());
		processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
		_activity = new ActivityWrapper(activityBA, "activity");
		processBA.raiseEvent2(null, true, "globals", false);
		processBA.raiseEvent2(null, true, "activity_create", false, created.add(getClass()));
		processBA.setActivityPaused(false);
		processBA.raiseEvent(null, "activity_resume");
	}

	@Override
	public void onResume() {
		super.onResume();
		setStatic("mostCurrent", this);
		if (activityBA != null)
			BA.handler.post(new Runnable() {
				public void run() {
					processBA().setActivityPaused(false);
					processBA().raiseEvent(null, "activity_resume");
				}
			});
	}

	@Override
	public void onPause() {
		super.onPause();
		if (activityBA == null)
			return;
		Msgbox.dismiss(true);
		processBA().raiseEvent2(_activity, true, "activity_pause", false, isFinishing());
		processBA().setActivityPaused(true);
		setStatic("mostCurrent", null);
		Msgbox.isDismissing = false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Object handled = processBA().raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
		return Boolean.TRUE.equals(handled) || super.onKeyDown(keyCode, event);
	}
}

/*
 * Base for tests that run the app under Robolectric. Before each test, newProcess resets the
 * static state of the listed classes to what a new process has. Helpers then set up the device
 * user and saved preferences, seed or read the backend database, start main and feed it the
 * services it asks for, and advance the main looper until a condition holds. pressOnNextDialog
 * must be called before the action that opens the dialog.
 */
package my.pointsofinterest2;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import anywheresoftware.b4a.ActivityModule;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.admobwrapper.AdViewWrapper;
import anywheresoftware.b4a.inappbilling3.BillingManager3;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ServiceHelper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.Collection;

/** Runs the app as the host does: a fresh process state per test, main built, the services it starts created. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	/**
	 * newProcess resets the static fields of these classes only; state in any other class survives
	 * into the next test.
	 */
	static final Class<?>[] PROCESS_STATE = {main.class, starter.class, map.class, settings.class, sos.class,
			pointwindow.class, firebasemessaging.class, BA.class, ServiceHelper.StarterHelper.class,
			ActivityModule.class, Msgbox.class, Common.class, BillingManager3.class,
			AdViewWrapper.RewardedVideoAdWrapper.class};
	protected Application app;
	private final java.util.HashMap<String, org.robolectric.android.controller.ServiceController<?>> services =
			new java.util.HashMap<String, org.robolectric.android.controller.ServiceController<?>>();

	/** Robolectric keeps static fields between tests; a new process would start without them. */
	@Before
	public void newProcess() throws Exception {
		// The localizer's database is closed while it can still be reached, before the loop clears
		// starter's fields.
		if (starter._localizer != null && starter._localizer._db != null)
			starter._localizer._db.close();
		for (Class<?> c : PROCESS_STATE)
			for (Field f : c.getDeclaredFields()) {
				if (!Modifier.isStatic(f.getModifiers()) || f.isSynthetic())
					continue;
				f.setAccessible(true);
				Object v = f.get(null);
				// Non-final fields return to their default: a one-element array of a primitive
				// type yields its zero, such as 0 for an int or false for a boolean, and
				// references become null. Final fields keep their object, and only collections and
				// maps in them are emptied.
				if (!Modifier.isFinal(f.getModifiers()))
					f.set(null, f.getType().isPrimitive() ? Array.get(Array.newInstance(f.getType(), 1), 0) : null);
				else if (v instanceof Collection)
					((Collection<?>) v).clear();
				else if (v instanceof java.util.Map)
					((java.util.Map<?, ?>) v).clear();
			}
		// This is set after the loop, which would otherwise leave it false.
		main.isFirst = true;
		// Drops the previous test's controllers, so startServices creates new service instances.
		services.clear();
		app = RuntimeEnvironment.getApplication();
	}

	/** The device's user: a Google account and the location permissions. */
	protected void user(boolean locationAllowed) {
		shadowOf(AccountManager.get(app)).addAccount(new Account("test.driver@gmail.com", "com.google"));
		if (locationAllowed)
			shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
					Manifest.permission.ACCESS_COARSE_LOCATION);
	}

	/** The preferences that a finished settings screen leaves. */
	protected void settingsDone() {
		app.getSharedPreferences("my.pointsofinterest2_preferences", 0).edit().putString("name", "test name")
				.putString("phone", "test phone").putString("tipauto", "test tipauto").putString("lang", "1")
				.putString("login", "test-login").commit();
	}

	/** Runs statements on the backend's database, as its operator would; the first value the last one selects. */
	protected static String sql(String... statements) throws Exception {
		try (java.sql.Connection c = java.sql.DriverManager.getConnection("jdbc:mariadb://localhost:3306/poi?user=poi&password=poi");
				java.sql.Statement st = c.createStatement()) {
			String first = null;
			for (String q : statements)
				if (st.execute(q)) {
					java.sql.ResultSet r = st.getResultSet();
					first = r.next() ? r.getString(1) : null;
				}
			return first;
		}
	}

	/** The user presses a button of the next dialog (0: the back key), from outside a modal message box's loop. */
	protected static void pressOnNextDialog(final int which) {
		// Taken now, so a dialog that is already open is never the one pressed.
		final android.app.Dialog before = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		// The wait runs on another thread because a modal message box holds the test thread in its
		// own loop until a button is pressed.
		Thread t = new Thread(() -> {
			// Polls every 20 ms, at most 500 times, so it gives up after about 10 s.
			for (int i = 0; i < 500; i++) {
				android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
				if (d != before && d instanceof android.app.AlertDialog && d.isShowing()) {
					// The press is posted to the main thread. 0 cancels the dialog as the back key
					// would; other values click that AlertDialog button.
					anywheresoftware.b4a.BA.handler.post(() -> {
						if (which == 0)
							d.cancel();
						else
							((android.app.AlertDialog) d).getButton(which).performClick();
					});
					return;
				}
				try {
					Thread.sleep(20);
				} catch (InterruptedException e) {
					return;
				}
			}
		});
		t.setDaemon(true);
		t.start();
	}

	protected org.robolectric.android.controller.ActivityController<main> mainController;

	protected main startMain() throws Exception {
		mainController = Robolectric.buildActivity(main.class).setup();
		idleUntil(() -> {
			// Services are started on every round, because main may ask for them at any point
			// while it comes up.
			startServices();
			return main.mostCurrent._button1 != null && main.mostCurrent._button1.IsInitialized();
		});
		return main.mostCurrent;
	}

	/** Creates and starts each service the app asked for, as Android would. */
	protected void startServices() {
		for (Intent i; (i = shadowOf(app).getNextStartedService()) != null;) {
			String name = i.getComponent().getClassName();
			try {
				// Each service class is created once and reused, but every intent still gets its
				// own startCommand.
				if (!services.containsKey(name))
					services.put(name, Robolectric.buildService(
							(Class<? extends android.app.Service>) Class.forName(name), i).create());
			} catch (ClassNotFoundException e) {
				throw new RuntimeException(e);
			}
			services.get(name).withIntent(i).startCommand(0, 1);
		}
	}

	protected void idleUntil(java.util.concurrent.Callable<Boolean> done) throws Exception {
		// Allows 15 s in all. Each round advances the main looper by 10 ms and sleeps 5 ms so
		// other threads can progress.
		long end = System.currentTimeMillis() + 15000;
		while (!done.call()) {
			if (System.currentTimeMillis() > end)
				fail("timed out");
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			Thread.sleep(5);
		}
	}
}

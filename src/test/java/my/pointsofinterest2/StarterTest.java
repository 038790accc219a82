/*
 * Drives the starter service under Robolectric: its foreground SOS notification, its floating
 * overlay button and its location tracking. The start helper stores tracking, SOS and country
 * preferences and grants overlay permission before main runs. feed injects GPS fixes into the
 * starter's LocationManager, notification reads back posted notifications by id, and touch sends
 * events to the overlay panel. The tests then check what reaches the users_map table,
 * notifications, log, broadcasts, vibrator and preferences.
 */
package my.pointsofinterest2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

public class StarterTest extends AppTest {
	/**
	 * locationAllowed goes to user(); sosMove puts the SOS button in drag mode instead of talk
	 * mode.
	 */
	private void start(boolean locationAllowed, boolean sosMove) throws Exception {
		user(locationAllowed);
		settingsDone();
		// This is the app's default preferences file. commit writes synchronously, so the starter
		// sees these values when startMain creates it.
		app.getSharedPreferences("my.pointsofinterest2_preferences", 0).edit().putBoolean("switch1", true)
				.putBoolean("SOSbutton", true).putBoolean("SOSmove", sosMove).putString("country", "ru").commit();
		// Without overlay permission the overlay window would not attach, and the first test
		// asserts that it does.
		ShadowSettings.setCanDrawOverlays(true);
		startMain();
	}

	private static void feed(double lat, double lon) {
		Location l = new Location(LocationManager.GPS_PROVIDER);
		l.setLatitude(lat);
		l.setLongitude(lon);
		// Wall time and elapsed realtime are both set to now, so each fix is complete and current.
		l.setTime(System.currentTimeMillis());
		l.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
		// The fix is simulated on the LocationManager the starter obtained, so it goes to the
		// listeners that service registered.
		shadowOf((LocationManager) starter.processBA.context.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(l);
	}

	private static Notification notification(int id) {
		// Returns the notification posted under this id, or null if there is none.
		return shadowOf((NotificationManager) starter.processBA.context.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
	}

	private static void touch(int action, float x, float y) {
		View panel = starter._overlaywindow.getPanel().getObject();
		// Down and event times are both 0, so every event looks simultaneous; x and y are relative
		// to the panel.
		panel.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	@Test
	public void starterShowsTheSosNotificationAndOverlayAndConnectsTracking() throws Exception {
		start(true, false);
		Notification n = shadowOf((android.app.Service) starter.mostCurrent).getLastForegroundNotification();
		assertEquals(sos.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
		assertEquals("SOS: tap to choose a status", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertTrue(starter._overlaywindow.getPanel().getObject().isAttachedToWindow());
		// Tracking connects asynchronously after start, so the test waits for it.
		idleUntil(() -> starter._locationprovider.IsConnected());
	}

	@Test
	public void withoutLocationPermissionTrackingTellsTheUser() throws Exception {
		user(false);
		settingsDone();
		app.getSharedPreferences("my.pointsofinterest2_preferences", 0).edit().putBoolean("switch1", true).commit();
		// Only the service is started, without main, so the toast and the unconnected provider
		// come from the starter alone.
		Robolectric.buildService(starter.class).create().startCommand(0, 1);
		assertEquals("Location permission is missing", ShadowToast.getTextOfLatestToast());
		assertFalse(starter._locationprovider.IsConnected());
	}

	@Test
	public void locationUpdatesAreSentAndAnExpiredStatusIsDeleted() throws Exception {
		// The old row is removed so that the lon check below can only pass through this run's
		// update.
		sql("DELETE FROM users_map WHERE login = 'test-login'");
		start(true, false);
		idleUntil(() -> starter._locationprovider.IsConnected());
		settings._preferences.SetString("status_icon", "666");
		// 2 * 3600000 ms puts the status two hours in the past, so it counts as expired on the
		// next update.
		settings._preferences.SetString("status_time", "" + (System.currentTimeMillis() - 2 * 3600000L));
		// The apostrophe checks that the name is stored in the database unchanged.
		settings._preferences.SetString("name", "Anne O'Neil");
		feed(55.1, 37.2);
		idleUntil(() -> "37.2".equals(sql("SELECT lon FROM users_map WHERE login = 'test-login'")));
		assertEquals("Anne O'Neil", sql("SELECT name FROM users_map WHERE login = 'test-login'"));
		assertEquals("The status was updated", notification(20).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		// ShadowLog captures Log output, and BA.LogInfo writes under the B4A tag.
		idleUntil(() -> ShadowLog.getLogsForTag("B4A").stream().anyMatch(l -> l.msg.startsWith("Status delete -> ")));
		idleUntil(() -> settings._preferences.GetString("status_time").isEmpty());
		for (int i = 0; i < 50; i++) {
			// 50 steps of 91 s each advance the looper by 4550 s, about 76 minutes, with a fresh
			// fix at every step; afterwards reminder notification 10 must point to newpoint.
			shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(91));
			feed(55.1, 37.2);
		}
		shadowOf(android.os.Looper.getMainLooper()).idle();
		Notification reminder = notification(10);
		assertEquals("newpoint", shadowOf(reminder.contentIntent).getSavedIntent().getStringExtra("Notification_Tag"));
	}

	@Test
	public void sosButtonTalksOnPressAndADoubleTapSetsAStatus() throws Exception {
		start(true, false);
		touch(MotionEvent.ACTION_DOWN, 10, 10);
		touch(MotionEvent.ACTION_UP, 10, 10);
		java.util.List<Intent> sent = shadowOf(app).getBroadcastIntents();
		// The last two broadcasts must be the push-to-talk down and then up, one for each touch.
		assertEquals("com.zello.ptt.down", sent.get(sent.size() - 2).getAction());
		assertEquals("com.zello.ptt.up", sent.get(sent.size() - 1).getAction());
		assertTrue(sent.get(sent.size() - 1).getBooleanExtra("com.zello.stayHidden", false));
		// The press also vibrates for 50 ms.
		assertEquals(50, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
		// A second DOWN with no time advanced counts as a double tap and launches the sos activity
		// rather than talking.
		touch(MotionEvent.ACTION_DOWN, 10, 10);
		Intent open = shadowOf(app).getNextStartedActivity();
		assertEquals(sos.class.getName(), open.getComponent().getClassName());
		Robolectric.buildActivity(sos.class, open).setup();
		idleUntil(() -> sos.mostCurrent != null && sos.mostCurrent._activity != null);
		// Clicking child 1 of the sos layout sets status 777, which is then reported by toast and
		// stored.
		sos.mostCurrent.layout.getChildAt(1).performClick();
		idleUntil(() -> "The status was updated".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("777", settings._preferences.GetString("status_icon"));
	}

	@Test
	public void inMoveModeADragMovesTheButtonAndKeepsItsPosition() throws Exception {
		start(true, true);
		// The first touch is sent only once _doubletaptimer is off.
		idleUntil(() -> !starter._doubletaptimer.getEnabled());
		int x = starter._overlaywindow.getX(), y = starter._overlaywindow.getY();
		touch(MotionEvent.ACTION_DOWN, 100, 200);
		touch(MotionEvent.ACTION_MOVE, 130, 260);
		// The window moves by the finger's delta: a down at (100,200) and a move to (130,260)
		// shift it by (+30,+60).
		assertEquals(x + 30, starter._overlaywindow.getX());
		assertEquals(y + 60, starter._overlaywindow.getY());
		touch(MotionEvent.ACTION_UP, 130, 260);
		// The new position is stored only on UP, under overlay_x and overlay_y.
		assertEquals(x + 30, settings._preferences.GetInt2("overlay_x", 0));
		assertEquals(y + 60, settings._preferences.GetInt2("overlay_y", 0));
		// In move mode touches send no push-to-talk broadcasts at all.
		assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());
	}
}

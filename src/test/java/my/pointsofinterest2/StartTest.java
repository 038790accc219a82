/*
 * Checks the home screen under Robolectric in several start states. On a first run the texts are
 * in Russian, the user is signed in (name and login stored) and settings opens because required
 * preferences are missing. Once settingsDone has set them, settings stays closed and texts are in
 * English. The designer script stacks the three buttons in portrait and lines them up in
 * landscape, each 5 px past the previous one. It also checks the back key and what happens when
 * location permission is missing.
 */
package my.pointsofinterest2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.Menu;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

public class StartTest extends AppTest {
	@Test
	public void firstRunShowsTheHomeScreenSignsInAndOpensSettings() throws Exception {
		user(true);
		main m = startMain();
		// The leading spaces are part of the title text, so the comparison must keep them.
		assertEquals("   Точки интереса", m._toolbar.getObject().getTitle().toString());
		assertTrue(m._button1.getText().contains("Водители"));
		assertTrue(m._button2.getText().contains("Точки"));
		assertTrue(m._button3.getText().contains("Новая точка"));
		Menu menu = m._toolbar.getObject().getMenu();
		assertEquals("Настройки", menu.getItem(0).getTitle().toString());
		assertEquals("Помощь", menu.getItem(1).getTitle().toString());
		assertEquals("test.driver", settings._preferences.GetString("name"));
		assertFalse(settings._preferences.GetString("login").isEmpty());
		// The starter and firebasemessaging services come up after main. The opened-settings check
		// waits until both have a processBA so the start-up work can run first.
		idleUntil(() -> starter.processBA != null && firebasemessaging.processBA != null);
		assertEquals(settings.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		// the designer script (portrait variant) stacks the buttons in the panel
		assertEquals(m._button1.getTop() + m._button1.getHeight() + 5, m._button2.getTop());
		// For example, with button2 at top 105 and height 100, button3 must start at 210.
		assertEquals(m._button2.getTop() + m._button2.getHeight() + 5, m._button3.getTop());
	}

	@Test
	public void settingsStayClosedWhenAllRequiredPreferencesAreSet() throws Exception {
		user(true);
		settingsDone();
		startMain();
		idleUntil(() -> firebasemessaging.processBA != null);
		// Null means no activity was launched, because every required preference is already
		// present.
		assertEquals(null, shadowOf(app).getNextStartedActivity());
		// The English title here contrasts with the Russian one on a first run without
		// settingsDone.
		assertEquals("Points of interest", starter._localizer._gettext("main_title").toString());
	}

	@Test
	@Config(qualifiers = "land")
	public void landscapeVariantPutsTheButtonsSideBySide() throws Exception {
		user(true);
		main m = startMain();
		assertEquals(m._button1.getLeft() + m._button1.getWidth() + 5, m._button2.getLeft());
		assertEquals(m._button2.getLeft() + m._button2.getWidth() + 5, m._button3.getLeft());
	}

	@Test
	public void backTwiceClosesTheApp() throws Exception {
		user(true);
		settingsDone();
		main m = startMain();
		// onKeyDown raises activity_keypress. The module treats the first press as handled and
		// only shows a toast, so the activity stays open.
		m.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("Press Back again for exit", ShadowToast.getTextOfLatestToast());
		assertFalse(m.isFinishing());
		m.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// The second press follows with no time advanced between the two, and this time the
		// activity finishes.
		idleUntil(m::isFinishing);
	}

	@Test
	public void withoutLocationPermissionTheHomeScreenWaitsForTheAnswer() throws Exception {
		user(false);
		// main is built directly rather than through startMain. startServices is called on every
		// poll until activityBA exists, which ActivityModule sets only after the first layout
		// pass.
		org.robolectric.Robolectric.buildActivity(main.class).setup();
		idleUntil(() -> {
			startServices();
			return main.mostCurrent.activityBA != null;
		});
		assertNotNull(shadowOf(main.mostCurrent).getLastRequestedPermission());
		// While the permission answer is pending, the buttons have no view object yet.
		assertEquals(null, main.mostCurrent._button1.getObject());
		// Grant result 0 is PackageManager.PERMISSION_GRANTED, so this reports that the user
		// allowed fine location for request code 1; the buttons are built only after this.
		main.mostCurrent.onRequestPermissionsResult(1, new String[] {"android.permission.ACCESS_FINE_LOCATION"}, new int[] {0});
		idleUntil(() -> main.mostCurrent._button1.getObject() != null);
	}
}

/*
 * Checks, under Robolectric, that the home screen's first menu item opens the settings activity.
 * It checks that the activity shows the stored phone and language, that pausing it writes the
 * edited values back to preferences, and that the localizer then serves titles in the newly chosen
 * language. It also checks that switching tracking on asks Android to exempt this package from
 * battery optimizations. Both tests call user(true) and settingsDone() first, so main starts with
 * the required preferences already present.
 */
package my.pointsofinterest2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Menu;

import androidx.appcompat.view.menu.MenuBuilder;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class SettingsTest extends AppTest {
	@Test
	public void settingsMenuOpensSettingsWhoseLanguageTheLocalizerUses() throws Exception {
		user(true);
		settingsDone();
		main m = startMain();
		Menu menu = m._toolbar.getObject().getMenu();
		((MenuBuilder) menu).performItemAction(menu.getItem(0), 0);
		// Robolectric records the launch instead of showing the screen, so the intent is read back
		// from the application shadow and the activity is then built from it by hand.
		Intent open = shadowOf(app).getNextStartedActivity();
		assertEquals(settings.class.getName(), open.getComponent().getClassName());
		ActivityController<settings> c = Robolectric.buildActivity(settings.class, open).setup();
		// The module sets mostCurrent and builds its views only after ActivityModule's
		// first-layout callback, which is posted, so the test waits for _lang instead of reading
		// the views right after setup.
		idleUntil(() -> settings.mostCurrent != null && settings.mostCurrent._lang != null);
		settings s = settings.mostCurrent;
		assertEquals("test phone", s._phone.getText());
		// Index 1 is the language in effect after settingsDone, the one under which main_title
		// reads in English in StartTest; index 0, chosen below, yields the Russian title.
		assertEquals(1, s._lang.getSelectedIndex());
		s._phone.setText("+100");
		s._lang.setSelectedIndex(0);
		// Pausing raises Activity_Pause synchronously through raiseEvent2 with allowDuringPause
		// set, so the saved values can be read straight afterwards without idling.
		c.pause();
		assertEquals("+100", settings._preferences.GetString("phone"));
		// The language is stored as the index in text form, so selecting 0 reads back as "0".
		assertEquals("0", settings._preferences.GetString("lang"));
		assertEquals("Точки интереса", starter._localizer._gettext("main_title").toString());
	}

	@Test
	public void turningTrackingOnRequestsIgnoringBatteryOptimizations() throws Exception {
		user(true);
		settingsDone();
		startMain();
		Robolectric.buildActivity(settings.class).setup();
		idleUntil(() -> settings.mostCurrent != null && settings.mostCurrent._switch1 != null);
		// The settings module answers the check in posted work, so the test idles until the
		// battery intent shows up instead of expecting it at once; peek leaves the intent in the
		// queue for the read below.
		settings.mostCurrent._switch1.setChecked(true);
		idleUntil(() -> {
			Intent i = shadowOf(app).peekNextStartedActivity();
			return i != null && "android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS".equals(i.getAction());
		});
		// The app is named by a package: URI, which is the data form this settings action takes.
		assertEquals("package:my.pointsofinterest2", shadowOf(app).getNextStartedActivity().getDataString());
	}
}

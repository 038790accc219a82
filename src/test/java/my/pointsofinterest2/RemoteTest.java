/*
 * Tests start-up and remote-query behaviour against the backend: device registration, the version
 * check, the help dialog, purchases, and the resending of refused queries. Tests that change
 * backend tables put them back in finally.
 */
package my.pointsofinterest2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import anywheresoftware.b4a.inappbilling3.BillingManager3;
import anywheresoftware.b4a.keywords.DateTime;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class RemoteTest extends AppTest {
	private static final String LOGIN_ROW = "INSERT INTO devices (login, name) VALUES ('test-login', 'x') ON DUPLICATE KEY UPDATE ";

	/**
	 * Counts B4A log lines that start with the job name and " -> ", one per send. With an empty
	 * name it counts only jobs whose name is empty.
	 */
	private static int sent(String jobName) {
		return (int) ShadowLog.getLogsForTag("B4A").stream().filter(l -> l.msg.startsWith(jobName + " -> ")).count();
	}

	@Test
	public void deviceRegistrationSetsTheSubscriptionAndClosesTheLoadingPanel() throws Exception {
		sql(LOGIN_ROW + "status = DATE_ADD(NOW(), INTERVAL 10 DAY)");
		user(true);
		settingsDone();
		main m = startMain();
		idleUntil(() -> starter._hasstatus);
		// The stored date must be ten days ahead, give or take two days: nine days passes, seven
		// fails.
		assertTrue(Math.abs(starter._statusdate - DateTime.getNow() - 10 * 86400000L) < 2 * 86400000L);
		assertEquals(null, m._loadingpanel.getObject().getParent());
	}

	@Test
	public void aNewerVersionPromptsTheUpdateFromThePlayStore() throws Exception {
		// Raising the type 2 version makes start-up offer an update. The positive button must open
		// the store page, and finally puts version 1 back.
		sql("UPDATE version SET version = 2 WHERE type = 2");
		try {
			user(true);
			settingsDone();
			pressOnNextDialog(DialogInterface.BUTTON_POSITIVE);
			startMain();
			idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
			Intent i = shadowOf(app).getNextStartedActivity();
			assertEquals("https://play.google.com/store/apps/details?id=my.pointsofinterest2", i.getDataString());
		} finally {
			sql("UPDATE version SET version = 1 WHERE type = 2");
		}
	}

	@Test
	public void helpShowsTheLocalizedTextAndItsZelloButtonOpensZello() throws Exception {
		user(true);
		settingsDone();
		main m = startMain();
		main._help_click();
		idleUntil(() -> ShadowDialog.getLatestDialog() != null);
		AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Help: the home buttons open the drivers map, the points and a new point.",
				shadowOf(d).getMessage().toString());
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
		assertEquals("zello://Точкиинтереса?add_channel", shadowOf(app).getNextStartedActivity().getDataString());
		assertTrue(settings._preferences.GetBoolean("help"));
	}

	@Test
	public void helpBeforeALanguageIsChosenAsksInTheFirstLanguage() throws Exception {
		user(true);
		settingsDone();
		// With no lang, the index defaults to 0, so the help query asks for ru.
		app.getSharedPreferences("my.pointsofinterest2_preferences", 0).edit().remove("lang").commit();
		startMain();
		main._help_click();
		idleUntil(() -> ShadowLog.getLogsForTag("B4A").stream().anyMatch(l -> l.msg.startsWith("Help -> SELECT text FROM `help` WHERE `lang`='ru'")));
	}

	@Test
	public void helpWithNoTextForTheLanguageShowsTheError() throws Exception {
		// With no en row the help text cannot load and the error toast must show. The row is
		// restored afterwards.
		sql("DELETE FROM help WHERE lang = 'en'");
		try {
			user(true);
			settingsDone();
			startMain();
			main._help_click();
			idleUntil(() -> "Could not load the help".equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			sql("INSERT INTO help (lang, text) VALUES ('en', 'help_text')");
		}
	}

	@Test
	public void ownedProductsSetThePendingStatusAndACompletedPurchaseIsSent() throws Exception {
		sql(LOGIN_ROW + "status = ''");
		// An owned product sets the pending status with a fixed date. The test then clears it,
		// lets purchases complete, waits for the Device query, and buys through button2.
		BillingManager3.testOwnedProducts.put("old", "owned");
		user(true);
		settingsDone();
		startMain();
		idleUntil(() -> starter._pendingstatus);
		assertEquals(4102444799000L, starter._statusdate);
		starter._pendingstatus = false;
		BillingManager3.testOwnedProducts.clear();
		BillingManager3.testPurchaseCompletes = true;
		idleUntil(() -> sent("Device") > 0 && !starter._hasstatus);
		pressOnNextDialog(DialogInterface.BUTTON_POSITIVE);
		main.mostCurrent._button2.getObject().performClick();
		idleUntil(() -> starter._hasstatus && BillingManager3.testOwnedProducts.isEmpty() && sent("") > 0);
		// newProcess clears all static state, as a restart would. The status read back from the
		// server must then lie more than 80 days ahead.
		newProcess();
		startMain();
		idleUntil(() -> starter._hasstatus);
		assertTrue(starter._statusdate - DateTime.getNow() > 80 * 86400000L);
	}

	@Test
	public void aRefusedQueryIsRetriedUnlessItsScreenIsPaused() throws Exception {
		user(true);
		settingsDone();
		startMain();
		// With the wrong salt, the Help query is sent again and again while the Drivers map query
		// goes out only once. Restoring the salt lets Help through to its dialog.
		starter._queryhashsalt = "wrong";
		starter._executeremotequery("SELECT 1 AS a", "Drivers map");
		main._help_click();
		idleUntil(() -> sent("Help") >= 3);
		assertEquals(1, sent("Drivers map"));
		starter._queryhashsalt = "";
		idleUntil(() -> ShadowDialog.getLatestDialog() != null);
	}
}

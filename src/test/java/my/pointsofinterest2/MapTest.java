/*
 * Drives the map screens end to end against the backend. home seeds a device row with the given
 * status expression and one driver row, then starts main and waits until it is idle. openMap
 * builds the activity that main started and waits until its map is ready. Each test then clicks
 * home buttons or map controls and checks the toasts, dialogs, started intents, markers and the
 * last query.
 */
package my.pointsofinterest2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.widget.CheckBox;

import anywheresoftware.b4a.admobwrapper.AdViewWrapper;
import anywheresoftware.b4a.inappbilling3.BillingManager3;
import anywheresoftware.b4a.objects.PanelWrapper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MapTest extends AppTest {
	private main home(String status) throws Exception {
		// status is SQL text used as is: '' means unpaid, and a DATE_ADD expression sets a
		// paid-until date. The driver row's date is refreshed on every run.
		sql("INSERT INTO devices (login, name) VALUES ('test-login', 'x') ON DUPLICATE KEY UPDATE status = " + status,
				"INSERT INTO users_map (login, lat, lon, name, phone, date, transport, marker) VALUES ('driver-1', '55.7', '37.6', 'Ivan', '555', NOW(), 'truck', 'ru') ON DUPLICATE KEY UPDATE date = NOW()");
		user(true);
		settingsDone();
		main m = startMain();
		// Waits until Device is the last query and the loading panel is hidden, so clicks land on
		// an idle home screen.
		idleUntil(() -> starter._lastqueryname.equals("Device") && !m._loadingpanel.getObject().isShown());
		return m;
	}

	private map openMap() throws Exception {
		Intent i = shadowOf(app).getNextStartedActivity();
		assertEquals(map.class.getName(), i.getComponent().getClassName());
		Robolectric.buildActivity(map.class, i).setup();
		idleUntil(() -> map.mostCurrent != null && map.mostCurrent._gmap != null);
		return map.mostCurrent;
	}

	@Test
	public void driversButtonWithGpsOffOpensTheLocationSettings() throws Exception {
		main m = home("''");
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		m._button1.getObject().performClick();
		assertEquals("Turn on GPS", ShadowToast.getTextOfLatestToast());
		assertEquals("android.settings.LOCATION_SOURCE_SETTINGS", shadowOf(app).getNextStartedActivity().getAction());
	}

	@Test
	public void unpaidDriversButtonOffersAnAdWhoseRewardOpensTheMap() throws Exception {
		main m = home("''");
		// The first attempt gets no ad and shows the no-fill toast. The second, with a test ad
		// available, gives the reward, and the map must then start in drivers mode.
		pressOnNextDialog(DialogInterface.BUTTON_POSITIVE);
		m._button1.getObject().performClick();
		idleUntil(() -> "Failed: No fill".equals(ShadowToast.getTextOfLatestToast()));
		AdViewWrapper.RewardedVideoAdWrapper.testAdAvailable = true;
		pressOnNextDialog(DialogInterface.BUTTON_POSITIVE);
		m._button1.getObject().performClick();
		idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
		assertEquals("drivers", starter._mapmode);
		openMap();
	}

	@Test
	public void paidDriversButtonWarnsWhenDueThenShowsTheDrivers() throws Exception {
		main m = home("DATE_ADD(NOW(), INTERVAL 1 DAY)");
		// With a status one day ahead, button1 first shows the due warning. The test dismisses it
		// with the back key, and the map must still open.
		pressOnNextDialog(0);
		m._button1.getObject().performClick();
		assertTrue(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString().contains("меньше 3 дней"));
		map mp = openMap();
		idleUntil(() -> mp._gmap.markers.size() > 0);
		// Clicks the seeded driver's marker, found by its title, and checks its name, phone and
		// transport in the info shown inside driverpanel.
		mp._gmap.markers.stream().filter(k -> k.getTitle().equals("Ivan")).findFirst().get().getObject().performClick();
		assertTrue(mp._driverinfo.getText().startsWith("Ivan\n555\ntruck"));
		assertEquals(mp._driverinfo.getObject().getParent(), mp.findViewById(R.id.driverpanel));
	}

	@Test
	public void unpaidPointsButtonSellsSixMonths() throws Exception {
		main m = home("''");
		// Button2 without a subscription offers a purchase. The negative button is pressed, and
		// the completed purchase must send a query with a six-month interval.
		BillingManager3.testPurchaseCompletes = true;
		pressOnNextDialog(DialogInterface.BUTTON_NEGATIVE);
		m._button2.getObject().performClick();
		idleUntil(() -> starter._lastquery.contains("INTERVAL 6 MONTH"));
	}

	@Test
	public void pointsMapShowsFilteredPointsWhoseInfoOpensThePointWindow() throws Exception {
		main m = home("DATE_ADD(NOW(), INTERVAL 10 DAY)");
		m._button2.getObject().performClick();
		map mp = openMap();
		// The filter button must be centred: on a 480 px screen, a 200 px button has left 140.
		assertEquals(mp._activity.getWidth() / 2 - mp._filterb.getWidth() / 2, mp._filterb.getLeft());
		idleUntil(() -> mp._gmap.markers.size() >= 2);
		mp._filterb.getObject().performClick();
		PanelWrapper type2 = new PanelWrapper();
		// Panel1's view 1 is the second filter row, type 2. Unchecking it must leave types
		// 1,3,4,5,6,7,8,9 and only markers of type 1.
		type2.setObject((anywheresoftware.b4a.BALayout) mp._panel1.GetView(1).getObject());
		((CheckBox) type2.GetView(0).getObject()).setChecked(false);
		idleUntil(() -> map._pointtypes.equals("1,3,4,5,6,7,8,9") && mp._gmap.markers.stream().allMatch(k -> ((anywheresoftware.b4a.objects.collections.Map) k.getTag()).Get("type").equals("1")));
		// Clicking a point marker fetches its full row and starts pointwindow, which must show
		// type 1 and coordinates starting with 55.7. The bad button must end in the thank-you
		// toast.
		mp._gmap.markers.get(0).getObject().performClick();
		idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
		Robolectric.buildActivity(pointwindow.class, shadowOf(app).getNextStartedActivity()).setup();
		idleUntil(() -> pointwindow.mostCurrent != null && pointwindow.mostCurrent._coordinates != null);
		pointwindow pw = pointwindow.mostCurrent;
		assertEquals("1", pointwindow._pointdata.Get("type"));
		assertTrue(pw._coordinates.getText().startsWith("55.7"));
		pw.findViewById(R.id.bad).performClick();
		idleUntil(() -> "Thank you, the report was sent".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void newPointFromTheNotificationTagAddsThePointAtTheMapCentre() throws Exception {
		home("DATE_ADD(NOW(), INTERVAL 10 DAY)");
		// A Notification_Tag of newpoint opens the map in newpoint mode with the add button. Any
		// other tag, here hello, is shown in a dialog between newlines.
		mainController.pause().newIntent(new Intent().putExtra("Notification_Tag", "newpoint")).resume();
		idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
		assertEquals("newpoint", starter._mapmode);
		map mp = openMap();
		assertTrue(mp._new_add.getVisible());
		mp._new_add.getObject().performClick();
		idleUntil(() -> "The point was added".equals(ShadowToast.getTextOfLatestToast()));
		mainController.pause().newIntent(new Intent().putExtra("Notification_Tag", "hello")).resume();
		idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		assertEquals("\nhello\n", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
	}

	@Test
	public void backupPointLayoutRunsItsScript() throws Exception {
		main m = home("''");
		PanelWrapper p = new PanelWrapper();
		p.Initialize(m.activityBA, "");
		m._activity.AddView(p.getObject(), 0, 0, 300, 300);
		p.LoadLayout("backup_point", m.activityBA);
		// The layout's script centres view 0 in the 300 px panel, so a 100 px view gets left 100.
		assertEquals(150 - p.GetView(0).getWidth() / 2, p.GetView(0).getLeft());
	}
}

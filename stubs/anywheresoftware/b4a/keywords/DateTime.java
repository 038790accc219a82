// Stand-in for B4A's DateTime keyword.
package anywheresoftware.b4a.keywords;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import anywheresoftware.b4a.BA;

import java.text.SimpleDateFormat;

public class DateTime {
	private static String dateFormat = "MM/dd/yyyy";

	public static long getNow() {
		return System.currentTimeMillis();
	}

	public static void setDateFormat(String format) {
		dateFormat = format;
	}

	public static long DateParse(String date) throws Exception {
		return new SimpleDateFormat(dateFormat, BA.cul).parse(date).getTime();
	}

	/** Raises DateTime_TimeChanged on the module when the device's clock or time zone is changed. */
	public static void ListenToExternalTimeChanges(final BA ba) {
		IntentFilter f = new IntentFilter(Intent.ACTION_TIME_CHANGED);
		f.addAction(Intent.ACTION_TIMEZONE_CHANGED);
		ba.context.registerReceiver(new BroadcastReceiver() {
			public void onReceive(Context context, Intent intent) {
				ba.raiseEvent(null, "datetime_timechanged");
			}
		}, f);
	}
}

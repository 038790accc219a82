// Stand-in for B4A's NotificationWrapper, over androidx.core's NotificationCompat.Builder.
package anywheresoftware.b4a.objects;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class NotificationWrapper extends AbsObjectWrapper<Notification> {
	private NotificationCompat.Builder builder;
	private int defaults;

	public void Initialize() {
		builder = new NotificationCompat.Builder(BA.applicationContext, ServiceHelper.CHANNEL);
		// The light is left off here, unlike B4A, whose Initialize turns on sound, vibration and
		// the light by default.
		defaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;
		builder.setDefaults(defaults);
	}

	private static NotificationManager manager() {
		return (NotificationManager) BA.applicationContext.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/** The small icon: a drawable of the app found by name (e.g. "icon"). */
	public void setIcon(String resourceName) {
		builder.setSmallIcon(BA.applicationContext.getResources().getIdentifier(resourceName, "drawable",
				BA.packageName));
	}

	public void setAutoCancel(boolean autoCancel) {
		builder.setAutoCancel(autoCancel);
	}

	public void setOnGoingEvent(boolean ongoing) {
		builder.setOngoing(ongoing);
	}

	public void setSound(boolean sound) {
		defaults = sound ? defaults | Notification.DEFAULT_SOUND : defaults & ~Notification.DEFAULT_SOUND;
		builder.setDefaults(defaults);
	}

	public void setVibrate(boolean vibrate) {
		defaults = vibrate ? defaults | Notification.DEFAULT_VIBRATE : defaults & ~Notification.DEFAULT_VIBRATE;
		builder.setDefaults(defaults);
	}

	public void SetInfoNew(BA ba, CharSequence title, CharSequence body, Object activity) {
		SetInfo2New(ba, title, body, null, activity);
	}

	/** Title, body and the activity started on a tap (a module's class, or "" for the app's launch activity). */
	public void SetInfo2New(BA ba, CharSequence title, CharSequence body, CharSequence tag, Object activity) {
		Intent i = activity instanceof Class ? new Intent(ba.context, (Class<?>) activity)
				: ba.context.getPackageManager().getLaunchIntentForPackage(BA.packageName);
		if (tag != null)
			i.putExtra("Notification_Tag", tag.toString());
		builder.setContentTitle(title).setContentText(body).setContentIntent(PendingIntent.getActivity(ba.context,
				tag == null ? 0 : tag.hashCode(), i, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
	}

	public void Notify(int id) {
		manager().notify(id, getObject());
	}

	@Override
	public Notification getObject() {
		return builder.build();
	}
}

// Stand-in for B4A's Common keywords, with the members the app calls.
package anywheresoftware.b4a.keywords;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.Toast;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;

import java.io.InputStream;
import java.util.Random;

public class Common {
	public static final boolean True = true, False = false;
	public static final Object Null = null;
	/**
	 * Density stays 1 here unless a caller assigns it, whereas B4A sets it from the device's
	 * display scale; so in this stub DipToCurrent(10) returns 10, and on a scale-2 screen B4A
	 * would return 20.
	 */
	public static float Density = 1;
	public static final B4AApplication Application = null;
	public static final DateTime DateTime = null;
	public static final File File = null;
	public static final Colors Colors = null;
	private static final Random random = new Random();
	private static ProgressDialog progressDialog;

	public static boolean Not(boolean b) {
		return !b;
	}

	public static int DipToCurrent(int dip) {
		return (int) (dip * Density);
	}

	public static int PerXToCurrent(float percent, BA ba) {
		return (int) (ba.vg.getWidth() * percent / 100);
	}

	public static int PerYToCurrent(float percent, BA ba) {
		return (int) (ba.vg.getHeight() * percent / 100);
	}

	public static int Rnd(int min, int max) {
		return min + random.nextInt(max - min);
	}

	/**
	 * id and color are ignored here and only the message reaches logcat under the tag B4A, unlike
	 * B4A, whose LogColor color shows in the IDE's log.
	 */
	public static void LogImpl(String id, String message, int color) {
		Log.i("B4A", message);
	}

	public static String BytesToString(byte[] data, int start, int length, String charset) throws Exception {
		return new String(data, start, length, charset);
	}

	/**
	 * The format argument is ignored in this stub, so every number goes through BA.NumberToString;
	 * in B4A a smart string's format, such as one giving decimal places, decides how the number is
	 * written.
	 */
	public static String SmartStringFormatter(String format, Object value) {
		return value instanceof Number ? BA.NumberToString(((Number) value).doubleValue()) : String.valueOf(value);
	}

	public static Map createMap(Object[] keysAndValues) {
		Map m = new Map();
		m.Initialize();
		for (int i = 0; i < keysAndValues.length; i += 2)
			m.Put(keysAndValues[i], keysAndValues[i + 1]);
		return m;
	}

	public static void ToastMessageShow(CharSequence message, boolean longDuration) {
		Toast.makeText(BA.applicationContext, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
	}

	public static CanvasWrapper.BitmapWrapper LoadBitmap(String dir, String fileName) throws Exception {
		InputStream in = File.OpenInput(dir, fileName).getObject();
		CanvasWrapper.BitmapWrapper b = new CanvasWrapper.BitmapWrapper();
		b.setObject(BitmapFactory.decodeStream(in));
		in.close();
		return b;
	}

	public static CanvasWrapper.BitmapWrapper LoadBitmapResize(String dir, String fileName, int width, int height,
			boolean keepAspectRatio) throws Exception {
		CanvasWrapper.BitmapWrapper b = LoadBitmap(dir, fileName);
		Bitmap bmp = b.getObject();
		float scale = Math.min((float) width / bmp.getWidth(), (float) height / bmp.getHeight());
		b.setObject(keepAspectRatio
				? Bitmap.createScaledBitmap(bmp, Math.max(1, (int) (bmp.getWidth() * scale)),
						Math.max(1, (int) (bmp.getHeight() * scale)), true)
				: Bitmap.createScaledBitmap(bmp, width, height, true));
		return b;
	}

	/** The BA of a module (its class), of a class instance, or the BA itself; null when the module is not running. */
	public static BA getComponentBA(Object component) {
		if (component instanceof BA)
			return (BA) component;
		if (component instanceof B4AClass)
			return ((B4AClass) component).getBA();
		try {
			return (BA) ((Class<?>) component).getField("processBA").get(null);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public static boolean IsPaused(BA ba, Object component) {
		BA target = getComponentBA(component);
		return target == null || target.isActivityPaused();
	}

	public static boolean SubExists(BA ba, Object component, String sub) {
		BA target = getComponentBA(component);
		return target != null && target.subExists(sub);
	}

	public static Object CallSubNew(BA ba, Object component, String sub) {
		return CallSubNew3(ba, component, sub, new Object[0]);
	}

	public static Object CallSubNew2(BA ba, Object component, String sub, Object arg) {
		return CallSubNew3(ba, component, sub, arg);
	}

	public static Object CallSubNew3(BA ba, Object component, String sub, Object... args) {
		if (IsPaused(ba, component))
			return null;
		return getComponentBA(component).raiseEvent2(null, true, sub, true, args);
	}

	public static Object Sender(BA ba) {
		return BA.senderHolder.get();
	}

	public static void CallSubDelayed(BA ba, Object component, String sub) {
		CallSubDelayed3(ba, component, sub, new Object[0]);
	}

	public static void CallSubDelayed2(BA ba, Object component, String sub, Object arg) {
		CallSubDelayed3(ba, component, sub, new Object[] {arg});
	}

	public static void CallSubDelayed3(BA ba, Object component, String sub, Object arg1, Object arg2) {
		CallSubDelayed3(ba, component, sub, new Object[] {arg1, arg2});
	}

	private static void CallSubDelayed3(BA ba, final Object component, final String sub, final Object[] args) {
		BA.handler.post(new Runnable() {
			public void run() {
				BA target = getComponentBA(component);
				if (target != null)
					target.raiseEvent2(null, true, sub, true, args);
			}
		});
	}

	public static void Sleep(final BA ba, final BA.ResumableSub rs, long milliseconds) {
		BA.handler.postDelayed(new Runnable() {
			public void run() {
				try {
					rs.resume(ba, null);
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		}, milliseconds);
	}

	public static void WaitFor(String event, BA ba, BA.ResumableSub rs, Object sender) {
		ba.waitFor(event, rs, sender);
	}

	private static Context startingContext(BA ba) {
		return ba.activity != null ? ba.activity : BA.applicationContext;
	}

	public static void StartActivity(BA ba, Object activity) {
		Context c = startingContext(ba);
		Intent i = activity instanceof Intent ? (Intent) activity : new Intent(c, (Class<?>) activity);
		if (!(c instanceof Activity))
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		c.startActivity(i);
	}

	public static void StartService(BA ba, Object service) {
		BA.applicationContext.startService(new Intent(BA.applicationContext, (Class<?>) service));
	}

	public static void ExitApplication() {
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	public static int Msgbox2(CharSequence message, CharSequence title, String positive, String cancel, String negative,
			Bitmap icon, BA ba) {
		final int[] result = {DialogResponse.CANCEL};
		Dialog d = Msgbox.build(ba, message, title, positive, cancel, negative, icon,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						result[0] = which;
					}
				});
		Msgbox.showModal(d);
		return result[0];
	}

	public static Object Msgbox2Async(CharSequence message, CharSequence title, String positive, String cancel,
			String negative, CanvasWrapper.BitmapWrapper icon, final BA ba, boolean cancelable) {
		final Dialog[] d = new Dialog[1];
		d[0] = Msgbox.build(ba, message, title, positive, cancel, negative, icon.getObject(),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						ba.raiseEventFromDifferentThread(d[0], null, 0, "msgbox_result", false, new Object[] {which});
					}
				});
		d[0].setCancelable(cancelable);
		d[0].show();
		return d[0];
	}

	public static Object MsgboxAsync(CharSequence message, CharSequence title, BA ba) {
		return Msgbox2Async(message, title, "OK", "", "", new CanvasWrapper.BitmapWrapper(), ba, true);
	}

	public static void ProgressDialogShow2(BA ba, CharSequence text, boolean cancelable) {
		ProgressDialogHide();
		progressDialog = ProgressDialog.show(ba.activity, "", text, true, cancelable);
	}

	public static void ProgressDialogHide() {
		if (progressDialog != null)
			progressDialog.dismiss();
		progressDialog = null;
	}
}

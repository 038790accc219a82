// Stand-in for B4A's Msgbox: message boxes, modal (the main looper's queue runs until a button closes it) or async.
package anywheresoftware.b4a;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;

import java.lang.reflect.Method;
import java.util.ArrayList;

public class Msgbox {
	public static boolean isDismissing;
	static final ArrayList<Dialog> open = new ArrayList<Dialog>();

	public static void dismiss(boolean closeAll) {
		isDismissing = true;
		for (Dialog d : new ArrayList<Dialog>(open))
			d.dismiss();
		open.clear();
	}

	/** Builds the dialog; a button with empty text is left out. The listener gets the DialogResponse value. */
	public static AlertDialog build(BA ba, CharSequence message, CharSequence title, String positive, String cancel,
			String negative, Bitmap icon, DialogInterface.OnClickListener listener) {
		AlertDialog.Builder b = new AlertDialog.Builder(ba.activity != null ? ba.activity
				: ba.sharedProcessBA.activityBA.get().activity).setMessage(message).setTitle(title);
		if (positive.length() > 0)
			b.setPositiveButton(positive, listener);
		if (cancel.length() > 0)
			b.setNeutralButton(cancel, listener);
		if (negative.length() > 0)
			b.setNegativeButton(negative, listener);
		if (icon != null)
			b.setIcon(new BitmapDrawable(ba.context.getResources(), icon));
		return b.create();
	}

	/** Shows the dialog and dispatches the main looper's messages until it is closed. */
	public static void showModal(Dialog d) {
		open.add(d);
		d.show();
		try {
			Method next = MessageQueue.class.getDeclaredMethod("next");
			next.setAccessible(true);
			MessageQueue queue = Looper.myQueue();
			while (d.isShowing() && !isDismissing) {
				Message m = (Message) next.invoke(queue);
				if (m == null)
					break;
				m.getTarget().dispatchMessage(m);
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		} finally {
			open.remove(d);
		}
	}
}

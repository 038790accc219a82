// Stand-in for B4A's LayoutBuilder: loads res/layout/<name>.xml into a panel, binds each view with an id to the
// module's _<id> field (its event name is the id), then runs the layout's designer script LS_<name>.
package anywheresoftware.b4a.keywords;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.CompoundButtonWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.LinkedHashMap;

public class LayoutBuilder {
	private static double scaleRate;
	private static int screenWidth, screenHeight;

	/**
	 * Only the view is held; B4A's class also carries each view's anchor settings.
	 */
	public static class ViewWrapperAndAnchor {
		public final ViewWrapper<View> vw;

		ViewWrapperAndAnchor(ViewWrapper<View> vw) {
			this.vw = vw;
		}
	}

	public static void setScaleRate(double rate) {
		scaleRate = rate;
	}

	/** Scales every view by the rate: a larger screen than the 320x480 designer one gets larger views. */
	public static void scaleAll(LinkedHashMap<String, ViewWrapperAndAnchor> views) {
		double factor = 1 + scaleRate * ((screenWidth + screenHeight) / (Common.Density * 800.0) - 1);
		for (ViewWrapperAndAnchor v : views.values()) {
			v.vw.setLeft((int) (v.vw.getLeft() * factor));
			v.vw.setTop((int) (v.vw.getTop() * factor));
			v.vw.setWidth((int) (v.vw.getWidth() * factor));
			v.vw.setHeight((int) (v.vw.getHeight() * factor));
			if (v.vw.getObject() instanceof TextView)
				((TextView) v.vw.getObject()).setTextSize(0, (float) (((TextView) v.vw.getObject()).getTextSize() * factor));
		}
	}

	/**
	 * Views come from an Android XML layout resource here, unlike B4A, which reads its own layout
	 * files saved by the designer.
	 */
	public static void loadLayout(String name, BA ba, BALayout parent) throws Exception {
		Resources res = ba.context.getResources();
		int first = parent.getChildCount();
		LayoutInflater.from(ba.context).inflate(res.getIdentifier(name, "layout", BA.packageName), parent, true);
		LinkedHashMap<String, ViewWrapperAndAnchor> views = new LinkedHashMap<String, ViewWrapperAndAnchor>();
		int width = parent.getLayoutParams() != null && parent.getLayoutParams().width > 0
				? parent.getLayoutParams().width : parent.getWidth();
		int height = parent.getLayoutParams() != null && parent.getLayoutParams().height > 0
				? parent.getLayoutParams().height : parent.getHeight();
		for (int i = first; i < parent.getChildCount(); i++)
			bind(parent.getChildAt(i), width, height, ba, views);
		screenWidth = ba.vg.getWidth();
		screenHeight = ba.vg.getHeight();
		Class<?> script = Class.forName(BA.packageName + ".designerscripts.LS_" + name);
		Method variant = null;
		Method[] methods = script.getMethods();
		for (Method m : methods) {
			// Only orientation picks the variant here, unlike B4A, which picks the one nearest the
			// screen's size and scale. For example, "LS_320x480_1" loses its "LS_" and "_1" to
			// give "320x480", then [320, 480]; since 320 < 480 it is taken for a parent taller
			// than wide. "LS_general" becomes "general", which splits to one part and is skipped.
			// When several variants match, the last in getMethods order wins.
			String[] size = m.getName().replaceAll("^LS_|_\\d+$", "").split("x");
			if (size.length == 2 && (Integer.parseInt(size[0]) < Integer.parseInt(size[1])) == (width < height))
				variant = m;
		}
		for (Method m : methods)
			if (m.getName().equals("LS_general") || m == variant)
				m.invoke(null, views, width, height, Common.Density);
	}

	/** A match_parent size stands for a view anchored to both sides: it fills its parent from its position on. */
	private static void bind(View v, int parentWidth, int parentHeight, BA ba,
			LinkedHashMap<String, ViewWrapperAndAnchor> views) throws Exception {
		ViewWrapper<View> w = v instanceof CompoundButton ? (ViewWrapper) new CompoundButtonWrapper.CheckBoxWrapper()
				: new ViewWrapper<View>();
		String id = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()).toLowerCase(BA.cul) : "";
		Field f = null;
		try {
			f = ba.activity == null ? null : ba.activity.getClass().getField("_" + id);
		} catch (NoSuchFieldException e) {
		}
		if (f != null && ViewWrapper.class.isAssignableFrom(f.getType()))
			w = (ViewWrapper<View>) f.getType().newInstance();
		w.setObject(v);
		if (w.getWidth() == ViewGroup.LayoutParams.MATCH_PARENT)
			w.setWidth(parentWidth - w.getLeft());
		if (w.getHeight() == ViewGroup.LayoutParams.MATCH_PARENT)
			w.setHeight(parentHeight - w.getTop());
		w.bind(ba, id);
		if (id.length() > 0) {
			if (f != null)
				f.set(ba.activity, w);
			views.put(id, new ViewWrapperAndAnchor(w));
		}
		if (v instanceof BALayout)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				bind(((ViewGroup) v).getChildAt(i), w.getWidth(), w.getHeight(), ba, views);
	}
}

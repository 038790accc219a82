// Stand-in for the loading indicator library: an indeterminate ProgressBar in the given colour.
package de.donmanfred;

import android.content.res.ColorStateList;
import android.widget.ProgressBar;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class AVLoadingIndicatorViewWrapper extends AbsObjectWrapper<ProgressBar> {
	public void Initialize(BA ba, int indicatorId) {
		setObject(new ProgressBar(ba.context));
		getObject().setIndeterminate(true);
	}

	/** The animation's number; the ProgressBar has one animation only. */
	public void setIndicatorId(int id) {
	}

	public void setIndicatorColor(int color) {
		getObject().setIndeterminateTintList(ColorStateList.valueOf(color));
	}
}

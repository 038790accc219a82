// Stand-in for B4A's ViewWrapper: a view's position and size in its BALayout, its events by event name.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

public class ViewWrapper<T extends View> extends AbsObjectWrapper<T> {
	public static int lastId;
	protected BA ba;
	protected String eventName;

	public void Initialize(BA ba, String eventName) {
		setObject(createView(ba.context));
		bind(ba, eventName);
	}

	protected T createView(Context context) {
		return (T) new View(context);
	}

	/** Sets the event name and listens to the events that the module has subs for. */
	public void bind(final BA ba, String eventName) {
		this.ba = ba;
		this.eventName = eventName.toLowerCase(BA.cul);
		// Only a Click sub gets a listener in this stub; B4A's views also listen for LongClick
		// when the module has such a sub.
		if (ba.subExists(this.eventName + "_click"))
			getObject().setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					ba.raiseEventFromUI(getObject(), ViewWrapper.this.eventName + "_click");
				}
			});
	}

	protected void raise(String event, Object... params) {
		ba.raiseEventFromUI(getObject(), eventName + "_" + event, params);
	}

	private BALayout.LayoutParams params() {
		ViewGroup.LayoutParams lp = getObject().getLayoutParams();
		if (lp instanceof BALayout.LayoutParams)
			return (BALayout.LayoutParams) lp;
		BALayout.LayoutParams p = lp instanceof android.widget.AbsoluteLayout.LayoutParams
				? new BALayout.LayoutParams(((android.widget.AbsoluteLayout.LayoutParams) lp).x,
						((android.widget.AbsoluteLayout.LayoutParams) lp).y, lp.width, lp.height)
				: new BALayout.LayoutParams(0, 0, lp == null ? -1 : lp.width, lp == null ? -1 : lp.height);
		getObject().setLayoutParams(p);
		return p;
	}

	public int getLeft() {
		return params().x;
	}

	public void setLeft(int left) {
		params().x = left;
		getObject().requestLayout();
	}

	public int getTop() {
		return params().y;
	}

	public void setTop(int top) {
		params().y = top;
		getObject().requestLayout();
	}

	public int getWidth() {
		return params().width;
	}

	public void setWidth(int width) {
		params().width = width;
		getObject().requestLayout();
	}

	public int getHeight() {
		return params().height;
	}

	public void setHeight(int height) {
		params().height = height;
		getObject().requestLayout();
	}

	public boolean getVisible() {
		return getObject().getVisibility() == View.VISIBLE;
	}

	public void setVisible(boolean visible) {
		getObject().setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public void setColor(int color) {
		getObject().setBackground(new ColorDrawable(color));
	}

	public void setElevation(float elevation) {
		getObject().setElevation(elevation);
	}

	public Object getTag() {
		return getObject().getTag();
	}

	public void setTag(Object tag) {
		getObject().setTag(tag);
	}

	public void RemoveView() {
		if (getObject().getParent() != null)
			((ViewGroup) getObject().getParent()).removeView(getObject());
	}
}

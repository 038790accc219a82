// Stand-in for the AppCompat toolbar wrapper: the layout's Toolbar becomes the activity's action bar.
package de.amberhome.objects.appcompat;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import anywheresoftware.b4a.objects.ViewWrapper;

public class ACToolbarLightWrapper extends ViewWrapper<Toolbar> {
	/** The activity's menu items show on the toolbar and raise their events. */
	public void InitMenuListener() {
		((AppCompatActivity) ba.activity).setSupportActionBar(getObject());
	}

	public void setLogoBitmap(Bitmap bitmap) {
		getObject().setLogo(new BitmapDrawable(getObject().getResources(), bitmap));
	}

	public void setTitle(CharSequence title) {
		getObject().setTitle(title);
	}
}

// Stand-in for B4A's CompoundButtonWrapper: check boxes, raising CheckedChange(Checked).
package anywheresoftware.b4a.objects;

import android.widget.CompoundButton;

public class CompoundButtonWrapper {
	public static class CheckBoxWrapper extends TextViewWrapper<CompoundButton> {
		@Override
		public void bind(anywheresoftware.b4a.BA ba, String eventName) {
			super.bind(ba, eventName);
			getObject().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				public void onCheckedChanged(CompoundButton b, boolean checked) {
					raise("checkedchange", checked);
				}
			});
		}

		public boolean getChecked() {
			return getObject().isChecked();
		}

		public void setChecked(boolean checked) {
			getObject().setChecked(checked);
		}
	}
}

// Stand-in for B4A's SpinnerWrapper: a Spinner of strings.
package anywheresoftware.b4a.objects;

import android.widget.ArrayAdapter;
import android.widget.Spinner;

public class SpinnerWrapper extends ViewWrapper<Spinner> {
	public void AddAll(java.util.List<?> items) {
		ArrayAdapter<Object> a = new ArrayAdapter<Object>(getObject().getContext(),
				android.R.layout.simple_spinner_item, new java.util.ArrayList<Object>(items));
		a.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// Each call puts in a new adapter, so earlier items are dropped, unlike B4A, whose AddAll
		// appends to the items already there.
		getObject().setAdapter(a);
	}

	public int getSelectedIndex() {
		return getObject().getSelectedItemPosition();
	}

	public void setSelectedIndex(int index) {
		getObject().setSelection(index);
	}
}

// Plain stand-in for Google Maps: a panel that keeps the camera and the markers in memory and shows each marker as a
// small label placed around the camera's target; a marker's label raises <event>_MarkerClick(marker) when clicked.
package anywheresoftware.b4a.objects;

import android.view.View;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

import java.util.ArrayList;

public class MapFragmentWrapper extends PanelWrapper {
	private final GoogleMapWrapper map = new GoogleMapWrapper();

	@Override
	public void bind(BA ba, String eventName) {
		super.bind(ba, eventName);
		map.owner = this;
		ba.raiseEventFromDifferentThread(this, null, 0, this.eventName + "_ready", false, new Object[0]);
	}

	public GoogleMapWrapper GetMap() {
		return map;
	}

	public static class GoogleMapWrapper {
		private MapFragmentWrapper owner;
		public final ArrayList<MarkerWrapper> markers = new ArrayList<MarkerWrapper>();
		private final CameraPositionWrapper camera = new CameraPositionWrapper();

		public MarkerWrapper AddMarker(double lat, double lon, String title) {
			final MarkerWrapper m = new MarkerWrapper();
			m.lat = lat;
			m.lon = lon;
			TextView label = new TextView(owner.getObject().getContext());
			label.setText(title);
			label.setBackgroundColor(0xFFFFEB3B);
			label.setTextColor(0xFF000000);
			label.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					owner.raise("markerclick", m);
				}
			});
			m.setObject(label);
			markers.add(m);
			owner.getObject().addView(label, new BALayout.LayoutParams(0, 0, -2, -2));
			place(m);
			return m;
		}

		public void Clear() {
			for (MarkerWrapper m : markers)
				m.Remove();
			markers.clear();
		}

		public CameraPositionWrapper getCameraPosition() {
			return camera;
		}

		public void MoveCamera(CameraPositionWrapper position) {
			camera.lat = position.lat;
			camera.lon = position.lon;
			camera.zoom = position.zoom;
			for (MarkerWrapper m : markers)
				place(m);
		}

		/** Web Mercator's scale at the zoom, without the projection's stretching: enough to show nearby points. */
		private void place(MarkerWrapper m) {
			// No map tiles are drawn, and latitude is not stretched as on Google Maps. At zoom 12
			// and density 2 this gives 256 × 4096 / 360 × 2 ≈ 5825 px per degree, so a marker
			// 0.01° east and 0.01° north of the target sits about 58 px right of and above the
			// panel's center.
			double pixelsPerDegree = 256 * Math.pow(2, camera.zoom) / 360 * BA.applicationContext.getResources()
					.getDisplayMetrics().density;
			BALayout.LayoutParams lp = (BALayout.LayoutParams) m.getObject().getLayoutParams();
			lp.x = (int) (owner.getWidth() / 2 + (m.lon - camera.lon) * pixelsPerDegree);
			lp.y = (int) (owner.getHeight() / 2 - (m.lat - camera.lat) * pixelsPerDegree);
			m.getObject().requestLayout();
		}
	}

	public static class MarkerWrapper extends AbsObjectWrapper<TextView> {
		private double lat, lon;
		private Object tag;

		public LatLngWrapper getPosition() {
			return new LatLngWrapper(lat, lon);
		}

		public String getTitle() {
			return getObject().getText().toString();
		}

		public Object getTag() {
			return tag;
		}

		public void setTag(Object tag) {
			this.tag = tag;
		}

		public void Remove() {
			((BALayout) getObject().getParent()).removeView(getObject());
		}
	}

	public static class CameraPositionWrapper {
		private double lat, lon;
		private float zoom = 12;

		public void Initialize(double lat, double lon, float zoom) {
			this.lat = lat;
			this.lon = lon;
			this.zoom = zoom;
		}

		public LatLngWrapper getTarget() {
			return new LatLngWrapper(lat, lon);
		}
	}

	public static class LatLngWrapper {
		private final double lat, lon;

		LatLngWrapper(double lat, double lon) {
			this.lat = lat;
			this.lon = lon;
		}

		public double getLatitude() {
			return lat;
		}

		public double getLongitude() {
			return lon;
		}
	}
}

// Stand-in for the B4A FusedLocationProvider library, over Android's LocationManager.
package uk.co.martinpearman.b4a.fusedlocationprovider;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.gps.LocationWrapper;

public class FusedLocationProviderWrapper {
	private BA ba;
	private String eventName;
	private boolean connected;

	private final LocationListener listener = new LocationListener() {
		public void onLocationChanged(Location location) {
			ba.raiseEvent(FusedLocationProviderWrapper.this, eventName + "_locationchanged",
					AbsObjectWrapper.ConvertToWrapper(new LocationWrapper(), location));
		}

		public void onStatusChanged(String provider, int status, Bundle extras) {
		}

		public void onProviderEnabled(String provider) {
		}

		public void onProviderDisabled(String provider) {
		}
	};

	public void Initialize(BA ba, String eventName) {
		this.ba = ba;
		this.eventName = eventName.toLowerCase(BA.cul);
	}

	public void Connect() {
		connected = true;
		BA.handler.post(new Runnable() {
			public void run() {
				ba.raiseEvent(FusedLocationProviderWrapper.this, eventName + "_connectionsuccess");
			}
		});
	}

	public boolean IsConnected() {
		return connected;
	}

	public void RequestLocationUpdates(Object request) {
		LocationManager lm = (LocationManager) ba.context.getSystemService(Context.LOCATION_SERVICE);
		// Only GPS and the interval are used here; the real library hands the whole request,
		// priority and fastest interval included, to the Play services fused provider.
		lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, ((LocationRequest) request).interval, 0, listener,
				Looper.getMainLooper());
	}
}

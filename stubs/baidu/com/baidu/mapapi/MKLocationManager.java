// Stand-in for the Baidu map SDK's location manager (no registry serves the SDK; the location service is a
// device): it hands on to Android's own LocationManager (GPS) and passes each fix to the app's listeners
// while the BMapManager is started.
package com.baidu.mapapi;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class MKLocationManager implements android.location.LocationListener {
	private final LocationManager system;
	private final List<LocationListener> listeners = new ArrayList<LocationListener>();
	private boolean started;

	MKLocationManager(Context context) {
		system = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	public void requestLocationUpdates(LocationListener listener) {
		listeners.add(listener);
	}

	public void removeUpdates(LocationListener listener) {
		listeners.remove(listener);
	}

	void start() {
		if (!started) {
			system.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, this, Looper.getMainLooper());
			started = true;
		}
	}

	void stop() {
		system.removeUpdates(this);
		started = false;
	}

	@Override
	public void onLocationChanged(Location location) {
		for (LocationListener listener : listeners) {
			listener.onLocationChanged(location);
		}
	}
}

// Stand-in for the Baidu map SDK's BMapManager (no registry serves the SDK). The key check by the map's
// server can't be had: init always refuses the key. start and stop switch the location service on and off.
package com.baidu.mapapi;

import android.content.Context;

public class BMapManager {
	/** What the listener is told when the key is refused. */
	public static final int PERMISSION_DENIED = 300;
	private final MKLocationManager locationManager;

	public BMapManager(Context context) {
		locationManager = new MKLocationManager(context);
	}

	public boolean init(String strKey, MKGeneralListener listener) {
		listener.onGetPermissionState(PERMISSION_DENIED);
		return false;
	}

	public boolean start() {
		locationManager.start();
		return true;
	}

	public boolean stop() {
		locationManager.stop();
		return true;
	}

	public MKLocationManager getLocationManager() {
		return locationManager;
	}
}

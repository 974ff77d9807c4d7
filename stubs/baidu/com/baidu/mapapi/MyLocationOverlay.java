// Stand-in for the Baidu map SDK's MyLocationOverlay (no registry serves the SDK; nothing is drawn): the
// layer that would mark the user's place and heading on the map.
package com.baidu.mapapi;

import android.content.Context;

public class MyLocationOverlay extends Overlay {
	public MyLocationOverlay(Context context, MapView mapView) {
	}

	public boolean enableMyLocation() {
		return true;
	}

	public boolean enableCompass() {
		return true;
	}
}

// Stand-in for the Baidu map SDK's MapActivity (no registry serves the SDK): an activity that holds a map.
package com.baidu.mapapi;

import android.app.Activity;

public abstract class MapActivity extends Activity {
	public boolean initMapActivity(BMapManager manager) {
		return true;
	}

	protected abstract boolean isRouteDisplayed();
}

// Stand-in for the Baidu map SDK's LocationListener (no registry serves the SDK): takes each location fix.
package com.baidu.mapapi;

import android.location.Location;

public interface LocationListener {
	void onLocationChanged(Location location);
}

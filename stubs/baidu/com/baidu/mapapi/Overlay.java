// Stand-in for the Baidu map SDK's Overlay (no registry serves the SDK): a layer of the map that may take taps.
package com.baidu.mapapi;

public abstract class Overlay {
	/** The map reports a tap at a point; an overlay that takes it returns true. */
	public boolean onTap(GeoPoint point, MapView mapView) {
		return false;
	}
}

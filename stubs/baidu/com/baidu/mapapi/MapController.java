// Stand-in for the Baidu map SDK's MapController (no registry serves the SDK): keeps the centre and zoom
// that the map is given; moving the map is immediate, as nothing is drawn.
package com.baidu.mapapi;

public class MapController {
	GeoPoint center;
	int zoom;

	public void setCenter(GeoPoint point) {
		center = point;
	}

	public void animateTo(GeoPoint point) {
		center = point;
	}

	public int setZoom(int level) {
		zoom = level;
		return zoom;
	}
}

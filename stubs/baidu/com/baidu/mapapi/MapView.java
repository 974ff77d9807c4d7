// Stand-in for the Baidu map SDK's MapView (no registry serves the SDK; the map renderer is not rebuilt):
// a view group that keeps the map's centre, zoom and overlays and shows the views added to it.
package com.baidu.mapapi;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class MapView extends FrameLayout {
	private final List<Overlay> overlays = new ArrayList<Overlay>();
	private final MapController controller = new MapController();

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setBuiltInZoomControls(boolean on) {
	}

	public void setDrawOverlayWhenZooming(boolean on) {
	}

	public MapController getController() {
		return controller;
	}

	public List<Overlay> getOverlays() {
		return overlays;
	}

	public GeoPoint getMapCenter() {
		return controller.center;
	}

	public int getZoomLevel() {
		return controller.zoom;
	}

	/** Places a child at x, y (pixels from the top left) with the given gravity as its alignment. */
	public static class LayoutParams extends FrameLayout.LayoutParams {
		public int mode;

		public LayoutParams(int width, int height, int x, int y, int alignment) {
			super(width, height, alignment);
			leftMargin = x;
			topMargin = y;
		}
	}
}

// Stand-in for the Baidu map SDK's ItemizedOverlay (no registry serves the SDK): an overlay of marked items
// that hands a tap to the item nearest to it.
package com.baidu.mapapi;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

public abstract class ItemizedOverlay<Item extends OverlayItem> extends Overlay {
	/** How far from an item, in degrees times 1e6 on each axis, a tap still reaches it. */
	static final int TAP_DISTANCE = 1000;
	private final List<Item> items = new ArrayList<Item>();

	/** Nothing is drawn here, so the marker is not kept. */
	public ItemizedOverlay(Drawable defaultMarker) {
	}

	protected abstract Item createItem(int i);

	public abstract int size();

	/** Reads every item through createItem; call it once all items are known. */
	protected final void populate() {
		items.clear();
		for (int i = 0; i < size(); i++) {
			items.add(createItem(i));
		}
	}

	public final Item getItem(int position) {
		return items.get(position);
	}

	protected boolean onTap(int index) {
		return false;
	}

	@Override
	public boolean onTap(GeoPoint point, MapView mapView) {
		int nearest = -1;
		long best = Long.MAX_VALUE;
		for (int i = 0; i < items.size(); i++) {
			GeoPoint p = items.get(i).getPoint();
			long dLat = Math.abs((long) p.getLatitudeE6() - point.getLatitudeE6());
			long dLng = Math.abs((long) p.getLongitudeE6() - point.getLongitudeE6());
			if (dLat <= TAP_DISTANCE && dLng <= TAP_DISTANCE && dLat * dLat + dLng * dLng < best) {
				best = dLat * dLat + dLng * dLng;
				nearest = i;
			}
		}
		return nearest >= 0 && onTap(nearest);
	}
}

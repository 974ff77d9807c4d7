/*
 * Keeps the map's station markers in mGeoList. The overlay reads them back through size and
 * createItem, and a tap on a marker toasts that station's snippet.
 */
package com.obredex.bicycle;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.Toast;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.ItemizedOverlay;
import com.baidu.mapapi.OverlayItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The stations on the map. Tapping one shows its snippet, the station's name and address.
 */
public class OverItemT extends ItemizedOverlay<OverlayItem> {
	private List<OverlayItem> mGeoList = new ArrayList<OverlayItem>();
	private Context mContext;

	public OverItemT(Drawable marker, Context context) {
		super(marker);
		this.mContext = context;
	}

	public void addStation(GeoPoint point, String title, String snippet) {
		mGeoList.add(new OverlayItem(point, title, snippet));
	}

	/**
	 * Call this after the last addStation. populate copies mGeoList into the items that getItem
	 * and tap lookup read, so stations added later can't be tapped until it runs again.
	 */
	public void addStations_end() {
		populate();
	}

	@Override
	protected OverlayItem createItem(int i) {
		return mGeoList.get(i);
	}

	@Override
	public int size() {
		return mGeoList.size();
	}

	@Override
	protected boolean onTap(int i) {
		Toast.makeText(mContext, mGeoList.get(i).getSnippet(), Toast.LENGTH_SHORT).show();
		return true;
	}
}

// Stand-in for the Baidu map SDK's MKOfflineMap (no registry serves the SDK). A city's map would come from
// the map's server, which can't be had: nothing is fetched, but the download's steps run on the main looper,
// each raising the city's ratio until 100 and telling the listener onGetOfflineMapState(0, cityId). A city
// has no update element until its download starts.
package com.baidu.mapapi;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class MKOfflineMap {
	static final long STEP_MILLIS = 500;
	static final int STEP_RATIO = 10;
	public static final int TYPE_DOWNLOAD_UPDATE = 0;
	private static final int STATUS_DOWNLOADING = 1;
	private static final int STATUS_FINISHED = 4;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Map<Integer, MKOLUpdateElement> elements = new HashMap<Integer, MKOLUpdateElement>();
	private MKOfflineMapListener listener;

	public boolean init(BMapManager manager, MKOfflineMapListener listener) {
		this.listener = listener;
		return true;
	}

	/** Counts the offline maps already on the phone: none are kept here. */
	public int scan() {
		return 0;
	}

	/** The download state of a city, named by its id; null while its download has not started. */
	public MKOLUpdateElement getUpdateInfo(int cityId) {
		return elements.get(cityId);
	}

	/** Starts the download of a city, named by its id; false for an id that names no city. */
	public boolean start(final int cityId) {
		if (cityId <= 0) {
			return false;
		}
		if (!elements.containsKey(cityId)) {
			MKOLUpdateElement element = new MKOLUpdateElement();
			element.cityName = "城市" + cityId;
			elements.put(cityId, element);
		}
		final MKOLUpdateElement element = elements.get(cityId);
		element.status = STATUS_DOWNLOADING;
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				element.ratio = Math.min(100, element.ratio + STEP_RATIO);
				element.status = element.ratio < 100 ? STATUS_DOWNLOADING : STATUS_FINISHED;
				listener.onGetOfflineMapState(TYPE_DOWNLOAD_UPDATE, cityId);
				if (element.ratio < 100) {
					handler.postDelayed(this, STEP_MILLIS);
				}
			}
		}, STEP_MILLIS);
		return true;
	}

	/** Stops every download and lets go of the listener. */
	public void destroy() {
		handler.removeCallbacksAndMessages(null);
		listener = null;
	}
}

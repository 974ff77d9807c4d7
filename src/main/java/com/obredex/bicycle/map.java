package com.obredex.bicycle;

import android.app.Application;
import android.util.Log;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.MKGeneralListener;

/**
 * The application: holds the one map manager that every map screen shares.
 */
public class map extends Application {

	BMapManager mBMapMan = null;
	// No map key is shipped.
	String mStrKey = "";

	static class MyGeneralListener implements MKGeneralListener {
		@Override
		public void onGetPermissionState(int iError) {
			Log.e("map", "地图key未通过验证, error=" + iError);
		}
	}
}

package com.obredex.bicycle;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.MKOLUpdateElement;
import com.baidu.mapapi.MKOfflineMap;
import com.baidu.mapapi.MKOfflineMapListener;

public class offLineMapActivity extends Activity {
	/**
	 * Each instance of this activity has its own dialog, dismissed when the activity is destroyed.
	 */
	ProgressDialog pBar = null;
	private MKOfflineMap mOffline = null;

	/**
	 * The same id is used for the lookup and for start(), so both refer to the same city.
	 */
	private final int cityid = 131;// 设置下载的城市ID

	protected boolean isRouteDisplayed() {
		return false;
	}

	protected void displaydownloadprocess(String cityname) {
		pBar = new ProgressDialog(offLineMapActivity.this);
		pBar.setTitle("正在下载" + cityname + "离线地图");
		pBar.setMessage("请稍候。。。");
		pBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		pBar.show();

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		/*
		 * 使用地图sdk前需先初始化BMapManager
		 */

		map app = (map) this.getApplication();

		// The manager lives on the application object and is created and initialised only once;
		// later activities reuse it.
		if (app.mBMapMan == null) {
			app.mBMapMan = new BMapManager(getApplication());
			/*
			 * 如果BMapManager没有初始化则初始化BMapManager
			 */
			app.mBMapMan.init(app.mStrKey, new map.MyGeneralListener());
		}
		// start() runs on every onCreate, including when the manager already existed.
		app.mBMapMan.start();
		mOffline = new MKOfflineMap();
		mOffline.init(app.mBMapMan, new MKOfflineMapListener() {

			@Override
			public void onGetOfflineMapState(int type, int state) {
				switch (type) {
				case MKOfflineMap.TYPE_DOWNLOAD_UPDATE: {
					// For a download update, state is passed as a city id to getUpdateInfo.
					MKOLUpdateElement update = mOffline.getUpdateInfo(state);
					Log.d("OfflineDemo",
							String.format("cityid:%d update,size =%d字节,状态：%d", state, update.size, update.status));
					// This expects pBar to have been created by displaydownloadprocess.
					pBar.setMessage(String.format("%s : %d%%", update.cityName,
							update.ratio));
					if (update.ratio == 100) {
						pBar.dismiss();
					}
				}

					break;
				case 4:

					Log.d("OfflineDemo", "new offlinemap ver");
					break;
				case 6:

					Log.d("OfflineDemo", String.format("add offlinemap num:%d",
							state));
					break;
				default:

					break;
				}

			}
		});

		mOffline.scan();

		// A city that was never downloaded has no update element until its download starts.
		mOffline.start(cityid);
		MKOLUpdateElement element = mOffline.getUpdateInfo(cityid);
		// If there is still no update element for cityid, no dialog is shown.
		if (element != null) {
			displaydownloadprocess(element.cityName);
		}

		
	}

	@Override
	protected void onDestroy() {
		if (pBar != null) {
			pBar.dismiss();
		}
		mOffline.destroy();
		super.onDestroy();
	}

	@Override
	protected void onPause() {

		super.onPause();
	}

	@Override
	protected void onResume() {

		super.onResume();
	}
	
}

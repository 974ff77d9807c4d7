// Stand-in for the Baidu map SDK's MKOfflineMapListener (no registry serves the SDK): told of each step of
// an offline map download.
package com.baidu.mapapi;

public interface MKOfflineMapListener {
	void onGetOfflineMapState(int type, int state);
}

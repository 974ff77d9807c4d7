// Stand-in for the Baidu map SDK's MKGeneralListener (no registry serves the SDK): told how the key check went.
package com.baidu.mapapi;

public interface MKGeneralListener {
	void onGetPermissionState(int iError);
}

// Stand-in for the Baidu map SDK's MKOLUpdateElement (no registry serves the SDK): the state of one city's
// offline map download.
package com.baidu.mapapi;

public class MKOLUpdateElement {
	public String cityName;
	/** Bytes fetched: always 0 here, as the map's server can't be had. */
	public int size;
	public int status;
	/** Percentage done. */
	public int ratio;
}

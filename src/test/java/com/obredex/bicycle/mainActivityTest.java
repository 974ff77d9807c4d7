/*
 * Checks mainActivity under Robolectric: its start-up centre, one station marker per bundled
 * station, taps on those markers, and the about and quit items. It also checks XML station parsing
 * by XmlParse, how GPS fixes move the map, and where the location item takes it back.
 */
package com.obredex.bicycle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.Menu;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.Overlay;
import com.baidu.mapapi.OverlayItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

@RunWith(RobolectricTestRunner.class)
public class mainActivityTest {
	static final String[] NAMES = {"观前街", "苏州火车站", "石路", "拙政园", "苏州大学"};
	static final float[] LATS = {31.3127f, 31.3255f, 31.3146f, 31.3229f, 31.3041f};
	static final float[] LNGS = {120.6215f, 120.6055f, 120.5962f, 120.6242f, 120.6426f};

	@Before
	public void resetStatics() {
		// currentpoint and borrowcar are static, so a value left by an earlier test would leak
		// into this one.
		mainActivity.currentpoint = null;
		mainActivity.borrowcar = 0;
	}

	static mainActivity start() {
		return Robolectric.buildActivity(mainActivity.class).setup().get();
	}

	static OverItemT stations() {
		// Returns the first OverItemT among the map's overlays, or null when none was added.
		for (Overlay overlay : mainActivity.mapView.getOverlays()) {
			if (overlay instanceof OverItemT) {
				return (OverItemT) overlay;
			}
		}
		return null;
	}

	@Test
	public void startsOnTheMapWithOneItemPerBundledStation() {
		mainActivity activity = start();
		assertTrue(activity.getApplication() instanceof map);
		assertEquals(31320171, mainActivity.mapView.getMapCenter().getLatitudeE6());
		OverItemT overlay = stations();
		assertEquals(NAMES.length, overlay.size());
		for (int i = 0; i < NAMES.length; i++) {
			OverlayItem item = overlay.getItem(i);
			assertEquals(NAMES[i], item.getTitle());
			// Each marker sits at its station's coordinate plus latadd or lng_add, times 1e6 and
			// cut toward zero by the int cast.
			assertEquals((int) ((LATS[i] + mainActivity.latadd) * 1E6), item.getPoint().getLatitudeE6());
			assertEquals((int) ((LNGS[i] + mainActivity.lng_add) * 1E6), item.getPoint().getLongitudeE6());
		}
	}

	@Test
	public void tappingAStationShowsItsNameAndAddressAndATapFarAwayShowsNothing() {
		start();
		OverItemT overlay = stations();
		GeoPoint far = new GeoPoint(30000000, 120000000);
		// This point is over a million units from every station on the latitude axis, well beyond
		// the 1000-unit tap reach. So no item takes the tap and no toast is shown.
		assertFalse(overlay.onTap(far, mainActivity.mapView));
		assertNull(ShadowToast.getTextOfLatestToast());
		GeoPoint p = overlay.getItem(2).getPoint();
		// Being 100 units off station 2 on each axis is inside the 1000-unit reach, so station 2
		// is the nearest hit and its name and address are toasted.
		assertTrue(overlay.onTap(new GeoPoint(p.getLatitudeE6() + 100, p.getLongitudeE6() - 100), mainActivity.mapView));
		assertEquals("石路\r 地址:石路步行街南口", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aboutOpensTheDialogAndQuitFinishes() {
		mainActivity activity = start();
		shadowOf(activity).clickMenuItem(Menu.FIRST + mainActivity.MENU_ABOUT);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertTrue(shadowOf(dialog).getMessage().toString().contains("联系作者"));
		shadowOf(activity).clickMenuItem(Menu.FIRST + mainActivity.MENU_QUIT);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void aStationsTextThatTheParserSplitsIsReadWhole() throws Exception {
		List<station> list = new ArrayList<station>();
		SAXParserFactory factory = SAXParserFactory.newInstance();
		factory.setNamespaceAware(true);
		XMLReader reader = factory.newSAXParser().getXMLReader();
		reader.setContentHandler(new XmlParse(list));
		// Entity and character references can make the parser hand one element's text over in
		// several characters() calls. The handler must join them, so 2&#48; reads as capacity 20
		// and the escaped text decodes whole.
		reader.parse(new InputSource(new StringReader("<stations><station id=\"8\"><name>南门&amp;东门</name>"
				+ "<lat>31.3</lat><lng>120.6</lng><capacity>2&#48;</capacity><availBike>9</availBike>"
				+ "<address>人民路&lt;北&gt;</address></station></stations>")));
		assertEquals("南门&东门", list.get(0).getStation_name());
		assertEquals(20, list.get(0).getStation_capacity());
		assertEquals("人民路<北>", list.get(0).getStation_address());
	}

	static void fix(Context context, double lat, double lng) {
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(lat);
		location.setLongitude(lng);
		location.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
		// Fixes are delivered on the main looper, so it is run until idle before the map is read.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void theMapFollowsFixesAndLocationGoesBackToTheLastOne() {
		mainActivity activity = start();
		shadowOf(activity).clickMenuItem(Menu.FIRST + mainActivity.MENU_LOCATION);
		assertEquals(31320171, mainActivity.mapView.getMapCenter().getLatitudeE6());
		fix(activity.getApplication(), 31.30, 120.60);
		fix(activity.getApplication(), 31.31, 120.62);
		((map) activity.getApplication()).mBMapMan.getLocationManager().onLocationChanged((Location) null);
		GeoPoint center = mainActivity.mapView.getMapCenter();
		assertEquals(31310000, center.getLatitudeE6());
		assertEquals(120620000, center.getLongitudeE6());
		// GeoPoint declares no equals, so this passes only when currentpoint is the very object
		// the map is centred on.
		assertEquals(center, mainActivity.currentpoint);
		mainActivity.mapView.getController().setCenter(new GeoPoint(31000000, 120000000));
		// After the map is moved away, the location item recentres it on the last fix.
		shadowOf(activity).clickMenuItem(Menu.FIRST + mainActivity.MENU_LOCATION);
		assertEquals(31310000, mainActivity.mapView.getMapCenter().getLatitudeE6());
	}
}

/*
 * Walks through the update screen opened from the map's menu and the offline map screen. It checks
 * the two rows and what each tap does, the download dialog's progress, and that leaving the screen
 * ends the download.
 */
package com.obredex.bicycle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class updateScreenTest {

	@Test
	public void updateListsVersionAndOfflineMapAndEachRowDoesItsJob() {
		mainActivity map = Robolectric.buildActivity(mainActivity.class).setup().get();
		shadowOf(map).clickMenuItem(Menu.FIRST + mainActivity.MENU_UPDATE);
		Intent intent = shadowOf(map).getNextStartedActivity();
		assertEquals(settingActivity.class.getName(), intent.getComponent().getClassName());
		settingActivity update = Robolectric.buildActivity(settingActivity.class, intent).setup().get();
		ListView list = (ListView) update.findViewById(R.id.more_List);
		assertEquals(2, list.getAdapter().getCount());
		String[] rows = {"版本更新", "离线地图更新"};
		for (int i = 0; i < rows.length; i++) {
			// Each row is built through the adapter's getView with no view to reuse, so its text
			// can be read.
			View row = list.getAdapter().getView(i, null, list);
			assertEquals(rows[i], ((TextView) row.findViewById(R.id.more_item_text)).getText().toString());
		}
		shadowOf(list).performItemClick(0);
		// Row 0 toasts the package's versionName, expected here to be 1.0.
		assertEquals("当前版本：1.0", ShadowToast.getTextOfLatestToast());
		shadowOf(list).performItemClick(1);
		intent = shadowOf(update).getNextStartedActivity();
		assertEquals(offLineMapActivity.class.getName(), intent.getComponent().getClassName());
	}

	@Test
	public void theOfflineMapDownloadShowsItsProgressUntilDone() {
		ProgressDialog dialog = Robolectric.buildActivity(offLineMapActivity.class).setup().get().pBar;
		assertTrue(dialog.isShowing());
		// 城市131 is the name MKOfflineMap gives city id 131 once its download starts.
		assertEquals("正在下载城市131离线地图", shadowOf(dialog).getTitle().toString());
		TextView message = (TextView) dialog.findViewById(android.R.id.message);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		// One 500 ms step adds 10 percent, so the first step shows 10%.
		assertEquals("城市131 : 10%", message.getText().toString());
		// Ten steps, five seconds in all, reach 100%. A minute is ample, and the dialog must then
		// be closed.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
		assertEquals("城市131 : 100%", message.getText().toString());
		assertFalse(dialog.isShowing());
	}

	@Test
	public void leavingTheOfflineMapScreenStopsTheDownloadAndClosesItsDialog() {
		ActivityController<offLineMapActivity> controller = Robolectric.buildActivity(offLineMapActivity.class).setup();
		ProgressDialog dialog = controller.get().pBar;
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		// Destroying the activity mid-download must close the dialog and stop further steps. A
		// minute later the message still shows the first step's 10%.
		controller.pause().stop().destroy();
		assertFalse(dialog.isShowing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
		TextView message = (TextView) dialog.findViewById(android.R.id.message);
		assertEquals("城市131 : 10%", message.getText().toString());
	}
}

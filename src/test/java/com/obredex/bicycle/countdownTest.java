/*
 * Drives mainActivity's return countdown under Robolectric. The bicycle menu item starts or stops
 * a countdown shown in a TextView on the map, the main looper's clock is moved forward to fire its
 * ticks and reminders, and the settings screen is driven through its result.
 */
package com.obredex.bicycle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class countdownTest {
	ActivityController<mainActivity> controller;
	mainActivity activity;

	@Before
	public void start() {
		// borrowcar is static and outlives each activity, so it is cleared before every test
		// builds a fresh one.
		mainActivity.borrowcar = 0;
		controller = Robolectric.buildActivity(mainActivity.class).setup();
		activity = controller.get();
	}

	void bicycle() {
		shadowOf(activity).clickMenuItem(Menu.FIRST + mainActivity.MENU_BICYCLE);
	}

	static void advance(Duration time) {
		// Runs every main-looper task that falls due within this span, so the countdown's timed
		// steps fire as if that much time had passed.
		shadowOf(Looper.getMainLooper()).idleFor(time);
	}

	String reminder() {
		List<Notification> posted = shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE))
				.getAllNotifications();
		return posted.isEmpty() ? null : posted.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString();
	}

	/** Opens the settings screen from the menu, changes it there and returns to the map. */
	void settings(String borrowTime, boolean alarm10min) {
		shadowOf(activity).clickMenuItem(Menu.FIRST + mainActivity.MENU_SETTING);
		Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(setting.class.getName(), intent.getComponent().getClassName());
		setting screen = Robolectric.buildActivity(setting.class, intent).setup().get();
		ListPreference time = screen.bicycle_time_pref;
		assertEquals(4, time.getEntries().length);
		time.setValue(borrowTime);
		((CheckBoxPreference) screen.findPreference(screen.preference_10min_key)).setChecked(alarm10min);
		// Hands RESULT_OK back to the map screen as if the settings screen had closed, so the map
		// can pick up the new values.
		shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, null);
	}

	static int countdownsShown() {
		int shown = 0;
		for (int i = 0; i < mainActivity.mapView.getChildCount(); i++) {
			View child = mainActivity.mapView.getChildAt(i);
			// Counts only visible TextViews among the map's children, so a countdown view added
			// again on pause and resume would count twice.
			if (child instanceof TextView && child.getVisibility() == View.VISIBLE) {
				shown++;
			}
		}
		return shown;
	}

	@Test
	public void theCountdownShowsTheTimeLeftAndBicycleAgainHidesIt() {
		bicycle();
		assertEquals("还车倒计时：1:30:00", mainActivity.timeview.getText().toString());
		assertEquals(mainActivity.mapView, mainActivity.timeview.getParent());
		controller.pause().resume();
		assertEquals(1, countdownsShown());
		advance(Duration.ofMinutes(30));
		// Either value passes, because the 30-minute mark may fall just before or just after a
		// one-second tick.
		assertTrue(mainActivity.timeview.getText().toString().matches("还车倒计时：(1:00:00|0:59:59)"));
		bicycle();
		assertEquals(0, countdownsShown());
		advance(Duration.ofMinutes(90));
		assertEquals(null, reminder());
	}

	@Test
	public void remindersFollowAtFifteenTenAndFiveMinutesEveryCountdownAndResumeTakesThemAway() {
		for (int round = 0; round < 2; round++) {
			bicycle();
			// The default countdown is 90 minutes, so 75 minutes and 1 second leaves just under 15
			// minutes. Each further 5 minutes brings the next reminder.
			advance(Duration.ofMinutes(75).plusSeconds(1));
			assertTrue(reminder().contains("15分钟"));
			advance(Duration.ofMinutes(5));
			assertTrue(reminder().contains("10分钟"));
			advance(Duration.ofMinutes(5));
			assertTrue(reminder().contains("5分钟"));
			controller.pause().resume();
			assertEquals(null, reminder());
			advance(Duration.ofMinutes(5));
			// At 90 minutes in total the countdown ends and borrowcar returns to 0, so the second
			// round starts a new countdown.
			assertEquals(0, mainActivity.borrowcar);
		}
	}

	@Test
	public void theSettingsScreenSetsTheBorrowTimeAndTurnsOffAReminder() {
		// A borrow time value of "1" gives a 30-minute countdown, with the 10-minute reminder off.
		settings("1", false);
		bicycle();
		advance(Duration.ZERO);
		assertTrue(mainActivity.timeview.getText().toString().matches("还车倒计时：0:(30:00|29:59)"));
		advance(Duration.ofMinutes(15).plusSeconds(1));
		assertTrue(reminder().contains("15分钟"));
		advance(Duration.ofMinutes(5));
		// With 10 minutes left no new reminder appears, so the 15-minute one is still the latest.
		assertTrue(reminder().contains("15分钟"));
		advance(Duration.ofMinutes(5));
		assertNotNull(reminder());
		assertTrue(reminder().contains("5分钟"));
	}
}

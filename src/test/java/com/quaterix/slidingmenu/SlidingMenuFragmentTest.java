/*
 * Checks the five prayer-alarm boxes of the side menu. Each click is expected to write a NAMAZ_
 * preference, schedule or cancel an AlarmManager alarm aimed at ReceiverTimePrayer, and show a
 * toast. Helpers pin the local clock at 13:30 and give the GPS provider a last fix. They also
 * compute each expected trigger time with PrayerTimeCalculator, adding a day where that time has
 * already passed. AppConfig is static, so each test sets the fields it relies on, and the second
 * test unchecks its box again before ending.
 */
package com.quaterix.slidingmenu;

import static java.util.Calendar.DAY_OF_YEAR;
import static java.util.Calendar.HOUR_OF_DAY;
import static java.util.Calendar.MINUTE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.quaterix.database.PreferenceDatabase;
import com.quaterix.main.Main;
import com.quaterix.main.StartTest;
import com.quaterix.oghatshar.CityLocation;
import com.quaterix.oghatshar.PrayerTime;
import com.quaterix.oghatshar.PrayerTimeCalculator;
import com.quaterix.oghatshar.ReceiverTimePrayer;
import com.quaterix.prepare.AppConfig;
import com.quaterix.prepare.TextReshaper;

import ir.smart_apps.ziaafat.R;

import java.util.Calendar;
import java.util.Date;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SlidingMenuFragmentTest {

	/**
	 * Preference suffixes in box order: box k writes NAMAZ_ plus KEYS[k].
	 */
	static final String[] KEYS = { "SAHAR", "SOBH", "ZOHR", "RABANA", "SHAB" };

	/** Makes the local clock read 13:30 today, so fajr and dhuhr have passed and maghrib has not. */
	public static void halfPastOne() {
		// 48600000 ms is 13 h 30 m. Taking the milliseconds since UTC midnight away from it gives
		// the offset that makes local time read 13:30. At 10:00 UTC, for example, the offset is
		// +3.5 h; the offset may be negative.
		TimeZone.setDefault(new SimpleTimeZone((int) (48600000 - new Date().getTime() % 86400000), "T"));
	}

	@After
	public void resetZone() {
		// Null makes TimeZone go back to the JVM's startup default, undoing the zones set in the
		// tests.
		TimeZone.setDefault(null);
	}

	/** The GPS provider is on, allowed and has its last fix at lat, lon. */
	public static void fix(double lat, double lon) {
		// Fine location permission is granted so the app is allowed to read the GPS fix.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(lat);
		fix.setLongitude(lon);
		LocationManager manager = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
		shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
	}

	/** Time of position k-1 (sahar, fajr, dhuhr, rabana, maghrib) computed for day, at that day. */
	public static Calendar at(Calendar day, int k, double lat, double lon) {
		// Box k picks an entry of the calculator's list through the index table: boxes 0 and 1 use
		// entry 0, box 2 entry 2, and boxes 3 and 4 entry 5.
		PrayerTime time = new PrayerTimeCalculator().getPrayerTimes(day, lat, lon, AppConfig.timeZone)
				.get(new int[] { 0, 0, 2, 5, 5 }[k]);
		day.set(HOUR_OF_DAY, time.getHours());
		// Box 0 is 12 minutes and box 3 is 5 minutes before its entry's time. A base of 4:05 minus
		// 12 leaves minute -7 in the lenient Calendar.
		day.set(MINUTE, time.getMinutes() - new int[] { 12, 0, 0, 5, 0 }[k]);
		// get makes the Calendar recompute its fields now, so 4:-7 becomes 3:53 before the caller
		// reads it or adds a day.
		day.get(MINUTE);
		return day;
	}

	public static ScheduledAlarm alarm(Context context, int requestCode) {
		for (ScheduledAlarm alarm : alarms(context).getScheduledAlarms()) {
			// Alarms are matched by the request code of their PendingIntent; null means none is
			// scheduled for that code.
			if (shadowOf(alarm.operation).getRequestCode() == requestCode) {
				return alarm;
			}
		}
		return null;
	}

	public static ShadowAlarmManager alarms(Context context) {
		return shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
	}

	public static String toast() {
		return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString();
	}

	static CheckBox openBox(Main main, int k) {
		main.findViewById(R.id.activity_main_image_slidingmenu_setting).performClick();
		ViewGroup accordion = main.findViewById(R.id.accordion_view);
		// The header is clicked only when the prayer rows are not already visible, so a repeat
		// call does not click it again.
		if (accordion.getChildAt(3).getVisibility() != View.VISIBLE) {
			accordion.getChildAt(2).performClick();
		}
		ShadowLooper.idleMainLooper();
		// The box id is resolved by name at run time because k is a variable.
		return main.findViewById(main.getResources().getIdentifier("cell_expandable_sliding_chekbox_" + k, "id",
				main.getPackageName()));
	}

	/** The one alarm of position k-1 goes to the receiver at expected, with the position and time text. */
	public static void assertAlarm(Context context, int k, Calendar expected) {
		// Request codes run from 9996 for box 0 to 10000 for box 4.
		ScheduledAlarm alarm = alarm(context, 9996 + k);
		Intent saved = shadowOf(alarm.operation).getSavedIntent();
		assertEquals(ReceiverTimePrayer.class.getName(), saved.getComponent().getClassName());
		// The default of 9 is outside 0 to 4, so a missing extra fails the assert.
		assertEquals(k - 1, saved.getIntExtra("position", 9));
		// The time text is hour and minute without padding, e.g. "4:5" for 04:05.
		assertEquals(expected.get(HOUR_OF_DAY) + ":" + expected.get(MINUTE), saved.getStringExtra("time"));
		// Compared to the minute, so seconds in the trigger time do not matter.
		assertEquals(expected.getTimeInMillis() / 60000, alarm.triggerAtTime / 60000);
	}

	static boolean[] flags() {
		return new boolean[] { AppConfig.saharAlarm, AppConfig.sobhAlarm, AppConfig.zohrAlarm, AppConfig.rabanaAlarm,
				AppConfig.shabAlarm };
	}

	@Test
	public void eachBoxSetsItsAlarmFromTheCityOrTheFixComesBackCheckedAndUncheckingCancelsIt() {
		halfPastOne();
		Main main = StartTest.launch();
		// Set after the launch so these are the values in force when the boxes are clicked.
		AppConfig.timeZone = 3.5;
		AppConfig.gpsAutomatic = false;
		AppConfig.location = new CityLocation("Tehran", 35.6892, 51.3890, "Tehran");
		PreferenceDatabase prefs = new PreferenceDatabase(main);
		for (int k = 0; k < 5; k++) {
			openBox(main, k).performClick();
			ShadowLooper.idleMainLooper();
			assertEquals("true", prefs.getPref("NAMAZ_" + KEYS[k]));
			// Each checked box adds exactly one alarm, so the count equals the boxes checked so
			// far.
			assertEquals(k + 1, alarms(main).getScheduledAlarms().size());
			Calendar expected = at(Calendar.getInstance(), k, 35.6892, 51.3890);
			// At 13:30 the times of boxes 0 to 2 have passed, so tomorrow is expected; boxes 3 and
			// 4 are still ahead today.
			if (k < 3) {
				expected.add(DAY_OF_YEAR, 1);
			}
			assertAlarm(main, k, expected);
			assertEquals(TextReshaper.reshape("ثبت اعلام اذان"), toast());
		}
		assertArrayEquals(new boolean[] { true, true, true, true, true }, flags());

		// With GPS on, the time comes from the provider's fix (Mashhad), not the stored city.
		AppConfig.gpsAutomatic = true;
		fix(36.2605, 59.6168);
		CheckBox dhuhr = openBox(main, 2);
		// The box is already checked, so the first click unchecks it and the second sets its alarm
		// again, now from the fix.
		dhuhr.performClick();
		dhuhr.performClick();
		Calendar expected = at(Calendar.getInstance(), 2, 36.2605, 59.6168);
		expected.add(DAY_OF_YEAR, 1);
		assertAlarm(main, 2, expected);
		// The fix is read once: no location updates stay asked for.
		assertTrue(shadowOf(main.getSystemService(LocationManager.class)).getLocationUpdateListeners().isEmpty());

		// Relaunch: the boxes must come back checked from the stored preferences.
		main = StartTest.launch();
		for (int k = 0; k < 5; k++) {
			CheckBox box = openBox(main, k);
			assertTrue(box.isChecked());
			box.performClick();
			ShadowLooper.idleMainLooper();
			assertEquals("false", prefs.getPref("NAMAZ_" + KEYS[k]));
			assertNull(alarm(main, 9996 + k));
			// Each uncheck removes its own alarm, leaving 4, 3, 2, 1 and then 0.
			assertEquals(4 - k, alarms(main).getScheduledAlarms().size());
			assertEquals(TextReshaper.reshape("توقف اعلام اذان"), toast());
		}
		// new boolean[5] is all false, so every flag must be cleared.
		assertArrayEquals(new boolean[5], flags());
		assertFalse(openBox(main, 0).isChecked());
	}

	@Test
	public void aTimePastByMinutesInItsHourIsSetForTomorrowFromTheCityWhenGpsHasNoFix() {
		halfPastOne();
		Main main = StartTest.launch();
		AppConfig.timeZone = 3.5;
		AppConfig.gpsAutomatic = true;
		AppConfig.location = new CityLocation("Tehran", 35.6892, 51.3890, "Tehran");
		// The local clock reads a minute and a half after today's dhuhr.
		Calendar dhuhr = at(Calendar.getInstance(), 2, 35.6892, 51.3890);
		dhuhr.set(Calendar.SECOND, 30);
		dhuhr.add(MINUTE, 1);
		TimeZone zone = TimeZone.getDefault();
		// The new offset is the old raw offset plus the gap from now to the target. Local now then
		// reads what the old zone showed at dhuhr plus 1 m 30 s, which is still inside dhuhr's
		// hour.
		TimeZone.setDefault(new SimpleTimeZone((int) (zone.getRawOffset() + dhuhr.getTimeInMillis() - new Date().getTime()), "T"));
		// GPS is on but this test sets no fix, so the city's coordinates are the ones expected.
		openBox(main, 2).performClick();
		Calendar expected = at(Calendar.getInstance(), 2, 35.6892, 51.3890);
		// Tomorrow is expected, because the time passed by minutes even though its hour equals the
		// current hour.
		expected.add(DAY_OF_YEAR, 1);
		assertAlarm(main, 2, expected);
		// Unchecked again for the tests that follow in this JVM.
		openBox(main, 2).performClick();
	}
}

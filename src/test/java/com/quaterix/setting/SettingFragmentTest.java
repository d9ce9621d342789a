/*
 * Exercises the side menu's prayer-times city section: a province wheel, a city wheel, and a key
 * in the section header that switches between GPS and a chosen city. Each helper idles the main
 * looper after acting, so views and fragments settle before anything is asserted. The tests check
 * three things: the wheels start at the stored city; scrolling the province refills the city
 * wheel; and leaving stores the chosen city, its converted coordinates, the wheel positions and
 * the GPS flag, which the next launch reads back.
 */
package com.quaterix.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quaterix.database.GpsDatabase;
import com.quaterix.database.PreferenceDatabase;
import com.quaterix.main.Main;
import com.quaterix.main.StartTest;
import com.quaterix.prepare.AppConfig;

import ir.smart_apps.ziaafat.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingFragmentTest {

	/**
	 * Ids of the two wheels. They are always looked up inside the section view returned by
	 * openSettings.
	 */
	private static final int PROVINCE = R.id.accordion_view_setting_oghat_province;
	private static final int CITY = R.id.accordion_view_setting_oghat_city;

	/** A fresh install's state: GPS chosen, so the city section starts closed. */
	@Before
	public void gpsAndMediaInfo() {
		// Reset before each test because AppConfig is static, and the second test leaves
		// gpsAutomatic false.
		AppConfig.gpsAutomatic = true;
		// Every media source reports a 100 ms duration and no preparation delay, so
		// ShadowMediaPlayer accepts the players the app creates.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
	}

	/** Opens the side menu with its button and clicks the header of section 2. */
	private static View openSettings(Main main) {
		main.findViewById(R.id.activity_main_image_slidingmenu_setting).performClick();
		((ViewGroup) main.findViewById(R.id.accordion_view)).getChildAt(4).performClick();
		ShadowLooper.idleMainLooper();
		// The returned city section is the scope for every later findViewById in these tests.
		return main.findViewById(R.id.accordion_view_setting_oghat);
	}

	/** Clicks the city section's header, which holds the key. */
	private static void clickKey(View settings) {
		((View) settings.findViewById(R.id.accordion_header_key).getParent()).performClick();
		ShadowLooper.idleMainLooper();
	}

	/** The texts the wheel shows, from its first shown item. */
	private static String shown(View settings, int wheelId) {
		ViewGroup wheel = (ViewGroup) settings.findViewById(wheelId);
		StringBuilder texts = new StringBuilder();
		// Each child is a TextView for one visible row, with a '|' after each. A province wheel
		// showing one row therefore yields "تهران|", and a city wheel showing four rows yields
		// four entries.
		for (int i = 0; i < wheel.getChildCount(); i++) {
			texts.append(((TextView) wheel.getChildAt(i)).getText()).append('|');
		}
		return texts.toString();
	}

	/** Drags the finger up over the wheel by the given number of its shown items. */
	private static void dragUp(View settings, int wheelId, int shownItems, int items) {
		View wheel = settings.findViewById(wheelId);
		// The finger starts items/shownItems of the wheel's height down and moves to y 0. With 5
		// shown rows and items 3, it starts at 3/5 of the height and scrolls three rows. The int
		// product is taken before dividing, so the fraction is not lost.
		float from = wheel.getHeight() * items / shownItems;
		// All three events carry the same time t, so the drag is a single instant gesture.
		long t = SystemClock.uptimeMillis();
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, from, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 0, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 0, 0));
		ShadowLooper.idleMainLooper();
	}

	private static void leave(Main main) {
		// Leaving the settings with back is the point where the section's choice is expected to be
		// stored.
		main.onBackPressed();
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void sideMenuOpensTheWheelsAtTheStoredCityAndAProvinceScrollReloadsTheCities() {
		View settings = openSettings(StartTest.launch());
		// Fresh install: the province wheel shows one row and the city wheel four, both around
		// Tehran.
		assertEquals("تهران|", shown(settings, PROVINCE));
		assertEquals("شهریار|فیروزکوه|تهران|ورامین|", shown(settings, CITY));

		// With GPS chosen the section starts closed, so the key is clicked first to open the
		// wheels.
		clickKey(settings);
		// One row up on the province wheel moves to the next province, and the city wheel is
		// refilled with that province's cities.
		dragUp(settings, PROVINCE, 1, 1);
		assertEquals("چهارمحال و بختیاری|", shown(settings, PROVINCE));
		assertEquals("شهرکرد|بروجن|فارسان|", shown(settings, CITY));
	}

	@Test
	public void leavingWithTheCitySectionOpenStoresTheConvertedCityAndTheNextLaunchReadsItBack() {
		Main main = StartTest.launch();
		GpsDatabase cities = new GpsDatabase(main);
		cities.addCityGps();
		// No shipped city lies west of Greenwich; this one checks the sign rule of the conversion.
		cities.getWritableDatabase().execSQL("INSERT INTO gps (city, latitude, longtitude, province) VALUES (?, ?, ?, ?)",
				new Object[] { "Testabad", 35.30, -51.30, "چهارمحال و بختیاری" });
		cities.close();
		View settings = openSettings(main);
		clickKey(settings);
		dragUp(settings, PROVINCE, 1, 1);
		// Three rows up on the city wheel, which shows five rows, lands on Testabad, the city at
		// index 3 in that province's list.
		dragUp(settings, CITY, 5, 3);
		leave(main);

		PreferenceDatabase prefs = new PreferenceDatabase(main);
		assertEquals("Testabad", prefs.getPref("CITY_CITY"));
		// 35.30 read as 35 degrees 30 minutes gives 35 + 30/60 = 35.5. Likewise -51.30 gives
		// -51.5, so the minutes take the sign of the degrees instead of being added to -51.
		assertEquals(35.5, Double.parseDouble(prefs.getPref("CITY_LAT")), 1e-9);
		assertEquals(-51.5, Double.parseDouble(prefs.getPref("CITY_LONG")), 1e-9);
		// Choosing a city with the wheels turns GPS off.
		assertEquals("false", prefs.getPref("BOOLEAN_GPS_AUTOMATIC"));
		// Wheel positions are stored as province 8 and city 3, so the wheels can reopen where they
		// were left.
		assertEquals("8", prefs.getPref("CITY_WHEEL_PRO"));
		assertEquals("3", prefs.getPref("CITY_WHEEL_CITY"));
		TextView toast = (TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text);
		assertEquals("Testabad", toast.getText().toString());

		// The in-memory city is cleared, so the asserts after the relaunch pass only if the launch
		// reads the stored preferences.
		AppConfig.location.setCity("");
		AppConfig.location.setLongtitude(0);
		AppConfig.gpsAutomatic = true;
		StartTest.launch();
		assertEquals("Testabad", AppConfig.location.getCity());
		assertEquals(-51.5, AppConfig.location.getLongtitude(), 1e-9);
		assertFalse(AppConfig.gpsAutomatic);
	}

	@Test
	public void storedCityOpensTheSectionAndTheKeyClosesItSoLeavingStoresGpsAndKeepsTheCity() {
		PreferenceDatabase prefs = new PreferenceDatabase(StartTest.launch());
		prefs.updatePref("BOOLEAN_GPS_AUTOMATIC", "false");
		// Stored before the second launch, so that launch starts with GPS off and the city section
		// open.
		prefs.updatePref("CITY_CITY", "Tabriz");
		Main main = StartTest.launch();
		View settings = openSettings(main);
		View city = settings.findViewById(CITY);
		assertTrue(city.isShown());
		clickKey(settings);
		assertFalse(city.isShown());
		// keyOn follows the key: true while the section is closed for GPS, false while it is open.
		assertTrue(AppConfig.keyOn);
		clickKey(settings);
		assertTrue(city.isShown());
		assertFalse(AppConfig.keyOn);
		// The third click leaves the key on, so leaving stores GPS as true but does not overwrite
		// CITY_CITY.
		clickKey(settings);
		leave(main);

		assertEquals("true", prefs.getPref("BOOLEAN_GPS_AUTOMATIC"));
		assertEquals("Tabriz", prefs.getPref("CITY_CITY"));
		assertTrue(AppConfig.gpsAutomatic);
	}
}

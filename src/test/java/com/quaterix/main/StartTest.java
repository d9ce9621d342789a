package com.quaterix.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.ViewGroup;
import android.widget.GridView;

import com.quaterix.database.PreferenceDatabase;
import com.quaterix.prepare.AppConfig;

import ir.smart_apps.ziaafat.R;

import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	/** Runs Start as the launcher does, lets the splash pass and returns the Main it asked for. */
	public static Main launch() {
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClassName(RuntimeEnvironment.getApplication(), Start.class.getName());
		Start start = Robolectric.buildActivity(Start.class, launcher).setup().get();
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		Intent next = shadowOf(start).getNextStartedActivity();
		assertEquals(Main.class.getName(), next.getComponent().getClassName());
		Main main = Robolectric.buildActivity(Main.class, next).setup().get();
		ShadowLooper.idleMainLooper();
		return main;
	}

	/** Waits until the tasks queued so far have run and hands their results to the main thread. */
	public static void awaitTasks() throws Exception {
		FutureTask<Void> queued = new FutureTask<Void>(() -> null);
		AsyncTask.SERIAL_EXECUTOR.execute(queued);
		queued.get(60, TimeUnit.SECONDS);
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void firstLaunchWritesDefaultsAndOpensTheGridThenASecondLaunchReadsThemBack() {
		Main main = launch();
		GridView grid = (GridView) main.findViewById(R.id.fragment_concept_grid);
		assertEquals(9, grid.getAdapter().getCount());

		PreferenceDatabase preferences = new PreferenceDatabase(main);
		assertEquals("7", preferences.getPref("CITY_WHEEL_PRO"));
		assertEquals("true", preferences.getPref("BOOLEAN_GPS_AUTOMATIC"));
		preferences.updatePref("TIME_ZONE", "3.5");
		preferences.updatePref("BOOLEAN_GPS_AUTOMATIC", "false");
		preferences.updatePref("CITY_CITY", "Tabriz");
		preferences.updatePref("NAMAZ_ZOHR", "true");
		preferences.close();

		launch();
		assertEquals(3.5, AppConfig.timeZone, 0);
		assertFalse(AppConfig.gpsAutomatic);
		assertEquals("Tabriz", AppConfig.location.getCity());
		assertTrue(AppConfig.zohrAlarm);
		// Back to a first launch's values for the tests that follow in this JVM.
		AppConfig.gpsAutomatic = true;
		AppConfig.zohrAlarm = false;

		// Main recreated from its saved state, as on a rotation, shows its grid once.
		Main recreated = Robolectric.buildActivity(Main.class).setup().recreate().get();
		assertEquals(1, ((ViewGroup) recreated.findViewById(R.id.linearlayout_solo_fragment)).getChildCount());
	}
}

/*
 * Drives a prayer alarm from the receiver to the dialog. ReceiverTimePrayer.onReceive starts
 * ActivityDialogPrayer as a new task; the test builds that activity and checks the dialog texts,
 * the vibration and the sound. It then clicks repeat and checks the toast and the alarm for the
 * next day. The expected times come from SlidingMenuFragmentTest.at, for either the GPS fix or the
 * stored city depending on AppConfig.gpsAutomatic.
 */
package com.quaterix.oghatshar;

import static com.quaterix.slidingmenu.SlidingMenuFragmentTest.alarms;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Vibrator;
import android.widget.TextView;

import com.quaterix.prepare.AppConfig;
import com.quaterix.prepare.TextReshaper;
import com.quaterix.slidingmenu.SlidingMenuFragmentTest;

import ir.smart_apps.ziaafat.R;

import java.util.Calendar;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;

@RunWith(RobolectricTestRunner.class)
public class ActivityDialogPrayerTest {

	/**
	 * Both arrays are indexed by k, which is the position plus one. An empty ADHANS entry marks
	 * positions -1 and 2, which play R.raw.adie_4 and assert no adhan alarm.
	 */
	static final String[] TITLES = { "دعای سحر", "اذان صبح", "اذان ظهر", "دعای ربنا", "اذان مغرب" };
	static final String[] ADHANS = { "", "صبح", "ظهر", "", "مغرب" };

	@After
	public void resetZone() {
		// Setting null makes TimeZone fall back to the JVM's own default, undoing any zone a test
		// set.
		TimeZone.setDefault(null);
	}

	static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	@Test
	public void theAlarmOpensTheDialogWhoseButtonSetsTomorrowsAdhanStopsTheSoundAndCloses() throws Exception {
		SlidingMenuFragmentTest.halfPastOne();
		// Every audio source reports 60000 ms, so the player has a length to start with.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		Application app = RuntimeEnvironment.getApplication();
		SlidingMenuFragmentTest.fix(-34.6037, -58.3816);
		AppConfig.location = new CityLocation("Tehran", 35.6892, 51.3890, "Tehran");
		for (int k = 0; k < 5; k++) {
			// positions -1, 1 and 3 take the GPS fix (Buenos Aires), 0 and 2 the stored city
			AppConfig.gpsAutomatic = k % 2 == 0;
			// The zone follows the chosen place: -3 with the GPS fix, 3.5 with Tehran.
			AppConfig.timeZone = AppConfig.gpsAutomatic ? -3 : 3.5;
			// Position k - 1 runs from -1 to 3. The time extra is passed through as text into the
			// dialog body.
			new ReceiverTimePrayer().onReceive(app, new Intent().putExtra("position", k - 1).putExtra("time", "4:7"));
			Intent started = shadowOf(app).getNextStartedActivity();
			assertEquals(ActivityDialogPrayer.class.getName(), started.getComponent().getClassName());
			assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags());
			ActivityDialogPrayer activity = Robolectric.buildActivity(ActivityDialogPrayer.class, started).setup().get();
			Dialog dialog = ShadowDialog.getLatestDialog();
			assertEquals(TextReshaper.reshape(TITLES[k]), text(dialog, R.id.fragment_dialog_text_title));
			assertEquals(TextReshaper.reshape(" " + TITLES[k] + " به وقت محلی ساعت 4:7"),
					text(dialog, R.id.fragment_dialog_text_main));
			assertTrue(shadowOf(activity.getSystemService(Vibrator.class)).isVibrating());
			ShadowMediaPlayer sound = shadowOf(activity.player);
			assertEquals(ADHANS[k].isEmpty() ? R.raw.adie_4 : R.raw.azan_moazenzade, sound.getSourceResId());
			// Start may happen asynchronously, so this polls every 10 ms for at most 300 tries,
			// about 3 seconds.
			for (int i = 0; i < 300 && sound.getState() != State.STARTED; i++) {
				Thread.sleep(10);
			}
			assertEquals(State.STARTED, sound.getState());

			dialog.findViewById(R.id.fragment_dialog_button_repeat).performClick();
			Calendar tomorrow = Calendar.getInstance();
			tomorrow.add(Calendar.DAY_OF_YEAR, 1);
			// Tomorrow's expected time uses the same place the button uses, so the toast and the
			// alarm must match it to the minute.
			Calendar expected = AppConfig.gpsAutomatic ? SlidingMenuFragmentTest.at(tomorrow, k, -34.6037, -58.3816)
					: SlidingMenuFragmentTest.at(tomorrow, k, 35.6892, 51.3890);
			// Hour and minute are joined without zero padding, e.g. 4 and 7 give "4:7".
			String time = expected.get(Calendar.HOUR_OF_DAY) + ":" + expected.get(Calendar.MINUTE);
			assertEquals(TextReshaper.reshape(" فردا نماز " + ADHANS[k] + " ساعت " + time), SlidingMenuFragmentTest.toast());
			// Each position with an adhan adds one alarm and the others add none, so over the loop
			// the count goes 0, 1, 2, 2, 3.
			assertEquals(new int[] { 0, 1, 2, 2, 3 }[k], alarms(app).getScheduledAlarms().size());
			if (!ADHANS[k].isEmpty()) {
				SlidingMenuFragmentTest.assertAlarm(app, k, expected);
			}
			assertEquals(State.STOPPED, sound.getState());
			// The looper is advanced 500 ms so that a delayed finish can run before isFinishing is
			// checked.
			ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
			assertTrue(activity.isFinishing());
		}

		// GPS on without a fix: tomorrow's dhuhr comes from the city, also after the screen was
		// left and come back to.
		AppConfig.timeZone = 3.5;
		// With a null last location, GPS has no fix while gpsAutomatic is still true from the last
		// pass, k = 4.
		shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
		new ReceiverTimePrayer().onReceive(app, new Intent().putExtra("position", 1).putExtra("time", "4:7"));
		ActivityDialogPrayer left = Robolectric.buildActivity(ActivityDialogPrayer.class, shadowOf(app).getNextStartedActivity())
				.setup().pause().stop().restart().start().resume().get();
		// As on a device, a player used in a state that does not allow it throws.
		shadowOf(left.player).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
		ShadowDialog.getLatestDialog().findViewById(R.id.fragment_dialog_button_repeat).performClick();
		Calendar tomorrow = Calendar.getInstance();
		tomorrow.add(Calendar.DAY_OF_YEAR, 1);
		// Index 2 is the dhuhr slot, the one that position 1 maps to, since k = position + 1 in
		// the loop.
		SlidingMenuFragmentTest.assertAlarm(app, 2, SlidingMenuFragmentTest.at(tomorrow, 2, 35.6892, 51.3890));
	}
}

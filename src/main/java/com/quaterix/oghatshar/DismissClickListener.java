/*
 * Handles the dialog button. It takes coordinates from a GPS fix or the saved city, writes them to
 * AppConfig and computes tomorrow's times. For positions 0, 1 and 3 it sets a wakeup alarm that
 * fires ReceiverTimePrayer, and through it ActivityDialogPrayer, tomorrow with the same position.
 * It then shows a toast with the time, stops the audio and finishes the activity half a second
 * later through FinishActivityTask.
 */
package com.quaterix.oghatshar;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.quaterix.prepare.AppConfig;
import com.quaterix.prepare.CustomToast;
import com.quaterix.prepare.TextReshaper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

final class DismissClickListener implements View.OnClickListener {

	/**
	 * Package-visible so that FinishActivityTask can reach the activity to finish it.
	 */
	ActivityDialogPrayer activity;

	DismissClickListener(ActivityDialogPrayer activity) {

		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {

		double latitude = 0;
		double longitude = 0;

		Intent alarm = new Intent(activity, ReceiverTimePrayer.class);

		AlarmManager am = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);

		// Maps the position onto the five-entry list built below: -1 to 0 (before fajr), 0 to 1, 1
		// to 2, 2 to 3 (before maghrib) and 3 to 4.
		int index = activity.prayerIndex + 1;

		PrayerTimeCalculator ptc;

		// With GPS on but no fix to be had, the saved city is used as with GPS off.
		GPSTracker gps = AppConfig.gpsAutomatic ? new GPSTracker(activity) : null;
		if (gps != null && gps.canGetLocation()) {

			latitude = gps.getLatitude(); // returns latitude
			longitude = gps.getLongitude(); // returns longitude

			// set current location as app location

			AppConfig.latitude = latitude;
			AppConfig.longitude = longitude;

		}

		else {

			latitude = AppConfig.location.getLatitude();
			longitude = AppConfig.location.getLongtitude();

			AppConfig.latitude = AppConfig.location.getLatitude();
			AppConfig.longitude = AppConfig.location.getLongtitude();

		}

		// The settings are applied on each click, and all seven offsets are zero, so the times are
		// the calculator's untuned output.
		ptc = new PrayerTimeCalculator();
		ptc.setTimeFormat(0);
		ptc.setCalcMethod(ptc.defaultCalcMethod);
		ptc.setAsrJuristic(0);
		ptc.setAdjustHighLats(ptc.defaultAdjustHighLats);
		int[] offsets = {0, 0, 0, 0, 0, 0, 0};
		ptc.tune(offsets);

		Calendar c = Calendar.getInstance(Locale.getDefault());
		// Times are computed for tomorrow to match the alarm date set below.
		c.add(Calendar.DAY_OF_YEAR, 1);
		ArrayList<PrayerTime> prayerTimes = ptc.getPrayerTimes(c, latitude, longitude, AppConfig.timeZone);

		ArrayList<PrayerTime> prayTimes = new ArrayList<PrayerTime>();

		// 12 minutes before fajr, kept apart from fajr itself
		PrayerTime fajr = prayerTimes.get(0);
		// A copy is made so that convert() shifts only the new entry and not the calculator's
		// element; for example, fajr at 4:05 gives 3:53.
		PrayerTime sahar = new PrayerTime(0, fajr.getHours(), fajr.getMinutes());
		sahar.convert(12);
		prayTimes.add(sahar);

		prayTimes.add(prayerTimes.get(0));

		// Entry 2 of the calculated list is the time that position 1 gets.
		prayTimes.add(prayerTimes.get(2));

		// 5 minutes before maghrib, kept apart from maghrib itself
		PrayerTime maghrib = prayerTimes.get(5);
		PrayerTime rabana = new PrayerTime(0, maghrib.getHours(), maghrib.getMinutes());
		rabana.convert(5);
		prayTimes.add(rabana);

		prayTimes.add(prayerTimes.get(5));

		PrayerTime prayTime = prayTimes.get(index);

		alarm.putExtra("position", activity.prayerIndex);
		// Hours and minutes are joined without padding, so 13 and 7 give "13:7", which the next
		// dialog shows as is.
		alarm.putExtra("time", prayTime.getHours() + ":" + prayTime.getMinutes());

		Calendar cs = Calendar.getInstance(Locale.getDefault());
		// Tomorrow's date with the chosen hour and minute; the seconds and milliseconds stay those
		// of the click.
		cs.add(Calendar.DAY_OF_YEAR, +1);
		cs.set(Calendar.HOUR_OF_DAY, prayTime.getHours());
		cs.set(Calendar.MINUTE, prayTime.getMinutes());

		String s = "";

		PendingIntent pendingIntent;
		// Each position uses its own request code, so alarms for different prayers coexist.
		// FLAG_UPDATE_CURRENT lets a later click for the same position replace the extras, and
		// set() then replaces that alarm.
		switch (activity.prayerIndex) {

		case 0:

			pendingIntent = PendingIntent.getBroadcast(activity, 9997, alarm, PendingIntent.FLAG_UPDATE_CURRENT);
			am.set(AlarmManager.RTC_WAKEUP, cs.getTimeInMillis(), pendingIntent);

			s = "صبح";
			break;

		case 1:

			pendingIntent = PendingIntent.getBroadcast(activity, 9998, alarm, PendingIntent.FLAG_UPDATE_CURRENT);
			am.set(AlarmManager.RTC_WAKEUP, cs.getTimeInMillis(), pendingIntent);

			s = "ظهر";
			break;

		case 3:

			pendingIntent = PendingIntent.getBroadcast(activity, 10000, alarm, PendingIntent.FLAG_UPDATE_CURRENT);
			am.set(AlarmManager.RTC_WAKEUP, cs.getTimeInMillis(), pendingIntent);

			s = "مغرب";
			break;

		}

		String s2 = TextReshaper.reshape(" فردا نماز " + s + " ساعت " + prayTime.getHours() + ":"
				+ prayTime.getMinutes());

		Toast et = CustomToast.makeText(activity, s2, Toast.LENGTH_LONG, 's');

		et.show();

		// The audio stops now, and the finish is posted 500 ms later on this thread's looper so
		// the toast is already queued.
		activity.player.stop();

		// finish activity
		Handler handler = new Handler();
		handler.postDelayed(new FinishActivityTask(DismissClickListener.this), 500);
	}
}

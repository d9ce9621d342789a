/*
 * Builds the sliding menu's five alarm rows and turns each checkbox change into a stored
 * preference, an AppConfig flag and a one-shot alarm. onCreateView labels each row, attaches this
 * fragment as the checkbox listener and restores the saved flags. onCheckedChanged maps the
 * checkbox id to a preference key and a prayerId from -1 to 3. scheduleNotification then resolves
 * coordinates, computes today's times and sets or cancels a broadcast to ReceiverTimePrayer under
 * a per-row request code. AppConfig holds the state shared with the rest of the app.
 */
package com.quaterix.slidingmenu;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.quaterix.database.PreferenceDatabase;
import com.quaterix.oghatshar.GPSTracker;
import com.quaterix.oghatshar.PrayerTime;
import com.quaterix.oghatshar.PrayerTimeCalculator;
import com.quaterix.oghatshar.ReceiverTimePrayer;
import com.quaterix.prepare.AppConfig;
import com.quaterix.prepare.CustomToast;
import com.quaterix.prepare.TextReshaper;

import ir.adad.Adad;
import ir.smart_apps.ziaafat.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public final class SlidingMenuFragment extends Fragment implements
		CompoundButton.OnCheckedChangeListener {

	/**
	 * Font from AppConfig, fetched in onCreateView and applied to all five row titles.
	 */
	private Typeface typeface;

	/**
	 * Sets the alarm for one row when state is true and cancels it when state is false; prayerId
	 * runs from -1 to 3. Coordinates and the day's times are computed even when cancelling. A
	 * prayerId outside that range makes get(index) throw; for example, 4 gives index 5 in a
	 * five-entry list.
	 */
	private void scheduleNotification(boolean state, int prayerId) {
		Intent myIntent = new Intent(getActivity(), ReceiverTimePrayer.class);
		// prayerId starts at -1, so shift it to index the list below
		int index = prayerId + 1;
		double lat = 0;
		double lon = 0;
		// Without a GPS fix the saved city is used, as with GPS off.
		GPSTracker gpsTracker = AppConfig.gpsAutomatic ? new GPSTracker(getActivity()) : null;
		// A GPS fix is also written into AppConfig.latitude and longitude, so other readers of
		// AppConfig see the last coordinates used here.
		if (gpsTracker != null && gpsTracker.canGetLocation()) {
			lat = gpsTracker.getLatitude();
			lon = gpsTracker.getLongitude();

			AppConfig.latitude = lat;
			AppConfig.longitude = lon;
		} else {
			// Saved city coordinates, copied into AppConfig the same way as a GPS fix.
			lat = AppConfig.location.getLatitude();
			lon = AppConfig.location.getLongtitude();
			AppConfig.latitude = AppConfig.location.getLatitude();
			AppConfig.longitude = AppConfig.location.getLongtitude();
		}
		// Calculator settings are fixed here rather than read from preferences: format 0, the
		// default method, asr juristic 0, default high-latitude handling and seven zero tune
		// offsets.
		PrayerTimeCalculator time_prayer_calculator = new PrayerTimeCalculator();
		time_prayer_calculator.setTimeFormat(0);
		time_prayer_calculator.setCalcMethod(time_prayer_calculator.defaultCalcMethod);
		time_prayer_calculator
				.setAsrJuristic(0);
		time_prayer_calculator
				.setAdjustHighLats(time_prayer_calculator.defaultAdjustHighLats);
		int[] offset = { 0, 0, 0, 0, 0, 0, 0 };
		time_prayer_calculator.tune(offset);

		// Times for the current date at the chosen coordinates in AppConfig.timeZone; only entries
		// 0, 2 and 5 are used below.
		ArrayList<PrayerTime> prayerTimes = time_prayer_calculator
				.getPrayerTimes(Calendar.getInstance(Locale.getDefault()),
						lat, lon, AppConfig.timeZone);

		// The order here is fixed: index = prayerId + 1 picks from these five, e.g. prayerId 2
		// gives index 3, the rabana entry taken 5 minutes before prayerTimes.get(5).
		ArrayList<PrayerTime> prayersToSet = new ArrayList<PrayerTime>();

		// 12 minutes before fajr, kept apart from fajr itself
		PrayerTime sahar = new PrayerTime(0, prayerTimes.get(0).getHours(), prayerTimes.get(0).getMinutes());
		sahar.convert(12);

		prayersToSet.add(sahar);
		prayersToSet.add(prayerTimes.get(0));
		prayersToSet.add(prayerTimes.get(2));

		// 5 minutes before maghrib, kept apart from maghrib itself
		PrayerTime rabana = new PrayerTime(0, prayerTimes.get(5).getHours(), prayerTimes.get(5).getMinutes());
		rabana.convert(5);

		prayersToSet.add(rabana);
		prayersToSet.add(prayerTimes.get(5));

		// Valid indexes are 0 to 4, matching prayerId -1 to 3.
		PrayerTime prayerToSet = prayersToSet.get(index);

		// getActivity() must be non-null here, so this runs only while the fragment is attached.
		AlarmManager am = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);

		// request codes 9996..10000 identify the alarm of each prayer
		if (state) {
			// Hour and minute are compared: for a 5:40 time, checking at 5:50 moves the date to
			// tomorrow, while 5:30 keeps it today.
			Calendar current = Calendar.getInstance(Locale.getDefault());
			// Equal minutes keep the date at today, so a check made during the alarm's own minute
			// schedules it for about the present moment.
			int hour = current.get(Calendar.HOUR_OF_DAY);
			if (hour * 60 + current.get(Calendar.MINUTE) > prayerToSet.getHours() * 60 + prayerToSet.getMinutes()) {
				current.add(Calendar.DAY_OF_YEAR, 1);
			}
			// Only hour and minute are replaced; seconds and milliseconds stay from the current
			// instant. For example, a call at 10:15:37 for 18:20 fires at 18:20:37.
			current.set(Calendar.HOUR_OF_DAY, prayerToSet.getHours());
			current.set(Calendar.MINUTE, prayerToSet.getMinutes());
			// The time extra is not zero-padded: hours 5 and minutes 7 give "5:7".
			myIntent.putExtra("position", prayerId);
			myIntent.putExtra("time", "" + prayerToSet.getHours() + ":"
					+ prayerToSet.getMinutes());
			// Each prayerId owns one request code. A new PendingIntent with the same code and
			// target updates the earlier one through FLAG_UPDATE_CURRENT, and AlarmManager.set
			// with it replaces that row's pending alarm instead of adding another.
			switch (prayerId) {
			case -1: {
				PendingIntent pi = PendingIntent.getBroadcast(getActivity(),
						9996, myIntent, PendingIntent.FLAG_UPDATE_CURRENT);
				// One-shot wakeup alarm at wall-clock time; nothing here re-arms it for the next
				// day.
				am.set(AlarmManager.RTC_WAKEUP, current.getTimeInMillis(), pi);
			}
				break;
			case 0: {
				PendingIntent pi = PendingIntent.getBroadcast(getActivity(),
						9997, myIntent, PendingIntent.FLAG_UPDATE_CURRENT);
				am.set(AlarmManager.RTC_WAKEUP, current.getTimeInMillis(), pi);
			}
				break;
			case 1: {
				PendingIntent pi = PendingIntent.getBroadcast(getActivity(),
						9998, myIntent, PendingIntent.FLAG_UPDATE_CURRENT);
				am.set(AlarmManager.RTC_WAKEUP, current.getTimeInMillis(), pi);
			}
				break;
			case 2: {
				PendingIntent pi = PendingIntent.getBroadcast(getActivity(),
						9999, myIntent, PendingIntent.FLAG_UPDATE_CURRENT);
				am.set(AlarmManager.RTC_WAKEUP, current.getTimeInMillis(), pi);
			}
				break;
			case 3: {
				PendingIntent pi = PendingIntent.getBroadcast(getActivity(),
						10000, myIntent, PendingIntent.FLAG_UPDATE_CURRENT);
				am.set(AlarmManager.RTC_WAKEUP, current.getTimeInMillis(), pi);
			}
				break;
			}
			// Short confirmation toast with a reshaped message; the cancel branch passes 'e'
			// instead of 's'.
			CustomToast.makeText(
					getActivity(),
					TextReshaper.reshape("\u062b\u0628\u062a \u0627\u0639\u0644\u0627\u0645 \u0627\u0630\u0627\u0646"),
					Toast.LENGTH_SHORT, 's').show();
		} else {
			// Cancelling rebuilds the PendingIntent with the same request code and receiver class.
			// Extras take no part in intent matching, so it matches the alarm set above.
			switch (prayerId) {
			case -1: {
				PendingIntent pi = PendingIntent.getBroadcast(getActivity(),
						9996, myIntent, PendingIntent.FLAG_UPDATE_CURRENT);
				am.cancel(pi);
			}
				break;
			case 0: {
				PendingIntent pi = PendingIntent.getBroadcast(getActivity(),
						9997, myIntent, PendingIntent.FLAG_UPDATE_CURRENT);
				am.cancel(pi);
			}
				break;
			case 1: {
				PendingIntent pi = PendingIntent.getBroadcast(getActivity(),
						9998, myIntent, PendingIntent.FLAG_UPDATE_CURRENT);
				am.cancel(pi);
			}
				break;
			case 2: {
				PendingIntent pi = PendingIntent.getBroadcast(getActivity(),
						9999, myIntent, PendingIntent.FLAG_UPDATE_CURRENT);
				am.cancel(pi);
			}
				break;
			case 3: {
				PendingIntent pi = PendingIntent.getBroadcast(getActivity(),
						10000, myIntent, PendingIntent.FLAG_UPDATE_CURRENT);
				am.cancel(pi);
			}
				break;
			}
			CustomToast.makeText(
					getActivity(),
					TextReshaper.reshape("\u062a\u0648\u0642\u0641 \u0627\u0639\u0644\u0627\u0645 \u0627\u0630\u0627\u0646"),
					Toast.LENGTH_SHORT, 'e').show();
		}
	}

	/**
	 * Persists the new checkbox state, mirrors it into the matching AppConfig flag and reschedules
	 * that row. Ids of other buttons change nothing, but the database is still opened and closed.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		PreferenceDatabase prefDB = new PreferenceDatabase(getActivity());
		switch (buttonView.getId()) {
		case R.id.cell_expandable_sliding_chekbox_0: {
			// Stored as the string "true" or "false".
			prefDB.updatePref("NAMAZ_SAHAR",
					String.valueOf(isChecked));
			AppConfig.saharAlarm = isChecked;
			scheduleNotification(isChecked, -1);
		}
			break;
		case R.id.cell_expandable_sliding_chekbox_1: {
			prefDB.updatePref("NAMAZ_SOBH",
					String.valueOf(isChecked));
			AppConfig.sobhAlarm = isChecked;
			scheduleNotification(isChecked, 0);
		}
			break;
		case R.id.cell_expandable_sliding_chekbox_2: {
			prefDB.updatePref("NAMAZ_ZOHR",
					String.valueOf(isChecked));
			AppConfig.zohrAlarm = isChecked;
			scheduleNotification(isChecked, 1);
		}
			break;
		case R.id.cell_expandable_sliding_chekbox_3: {
			prefDB.updatePref("NAMAZ_RABANA",
					String.valueOf(isChecked));
			AppConfig.rabanaAlarm = isChecked;
			scheduleNotification(isChecked, 2);
		}
			break;
		case R.id.cell_expandable_sliding_chekbox_4: {
			prefDB.updatePref("NAMAZ_SHAB",
					String.valueOf(isChecked));
			AppConfig.shabAlarm = isChecked;
			scheduleNotification(isChecked, 3);
		}
			break;
		}
		// Closed after the switch, so every path, including unmatched ids, releases the database
		// opened above.
		prefDB.close();
	}

	@Override
	public View onCreateView(final LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		typeface = AppConfig.getFont(getActivity());
		// Ads are only switched off here; a false flag does not re-enable them.
		if (AppConfig.adsDisabled) {
			Adad.setDisabled(true);
		}
		// attachToRoot is false because the fragment returns the view and its container attaches
		// it.
		View layout = inflater.inflate(R.layout.menu_slidingmenu, container, false);
		CheckBox chBox;
		TextView title;
		AccordionViewSlidingMenu accordionView = (AccordionViewSlidingMenu) layout
				.findViewById(R.id.accordion_view);
		title = (TextView) accordionView
				.findViewById(R.id.cell_expandable_sliding_text_0);
		title.setTypeface(typeface);
		title.setText(TextReshaper.reshape("\u062f\u0639\u0627\u06cc \u0633\u062d\u0631"));
		chBox = (CheckBox) accordionView
				.findViewById(R.id.cell_expandable_sliding_chekbox_0);
		// The listener is attached before setChecked, so a restored flag that changes the box's
		// state fires onCheckedChanged. That call rewrites the preference, reschedules the alarm
		// and shows a toast each time the view is created.
		chBox.setOnCheckedChangeListener(this);
		chBox.setChecked(AppConfig.saharAlarm);
		title = (TextView) accordionView
				.findViewById(R.id.cell_expandable_sliding_text_1);
		title.setTypeface(typeface);
		title.setText(TextReshaper.reshape("\u0627\u0630\u0627\u0646 \u0635\u0628\u062d"));
		chBox = (CheckBox) accordionView
				.findViewById(R.id.cell_expandable_sliding_chekbox_1);
		chBox.setOnCheckedChangeListener(this);
		chBox.setChecked(AppConfig.sobhAlarm);
		title = (TextView) accordionView
				.findViewById(R.id.cell_expandable_sliding_text_2);
		title.setTypeface(typeface);
		title.setText(TextReshaper.reshape("\u0627\u0630\u0627\u0646 \u0638\u0647\u0631"));
		chBox = (CheckBox) accordionView
				.findViewById(R.id.cell_expandable_sliding_chekbox_2);
		chBox.setOnCheckedChangeListener(this);
		chBox.setChecked(AppConfig.zohrAlarm);
		title = (TextView) accordionView
				.findViewById(R.id.cell_expandable_sliding_text_3);
		title.setTypeface(typeface);
		title.setText(TextReshaper.reshape("\u062f\u0639\u0627\u06cc \u0631\u0628\u0646\u0627"));
		chBox = (CheckBox) accordionView
				.findViewById(R.id.cell_expandable_sliding_chekbox_3);
		chBox.setOnCheckedChangeListener(this);
		chBox.setChecked(AppConfig.rabanaAlarm);
		title = (TextView) accordionView
				.findViewById(R.id.cell_expandable_sliding_text_4);
		title.setTypeface(typeface);
		title.setText(TextReshaper.reshape("\u0627\u0630\u0627\u0646 \u0645\u063a\u0631\u0628"));
		chBox = (CheckBox) accordionView
				.findViewById(R.id.cell_expandable_sliding_chekbox_4);
		chBox.setOnCheckedChangeListener(this);
		chBox.setChecked(AppConfig.shabAlarm);

		return layout;
	}

}

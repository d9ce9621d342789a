/*
 * Splash activity that loads saved settings into AppConfig, or writes defaults on first run. It
 * starts server tasks when enough time has passed since each one's last run. It then fades in the
 * splash image and, after two seconds, posts LaunchThread to open Main. Preferences are closed
 * once every read is done. The activity finishes itself as soon as it is paused.
 */
package com.quaterix.main;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import com.quaterix.database.PreferenceDatabase;
import com.quaterix.prepare.AppConfig;
import com.quaterix.webservice.NotificationFetchTask;
import com.quaterix.webservice.StaticFetchTask;
import com.quaterix.webservice.UserUploadTask;

import ir.smart_apps.ziaafat.R;

import java.util.Calendar;

/**
 * 启动活动
 */
public class Start extends Activity {
	
	/**********************************************************
	 * 属性
	 **********************************************************/
	private PreferenceDatabase preferences;
	
	/**********************************************************
	 * 方法
	 **********************************************************/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_start);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		preferences = new PreferenceDatabase(this);
		// A non-empty preference table is taken to mean an earlier run already wrote the defaults.
		if (preferences.getPrefCount() > 0){ /* 已安装 */
			// Stored values are strings. A value that is not numeric makes these parses throw
			// NumberFormatException.
			AppConfig.timeZone = Double.parseDouble(preferences.getPref("TIME_ZONE"));
			AppConfig.dayHijri = Integer.parseInt(preferences.getPref("DAY_HIJRI"));
			AppConfig.gpsAutomatic = Boolean.parseBoolean(preferences.getPref("BOOLEAN_GPS_AUTOMATIC"));
			// Set on this path whatever is stored, so ads stay disabled for every run after the
			// first.
			AppConfig.adsDisabled = true;
			AppConfig.location.setCity(preferences.getPref("CITY_CITY"));
			AppConfig.location.setLatitude(Double.parseDouble(preferences.getPref("CITY_LAT")));
			AppConfig.location.setLongtitude(Double.parseDouble(preferences.getPref("CITY_LONG")));
			AppConfig.addCity = Boolean.parseBoolean(preferences.getPref("ADD_CITY"));
			AppConfig.saharAlarm = Boolean.parseBoolean(preferences.getPref("NAMAZ_SAHAR"));
			AppConfig.sobhAlarm = Boolean.parseBoolean(preferences.getPref("NAMAZ_SOBH"));
			AppConfig.zohrAlarm = Boolean.parseBoolean(preferences.getPref("NAMAZ_ZOHR"));
			AppConfig.rabanaAlarm = Boolean.parseBoolean(preferences.getPref("NAMAZ_RABANA"));
			AppConfig.shabAlarm = Boolean.parseBoolean(preferences.getPref("NAMAZ_SHAB"));
		} else { /* 初次安装 */
			// On first run AppConfig is not filled from these values. The code below still needs
			// DAYS_CHECK_SERVER and the three LAST_GET_SERVER_* keys, so they must be written
			// here.
			preferences.addPref("TIME_ZONE", "4.5");
			preferences.addPref("DAY_HIJRI", "-1");
			preferences.addPref("BOOLEAN_GPS_AUTOMATIC", "true");
			preferences.addPref("CITY_CITY", "");
			preferences.addPref("CITY_LAT", "0");
			preferences.addPref("CITY_LONG", "0");
			preferences.addPref("ADD_CITY", "false");
			preferences.addPref("CITY_WHEEL_PRO", "7");
			preferences.addPref("CITY_WHEEL_CITY", "7");
			preferences.addPref("UPGRADE_ZIAFAT", "true");
			preferences.addPref("LAST_GET_SERVER_USER", "0");
			preferences.addPref("LAST_GET_SERVER_NOTIFICATION", "0");
			preferences.addPref("LAST_GET_SERVER_STATIC", "0");
			preferences.addPref("DAYS_CHECK_SERVER", "0");
			Calendar calendar = Calendar.getInstance();
			// The trial end is set fifteen days from now. It is stored as epoch milliseconds in
			// decimal form.
			calendar.add(Calendar.DAY_OF_YEAR, 15);
			preferences.addPref("TIME_TERIAL", new StringBuilder().append(calendar.getTimeInMillis()).toString());
			preferences.addPref("IS_TIME_TERIAL", "false");
			preferences.addPref("NAMAZ_SAHAR", "false");
			preferences.addPref("NAMAZ_SOBH", "false");
			preferences.addPref("NAMAZ_ZOHR", "false");
			preferences.addPref("NAMAZ_RABANA", "false");
			preferences.addPref("NAMAZ_SHAB", "false");
			(new SmsInitTask(this)).execute();
		}
		// Times are compared in units of 100000 ms (100 s). One day is 86400000 ms, which is 864
		// units. With the default of 0 days the limit is 0, so each task runs whenever any time
		// has passed since its stamp. On first run every stamp is 0, so all three tasks start.
		int serverChecks = Integer.parseInt(preferences.getPref("DAYS_CHECK_SERVER")) * 864;
		int notificationCheck = Integer.parseInt(preferences.getPref("LAST_GET_SERVER_NOTIFICATION"));
		int staticCheck = Integer.parseInt(preferences.getPref("LAST_GET_SERVER_STATIC"));
		int userCheck = Integer.parseInt(preferences.getPref("LAST_GET_SERVER_USER"));
		Calendar calendar = Calendar.getInstance();
		// The left side is a long, so the int stamp is widened before subtracting. Example: with
		// DAYS_CHECK_SERVER 1 and a stamp of 17000000, the task runs once now/100000 passes
		// 17000864.
		if (calendar.getTimeInMillis() / 100000 - notificationCheck > serverChecks) {
			(new NotificationFetchTask(this)).execute();
		}
		if (calendar.getTimeInMillis() / 100000 - userCheck > serverChecks) {
			// Only the upload task also receives the WindowManager.
			WindowManager manager = getWindowManager();
			(new UserUploadTask(this, manager)).execute();
		}
		if (calendar.getTimeInMillis() / 100000 - staticCheck > serverChecks) {
			(new StaticFetchTask(this)).execute();
		}
		// Each task is given the activity, not this preference object, so closing it here does not
		// affect them.
		preferences.close();
		// The two-second fade from 0.1 to full opacity matches the 2000 ms delay below, so Main
		// opens as the fade ends.
		Animation animation = new AlphaAnimation(0.1f, 1.0f);
		animation.setInterpolator(new DecelerateInterpolator());
		animation.setDuration(2000);
		((ImageView) findViewById(R.id.activity_start_image)).setAnimation(animation);
		new Handler().postDelayed(new LaunchThread(this), 2000);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Starting Main pauses Start, so finishing here keeps the splash out of the back stack.
		finish();
	}
	
}

/*
 * Runs the app's three server fetches (notifications, static settings and a user report) against a
 * server started by ServiceStandIn from a notifications JSON file and a settings properties file.
 * Each test launches Main, waits for the started tasks with StartTest.awaitTasks, and reads the
 * preference database, the notification table and the shadow NotificationManager. LAST_GET_SERVER_
 * stamps count time in units of 100 seconds; with the server down they stay "0". A connectivity
 * broadcast reruns the fetches whose stamps are older than DAYS_CHECK_SERVER.
 */
package com.quaterix.webservice;

import static example.service.ServiceStandIn.NOTIFICATIONS;
import static example.service.ServiceStandIn.SETTINGS;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.os.Build;

import com.quaterix.database.NotificationDatabase;
import com.quaterix.database.PreferenceDatabase;
import com.quaterix.main.Main;
import com.quaterix.main.StartTest;
import com.quaterix.prepare.AppConfig;

import example.service.ServiceStandIn;

import ir.smart_apps.ziaafat.R;

import java.io.FileReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.Properties;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class ServerSyncTest {

	/**
	 * Settings keys the static fetch copies from the server into preferences.
	 */
	private static final String[] STATIC_FIELDS = { "TIME_ZONE", "DAY_HIJRI", "DAYS_CHECK_SERVER" };
	/**
	 * Suffixes of the LAST_GET_SERVER_ stamp keys, one per fetch.
	 */
	private static final String[] TASKS = { "NOTIFICATION", "STATIC", "USER" };
	private ServiceStandIn standIn;

	@Before
	public void resetConfig() {
		// Zeroed before each test, so a non-zero value afterwards can only come from a fetch in
		// that test.
		AppConfig.timeZone = 0;
		AppConfig.dayHijri = 0;
	}

	@After
	public void stopStandIn() {
		// Null until a test starts the server.
		if (standIn != null) {
			standIn.stop();
		}
	}

	private static String pref(String key) {
		return new PreferenceDatabase(RuntimeEnvironment.getApplication()).getPref(key);
	}

	private static int stored(Context context) {
		return new NotificationDatabase(context).getAllNotifi().size();
	}

	@Test
	public void firstLaunchSyncsWithTheServerAndALaterFetchAddsOnlyNewNotifications() throws Exception {
		// Same units as the stamps (milliseconds / 100000), so a stamp >= now was written during
		// this test.
		long now = System.currentTimeMillis() / 100000;
		// A notification table left by version 1 of the database is upgraded on the first fetch.
		SQLiteDatabase old = RuntimeEnvironment.getApplication().openOrCreateDatabase("notificationdatabase", 0, null);
		// A version 1 table with only id and name, which the first fetch must upgrade before
		// storing rows.
		old.execSQL("CREATE TABLE notifitable (id INTEGER PRIMARY KEY, name TEXT)");
		old.setVersion(1);
		old.close();
		standIn = ServiceStandIn.start(NOTIFICATIONS, SETTINGS);
		Main main = StartTest.launch();
		// The launch starts the fetch tasks; awaitTasks waits for them so the asserts see their
		// results.
		StartTest.awaitTasks();

		JSONArray posts = new JSONArray(new String(Files.readAllBytes(NOTIFICATIONS), UTF_8));
		NotificationManager manager = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
		ShadowNotificationManager shown = shadowOf(manager);
		assertEquals(posts.length(), stored(main));
		assertEquals(posts.length(), shown.size());
		for (int i = 0; i < posts.length(); i++) {
			// Notification ids start at 3000 and follow the order of the posts.
			assertEquals(posts.getJSONObject(i).getString("name"),
					shadowOf(shown.getNotification(3000 + i)).getContentTitle());
		}
		Properties settings = new Properties();
		settings.load(new FileReader(SETTINGS.toFile(), UTF_8));
		for (String field : STATIC_FIELDS) {
			assertEquals(settings.getProperty(field), pref(field));
		}
		assertEquals(Double.parseDouble(settings.getProperty("TIME_ZONE")), AppConfig.timeZone, 0);
		assertEquals(Integer.parseInt(settings.getProperty("DAY_HIJRI")), AppConfig.dayHijri);
		// The first user report the server received, holding model, SDK, app version and the real
		// screen size.
		Map<String, String> user = standIn.users().get(0);
		Point size = new Point();
		main.getWindowManager().getDefaultDisplay().getRealSize(size);
		assertEquals(Build.MODEL, user.get("model"));
		assertEquals(String.valueOf(Build.VERSION.SDK_INT), user.get("sdk"));
		assertEquals(main.getString(R.string.versian), user.get("version"));
		// Width and height are compared together as WxH, so a mismatch message shows both.
		assertEquals(size.x + "x" + size.y, user.get("width") + "x" + user.get("height"));
		for (String task : TASKS) {
			assertTrue(Long.parseLong(pref("LAST_GET_SERVER_" + task)) >= now);
		}

		// One more notification on the server: the next fetch asks above the last stored id only.
		posts.put(new JSONObject(posts.getJSONObject(0).toString()).put("id", 4).put("name", "Eid"));
		// The posts now include one with id 4, and the restarted server answers from this file.
		Path more = Files.createTempFile("notifications", ".json");
		Files.write(more, posts.toString().getBytes(UTF_8));
		standIn.stop();
		standIn = ServiceStandIn.start(more, SETTINGS);
		// Cleared so shown.size() counts only what the next fetch shows.
		manager.cancelAll();
		new NotificationFetchTask(main).execute();
		StartTest.awaitTasks();
		assertEquals(posts.length(), stored(main));
		// Only the new post is shown, and it again gets id 3000.
		assertEquals(1, shown.size());
		assertEquals("Eid", shadowOf(shown.getNotification(3000)).getContentTitle());

		// Nothing new on the server is no failure: the stamp moves on and nothing is shown.
		new PreferenceDatabase(main).updatePref("LAST_GET_SERVER_NOTIFICATION", "0");
		manager.cancelAll();
		new NotificationFetchTask(main).execute();
		StartTest.awaitTasks();
		// The stamp was reset to "0" first, so a value >= now proves this fetch wrote it although
		// nothing was new.
		assertTrue(Long.parseLong(pref("LAST_GET_SERVER_NOTIFICATION")) >= now);
		assertEquals(0, shown.size());
	}

	@Test
	public void withTheServerDownTheTasksChangeNothingAndWithAnotherKeyOnlyTheStaticStamp() throws Exception {
		Main main = StartTest.launch();
		StartTest.awaitTasks();
		// No server is running yet, so every stamp stays "0" and nothing is stored.
		for (String task : TASKS) {
			assertEquals("0", pref("LAST_GET_SERVER_" + task));
		}
		assertEquals(0, stored(main));

		Path otherKey = Files.createTempFile("settings", ".properties");
		// The same settings with KEY=ANOTHER_KEY appended, so the static answer changes while
		// notifications are still served.
		Files.write(otherKey, (new String(Files.readAllBytes(SETTINGS), UTF_8) + "KEY=ANOTHER_KEY\n").getBytes(UTF_8));
		standIn = ServiceStandIn.start(NOTIFICATIONS, otherKey);
		new NotificationFetchTask(main).execute();
		new StaticFetchTask(main).execute();
		StartTest.awaitTasks();
		assertNotEquals("0", pref("LAST_GET_SERVER_NOTIFICATION"));
		// The server's -2 says it has nothing to send: the fetch is done, the settings stay.
		assertNotEquals("0", pref("LAST_GET_SERVER_STATIC"));
		// The stored settings keep their initial values, and AppConfig.timeZone keeps the 0 set
		// before the test.
		assertEquals("4.5", pref("TIME_ZONE"));
		assertEquals("-1", pref("DAY_HIJRI"));
		assertEquals("0", pref("DAYS_CHECK_SERVER"));
		assertEquals(0, AppConfig.timeZone, 0);
	}

	@Test
	public void aConnectedNetworkRunsTheFetchesWhoseStampsAreOlderThanTheInterval() throws Exception {
		Main main = StartTest.launch();
		StartTest.awaitTasks();
		standIn = ServiceStandIn.start(NOTIFICATIONS, SETTINGS);
		PreferenceDatabase preferences = new PreferenceDatabase(main);
		// Interval of 1: a stamp of now lies within it, while a stamp of 0 lies beyond it.
		preferences.updatePref("DAYS_CHECK_SERVER", "1");
		Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
				.putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
		// The first pass uses fresh stamps and must fetch nothing; the second uses 0 and must run
		// both fetches.
		for (long stamp : new long[] { System.currentTimeMillis() / 100000, 0 }) {
			preferences.updatePref("LAST_GET_SERVER_NOTIFICATION", String.valueOf(stamp));
			preferences.updatePref("LAST_GET_SERVER_STATIC", String.valueOf(stamp));
			main.sendBroadcast(change);
			// The receiver runs on the main looper and starts the tasks, which awaitTasks then
			// waits for.
			ShadowLooper.idleMainLooper();
			StartTest.awaitTasks();
			// With the fresh stamp the table stays empty and timeZone stays 0; with stamp 0 both
			// change.
			assertEquals(stamp != 0, stored(main) == 0);
			assertEquals(stamp != 0, AppConfig.timeZone == 0);
		}
		assertNotEquals("0", pref("LAST_GET_SERVER_NOTIFICATION"));
		assertNotEquals("0", pref("LAST_GET_SERVER_STATIC"));
	}
}

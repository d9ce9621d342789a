/*
 * Walks through Main's pages as a user would. launch starts the app and drains its queued
 * background tasks; open taps rows in whichever grid or list is shown and returns the fragment in
 * the solo container; back presses back. The checks cover which fragment and concept each row
 * opens, the asset page its web view loads, the purchase gate on later rows, the food pictures,
 * and the player controls across leaving the app and coming back. Tests that set
 * AppConfig.isPurchased reset it to false in finally, because the static value outlives each test.
 */
package com.quaterix.player;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.quaterix.main.Main;
import com.quaterix.main.StartTest;
import com.quaterix.prepare.AppConfig;
import com.quaterix.prepare.TextReshaper;

import ir.smart_apps.ziaafat.R;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class PagesTest {

	/** Launches Main and waits until the first launch's background tasks (SMS table, server) are done. */
	public static Main launch() throws Exception {
		// What a device's decoder would report: every audio lasts 21:40.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1300000, 0));
		Main main = StartTest.launch();
		StartTest.awaitTasks();
		return main;
	}

	/** Taps the given rows, the first in whatever grid or list is shown, and returns the page on top. */
	public static Fragment open(Main main, int... rows) {
		for (int row : rows) {
			// The grid is tried first; when it is not found, the list view is used instead.
			AdapterView<?> view = main.findViewById(R.id.fragment_concept_grid);
			if (view == null)
				view = main.findViewById(R.id.fragment_listview_list);
			// A null view is passed, and the row serves as both the position and the id.
			view.performItemClick(null, row, row);
			ShadowLooper.idleMainLooper();
		}
		// Whatever fragment now fills the container is returned, so a blocked tap returns the same
		// fragment as before.
		return main.getSupportFragmentManager().findFragmentById(R.id.linearlayout_solo_fragment);
	}

	public static void back(Main main) {
		main.onBackPressed();
		ShadowLooper.idleMainLooper();
	}

	/** The page the web view of the shown fragment loaded, checked to exist among the assets. */
	static String page(Main main, int webView) throws Exception {
		String url = shadowOf((WebView) main.findViewById(webView)).getLastLoadedUrl();
		// Opening and closing the asset stream throws if the loaded file is not among the assets,
		// which fails the test.
		main.getAssets().open(url.substring("file:///android_asset/".length())).close();
		return url.substring("file:///android_asset/ramazan/".length());
	}

	static int background(View view) {
		// Returns the resource id the drawable was created from, which tells play and pause icons
		// and food pictures apart.
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	static String concept(Fragment fragment) {
		return fragment.getClass().getSimpleName() + " " + fragment.getArguments().getString("concept");
	}

	@Test
	public void aTileOpensItsListARowItsPageAndBackWalksBack() throws Exception {
		Main main = launch();
		assertEquals("ListFragment ghadr", concept(open(main, 8)));
		assertEquals("WebFragment ghadr", concept(open(main, 1)));
		assertEquals("ghadr/w1.html", page(main, R.id.fragment_web_webview));
		back(main);
		// With no rows, open taps nothing and only reads the fragment left on top after back.
		assertEquals("ListFragment ghadr", concept(open(main)));
		back(main);
		assertTrue(open(main) instanceof ConceptFragment);
		assertEquals("WebFragment calendar", concept(open(main, 7)));
		assertEquals("calendar/w0.html", page(main, R.id.fragment_web_webview));
	}

	@Test
	public void rowsFromThreeOnNeedThePurchase() throws Exception {
		// The purchase is cleared before launch, so rows 3 and 4 below hit the gate.
		AppConfig.isPurchased = false;
		Main main = launch();
		int shown = ShadowToast.shownToastCount();
		Fragment list = open(main, 0);
		// A blocked row leaves the same fragment on top and shows a toast instead.
		assertSame(list, open(main, 3));
		back(main);
		Fragment audio = open(main, 1);
		assertSame(audio, open(main, 4));
		// The two blocked taps must add exactly two toasts.
		assertEquals(shown + 2, ShadowToast.shownToastCount());
		TextView text = ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text);
		assertEquals(TextReshaper.reshape("لطفا از فروشگاه , برنامه را خریدادی کنید"), text.getText().toString());
		back(main);
		try {
			AppConfig.isPurchased = true;
			open(main, 0, 3);
			assertEquals("salamat/w3.html", page(main, R.id.fragment_web_webview));
		} finally {
			AppConfig.isPurchased = false;
		}
	}

	@Test
	public void redirectRowsOpenTheScreensOfTheirCodes() throws Exception {
		String[] cases = { "2 2 ListFragment ramazan_2", "2 3 ListFragment ramazan_3", "6 11 ListFragment taghzie_11",
				"6 12 ListFragment taghzie_12", "6 13 ListFragment taghzie_13", "1 3 AudioListFragment rooz",
				"3 0 SmsFragment ali", "3 1 SmsFragment fetr_sms", "3 2 SmsFragment ghadr_sms", "3 3 SmsFragment hasan",
				"3 4 SmsFragment khadije", "3 5 SmsFragment ramazan" };
		Main main = launch();
		try {
			AppConfig.isPurchased = true;
			for (String c : cases) {
				String[] p = c.split(" ", 3);
				// Each case holds a tile, a row, and the expected class and concept; splitting
				// into three parts keeps the space inside the last part.
				assertEquals(c, p[2], concept(open(main, Integer.parseInt(p[0]), Integer.parseInt(p[1]))));
				// Two backs return from the page, through its list, to the grid.
				back(main);
				back(main);
			}
		} finally {
			AppConfig.isPurchased = false;
		}
	}

	@Test
	public void foodRowsShowThePictureOfTheirSetAndTheirPage() throws Exception {
		Main main = launch();
		open(main, 6, 0);
		assertEquals(R.drawable.taghzie_1, background(main.findViewById(R.id.fragment_food_image)));
		assertEquals("taghzie/w0.html", page(main, R.id.fragment_food_webview));
		back(main);
		try {
			AppConfig.isPurchased = true;
			// Tile 12, row 4 must show that set's own picture and a page from its own folder.
			assertEquals("FoodFragment taghzie_12", concept(open(main, 12, 4)));
			assertEquals(R.drawable.halva_5, background(main.findViewById(R.id.fragment_food_image)));
			assertEquals("taghzie_12/w4.html", page(main, R.id.fragment_food_webview));
		} finally {
			AppConfig.isPurchased = false;
		}
	}

	@Test
	public void aPrayerRowPlaysItsOwnAudioWithTheControlsAtHand() throws Exception {
		Main main = launch();
		PlayerFragment player = (PlayerFragment) open(main, 1, 2);
		assertEquals("adie/w2.html", page(main, R.id.fragment_player_webview));
		ShadowMediaPlayer media = shadowOf(player.player);
		assertEquals(DataSource.toDataSource("android.resource://ir.smart_apps.ziaafat/raw/adie_2"), media.getDataSource());
		assertNotEquals(0, main.getResources().getIdentifier("adie_2", "raw", main.getPackageName()));
		// The 1300000 ms reported by the media info provider is 21 minutes 40 seconds, shown as
		// 21:40.
		assertEquals("21:40", ((TextView) main.findViewById(R.id.fragment_player_duration)).getText());

		View play = main.findViewById(R.id.fragment_player_seekbar_play);
		play.performClick();
		assertTrue(player.player.isPlaying());
		assertEquals(R.drawable.player_pause, background(play));
		play.performClick();
		assertFalse(player.player.isPlaying());
		assertEquals(R.drawable.player_play, background(play));

		main.findViewById(R.id.fragment_player_seekbar_repeat).performClick();
		assertTrue(player.player.isLooping());
		main.findViewById(R.id.fragment_player_seekbar_mute).performClick();
		assertEquals(0, media.getLeftVolume(), 0);

		SeekBar seekBar = main.findViewById(R.id.fragment_player_seekbar);
		// The bar counts seconds up to 1300, and the default key step is a twentieth of that, 65,
		// hence 65000 ms.
		seekBar.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
		ShadowLooper.idleMainLooper();
		assertEquals(65000, player.player.getCurrentPosition());
		play.performClick();
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		int second = seekBar.getProgress();
		// Two seconds of playing from 65 s should reach at least 66 s of progress.
		assertTrue(second >= 66);
		// The timer shows the progress seconds as zero-padded mm:ss, e.g. 66 gives 01:06.
		assertEquals(String.format("%02d:%02d", second / 60, second % 60),
				((TextView) main.findViewById(R.id.fragment_player_timer)).getText().toString());

		// Leaving the app pauses the page's audio; back in the app, play plays it on.
		Instrumentation instrumentation = ShadowInstrumentation.getInstrumentation();
		// Only onStop is called here, so the pause has to come from the stop path.
		instrumentation.callActivityOnStop(main);
		assertFalse(player.player.isPlaying());
		assertEquals(R.drawable.player_play, background(play));
		instrumentation.callActivityOnRestart(main);
		instrumentation.callActivityOnStart(main);
		play.performClick();
		assertTrue(player.player.isPlaying());
		// At least 66000 ms shows that playback goes on from where it paused rather than starting
		// over.
		assertTrue(player.player.getCurrentPosition() >= 66000);
	}
}

/*
 * Runs the app's single screen: a content area whose panes hold fragments, with a sliding menu
 * behind it. At launch a concept grid is placed as the base page. Selections from the grid, from
 * list pages and from the side menu arrive through the listener callbacks this activity
 * implements. Most of them build a page from a key, a background drawable and, for list pages, an
 * array of row titles, then put it in the solo pane with a back-stack entry. Back unwinds that
 * stack and, once it is empty, opens an exit dialog whose answer returns to
 * onBackExitDialogReturn. Accelerometer events feed a shake detector that is registered on resume
 * and released on stop.
 */
package com.quaterix.main;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.quaterix.player.AudioListFragment;
import com.quaterix.player.AudioListListener;
import com.quaterix.player.ConceptFragment;
import com.quaterix.player.ConceptListener;
import com.quaterix.player.FoodFragment;
import com.quaterix.player.ListFragment;
import com.quaterix.player.ListListener;
import com.quaterix.player.PlayerFragment;
import com.quaterix.player.WebFragment;
import com.quaterix.prepare.AboutUsFragment;
import com.quaterix.prepare.AppConfig;
import com.quaterix.prepare.ExitDialogFragment;
import com.quaterix.prepare.ExitDialogListener;
import com.quaterix.prepare.TextReshaper;
import com.quaterix.setting.SettingFragment;
import com.quaterix.shake.ShakeDetector;
import com.quaterix.sms.SmsFragment;
import com.quaterix.slidingmenu.ExpandableClickCallback;
import com.quaterix.slidingmenu.SlidingMenuFragment;

import ir.smart_apps.ziaafat.R;

/**
 * Selections reach this activity through the five listener interfaces. Each callback answers by
 * swapping fragments, moving the menu, starting an intent or finishing, so all navigation
 * decisions live in this class.
 */
public class Main extends SlidingFragmentActivity implements
		ConceptListener, ListListener, AudioListListener,
		ExitDialogListener, ExpandableClickCallback {

	/**
	 * Created once in onCreate. The same instance is registered in onCreate and onResume and
	 * unregistered in onStop, and unregistering only matches a registration made with that same
	 * object.
	 */
	private ShakeDetector shakeDetector;
	/**
	 * Fetched in onCreate. onResume and onStop use it without a null check, so they rely on
	 * onCreate having run first, which the activity lifecycle ensures.
	 */
	private SensorManager sensorManager;
	/**
	 * Set up in onCreate as indeterminate and not cancelable, so while it is showing, the back key
	 * does not dismiss it.
	 */
	private ProgressDialog progressDialog;

	/**
	 * Package-private and assigned in setSlidingMenu from the activity's own menu. It stays null
	 * until then, and the menu key and menu item handlers use it to open or toggle the menu.
	 */
	SlidingMenu slidingMenu;
	/**
	 * Cached in onCreate before setSlidingMenu and before any transaction. The static helper reads
	 * it through the instance it receives, so that instance must already have run onCreate.
	 */
	FragmentManager fragmentManager;

	/**
	 * Holds either a newly created menu fragment or, after a restore, the one the fragment manager
	 * put back into the menu container.
	 */
	private SlidingMenuFragment menuFragment;

	// Shows a fresh concept fragment in whichever pane the current layout has.
	static void showConceptFragment(Main main) {
		// A new instance on every call, with no state carried over from an earlier grid.
		ConceptFragment conceptFragment = new ConceptFragment();
		FragmentTransaction transaction = main.fragmentManager.beginTransaction();
		// Whether the solo container view exists decides the target. replace drops whatever page
		// occupies that container. Nothing is added to the back stack, so this swap itself cannot
		// be undone with back.
		if (main.findViewById(R.id.linearlayout_solo_fragment) != null) {
			transaction.replace(R.id.linearlayout_solo_fragment, conceptFragment).commit();
		} else {
			transaction.replace(R.id.linearlayout_first_fragment, conceptFragment, null).commit();
		}
	}

	/**
	 * Called after the shake sound: shows the concept grid again.
	 */
	void changeQuran() {
		// Goes through the static helper, passing this activity so the helper can reach its
		// fragment manager and views.
		showConceptFragment(this);
	}

	@Override
	public void onBackExitDialogReturn(String value) {
		// value must not be null, because a method is called on it. The comparison ignores case,
		// and any string other than the two keys does nothing.
		if (value.equalsIgnoreCase("exit")) {
			// Runs this class's onStop, which unregisters the shake detector, before finish starts
			// closing the activity.
			onStop();
			Main.this.finish();
		} else if (value.equalsIgnoreCase("comment")) {
			// The data URI is built from the app's own package id. startActivity throws
			// ActivityNotFoundException when no installed app handles an edit intent for it.
			Intent intent = new Intent(Intent.ACTION_EDIT);
			intent.setData(Uri.parse("bazaar://details?id=ir.smart_apps.ziaafat"));
			startActivity(intent);
		}
	}

	@Override
	public void onBackPressed() {
		// A count of zero means only the base page is left. For example, grid, then list, then web
		// page makes two entries: two presses pop back to the grid and the third opens the dialog.
		if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
			DialogFragment exitDialog = new ExitDialogFragment();
			// The dialog is shown with a null tag and is not added to the back stack, so the entry
			// count stays at zero while it is open.
			exitDialog.show(getSupportFragmentManager(), null);
		} else {
			super.onBackPressed();
		}

	}

	@Override
	public void onButtonClickedExpandable(int itemID) {
		// The transaction is begun before the switch, but only cases 2 and 3 commit it. For case 0
		// and for ids with no case it is left uncommitted and has no effect.
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		switch (itemID) {
		case 0:
			// Hands off to another app through a view intent. The menu is not toggled and no page
			// changes.
			Intent intentRate = new Intent(Intent.ACTION_VIEW);
			intentRate.setData(Uri.parse("bazaar://details?id=ir.smart_apps.ziaafat"));
			startActivity(intentRate);
			break;
		case 2:
			// toggle flips the menu, which hides it when it is open before the new page appears.
			slidingMenu.toggle();
			SettingFragment settingFragment = new SettingFragment();
			// add layers this page over the current one in the solo pane instead of replacing it.
			// The page underneath stays in place, and back pops only the added page.
			transaction.addToBackStack(null);
			transaction.add(R.id.linearlayout_solo_fragment, settingFragment).commit();
			break;
		case 3:
			slidingMenu.toggle();
			AboutUsFragment aboutUsFragment = new AboutUsFragment();
			transaction.addToBackStack(null);
			transaction.add(R.id.linearlayout_solo_fragment, aboutUsFragment).commit();
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The superclass must run first, since it sets up the activity and the sliding menu
		// machinery that later calls depend on.
		super.onCreate(savedInstanceState);

		// Window features have to be requested before setContentView. Requesting one after content
		// is set throws an AndroidRuntimeException.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Keeps the display awake for as long as this window is visible.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		setContentView(R.layout.main_layout);
		// Supplies the layout behind the content. setSlidingMenu puts the menu fragment into its
		// menu_frame_two container, so this must come first.
		setBehindContentView(R.layout.menu_frame_two);

		fragmentManager = getSupportFragmentManager();

		// Passing the saved state lets setSlidingMenu create the menu fragment only on a fresh
		// start.
		setSlidingMenu(savedInstanceState);

		ImageView menubar = (ImageView) findViewById(R.id.activity_main_image_slidingmenu_setting);
		// The listener is given this activity so its click handling can reach back into it.
		menubar.setOnClickListener(new MenuClickListener(this));
		menubar.setBackgroundResource(R.drawable.manubar_menu);

		// After a restore the fragment manager has already put the pages back, as with the menu.
		if (savedInstanceState == null) {
			// add suits here because the pane is empty on a fresh start. No back-stack entry is
			// made, so this grid is the base page at which onBackPressed sees a count of zero.
			ConceptFragment conceptFragment = new ConceptFragment();
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			if (findViewById(R.id.linearlayout_solo_fragment) != null) {
				transaction.add(R.id.linearlayout_solo_fragment, conceptFragment).commit();
			} else {
				transaction.add(R.id.linearlayout_first_fragment, conceptFragment, null).commit();
			}
		}

		TextView main_text = (TextView) findViewById(R.id.activity_main_textview_title);
		// The font comes from the application context, and the text goes through TextReshaper
		// before display.
		main_text.setTypeface(AppConfig.getFont(getApplicationContext()));
		main_text.setText(TextReshaper.reshape(" \u0636\u06cc\u0627\u0641\u062a \u0631\u0645\u0636\u0627\u0646 "));
		// A shadow radius of 1 with offsets 0 and 1 draws a thin black shadow one pixel below the
		// title.
		main_text.setShadowLayer(1, 0, 1, Color.BLACK);

		shakeDetector = new ShakeDetector();
		sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		// SENSOR_DELAY_UI asks for an event rate suited to UI work. The shake listener is attached
		// on the next line, after registration.
		sensorManager.registerListener(shakeDetector, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI);
		shakeDetector.setOnShakeListener(new MainShakeListener(this));

		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(TextReshaper.reshape("\u0644\u0637\u0641\u0627 \u0645\u0646\u062a\u0638\u0631 \u0628\u0645\u0627\u0646\u06cc\u062f ... "));
		// Indeterminate mode shows activity without a percentage, since no progress value is ever
		// supplied here.
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(false);
	}

	@Override
	public void onGridChoose(int position) {
		// Positions 0 to 8 pick grid pages, and 101 to 103, 203, 302, 303 and 400 to 405 pick
		// further pages. A position with no case leaves the transaction uncommitted and nothing
		// changes. Every handled case uses replace with addToBackStack on the solo pane, so back
		// returns to the page shown before. For example, position 4 builds a list page keyed
		// "ahadis" with eight titles.
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		switch (position) {
		case 0:
			// Eight titles, passed in array order together with the "salamat" key and its
			// background.
			String[] salamatRecipes = { "\u0627\u0632 \u0686\u0647 \u063a\u0630\u0627\u0647\u0627\u064a\u064a \u067e\u0631\u0647\u064a\u0632 \u06a9\u0646\u064a\u0645",
					"\u062a\u0648\u0635\u064a\u0647 \u0647\u0627\u064a \u0633\u0644\u0627\u0645\u062a\u064a \u062f\u0631 \u0645\u0627\u0647 \u0631\u0645\u0636\u0627\u0646",
					"\u0686\u0647 \u063a\u0630\u0627\u0647\u0627\u064a\u064a \u0631\u0627 \u0645\u0635\u0631\u0641 \u06a9\u0646\u064a\u0645",
					"\u0633\u06cc\u0633\u062a\u0645 \u063a\u0630\u0627\u06cc\u06cc \u062f\u0631 \u0645\u0627\u0647 \u0631\u0645\u0636\u0627\u0646",
					"\u0645\u0634\u06a9\u0644\u0627\u062a \u0633\u0644\u0627\u0645\u062a\u064a",
					"\u0646\u06a9\u0627\u062a \u062a\u063a\u0630\u06cc\u0647 \u0627\u06cc\u06cc \u0645\u0627\u0647",
					"\u0646\u06a9\u0627\u062a \u062a\u063a\u0630\u06cc\u0647 \u0627\u06cc\u06cc \u0645\u0627\u0647 \u0631\u0645\u0636\u0627\u0646 \u062f\u0631 \u0648\u0642\u062a \u0633\u062d\u0631",
					"\u0646\u06a9\u0627\u062a \u062a\u063a\u0630\u06cc\u0647 \u0627\u06cc\u06cc \u0645\u0627\u0647 \u0631\u0645\u0636\u0627\u0646 \u062f\u0631 \u0648\u0642\u062a \u0634\u0627\u0645" };
			ListFragment lf_s = ListFragment.newInstance("salamat", R.drawable.ziafat_background_salamat, salamatRecipes);
			transaction.addToBackStack(null);
			transaction.replace(R.id.linearlayout_solo_fragment, lf_s).commit();
			break;
		case 1:
			// Twelve titles. This case builds an audio list page rather than a plain list page.
			String[] doa = { "\u062f\u0639\u0627\u06cc \u0633\u062d\u0631",
					"\u062f\u0639\u0627\u06cc \u0642\u0628\u0644 \u0627\u0632 \u0646\u0645\u0627\u0632",
					"\u062f\u0639\u0627\u06cc \u0628\u0639\u062f \u0627\u0632 \u0646\u0645\u0627\u0632",
					"\u062f\u0639\u0627\u06cc \u0631\u0648\u0632\u0647\u0627",
					"\u062f\u0639\u0627\u06cc \u0631\u0628\u0646\u0627",
					"\u062f\u0639\u0627\u06cc \u0627\u0641\u0637\u0627\u0631",
					"\u062f\u0639\u0627\u06cc \u0645\u06a9\u0627\u0631\u0645 \u0627\u0644\u062e\u0644\u0627\u0642",
					"\u062f\u0639\u0627\u06cc \u0627\u0641\u062a\u062a\u0627\u062d",
					"\u062f\u0639\u0627\u06cc \u062a\u0648\u0633\u0644",
					"\u062f\u0639\u0627\u06cc \u062c\u0648\u0634\u0646 \u06a9\u0628\u06cc\u0631",
					"\u062f\u0639\u0627\u06cc \u0634\u0631\u0648\u0639 \u0642\u0631\u0622\u0646",
					"\u062f\u0639\u0627\u06cc \u0648\u062f\u0627\u0639 \u0628\u0627 \u0645\u0627\u0647 \u0631\u0645\u0636\u0627\u0646" };
			AudioListFragment af = AudioListFragment.newInstance("adie", R.drawable.ziafat_background_doa, doa);
			transaction.addToBackStack(null);
			transaction.replace(R.id.linearlayout_solo_fragment, af).commit();
			break;
		case 2:
			// Four titles for the list page keyed "ramazan".
			String[] ramazanRecipes = { "\u0627\u0639\u0645\u0627\u0644  \u0631\u0648\u0632\u0647\u0627\u06cc \u0645\u0627\u0647 \u0631\u0645\u0636\u0627\u0646",
					"\u062f\u0631\u0628\u0627\u0631\u0647 \u0645\u0627\u0647 \u0631\u0645\u0636\u0627\u0646",
					"\u0627\u062d\u06a9\u0627\u0645 \u0631\u0648\u0632\u0647 \u0648 \u0645\u0627\u0647 \u0645\u0628\u0627\u0631\u06a9 \u0631\u0645\u0636\u0627\u0646 \u0628\u0631 \u0627\u0633\u0627\u0633 \u062a\u0648\u0636\u06cc\u062d \u0627\u0644\u0645\u0633\u0627\u0626\u0644",
					"\u0628\u0631\u062e\u06cc \u0686\u064a\u0632\u0647\u0627\u064a\u0649 \u0643\u0647 \u0631\u0648\u0632\u0647 \u0631\u0627 \u0628\u0627\u0637\u0644 \u0645\u06cc\u200c\u0643\u0646\u062f" };

			ListFragment lf_r = ListFragment.newInstance("ramazan", R.drawable.ziafat_background_ramazan, ramazanRecipes);
			transaction.addToBackStack(null);
			transaction.replace(R.id.linearlayout_solo_fragment, lf_r).commit();
			break;
		case 3:
			// Six titles, handed to a list page keyed "sms". The SmsFragment pages themselves are
			// opened by positions 400 to 405.
			String[] adie = { "\u067e\u06cc\u0627\u0645\u06a9 \u0634\u0647\u0627\u062f\u062a \u0627\u0645\u0627\u0645 \u0639\u0644\u06cc",
					"\u067e\u06cc\u0627\u0645\u06a9 \u062a\u0628\u0631\u06cc\u06a9 \u0639\u06cc\u062f \u0641\u0637\u0631",
					"\u067e\u06cc\u0627\u0645\u06a9 \u0634\u0628\u0647\u0627\u06cc \u0642\u062f\u0631",
					"\u067e\u06cc\u0627\u0645\u06a9 \u062a\u0628\u0631\u06cc\u06a9 \u062a\u0648\u0644\u062f \u0627\u0645\u0627\u0645 \u062d\u0633\u0646",
					"\u067e\u06cc\u0627\u0645\u06a9 \u0628\u0647 \u0645\u0646\u0627\u0633\u0628\u062a \u0648\u0641\u0627\u062a \u062d\u0636\u0631\u062a \u062e\u062f\u06cc\u062c\u0647",
					"\u067e\u06cc\u0627\u0645\u06a9 \u0634\u0631\u0648\u0639 \u0631\u0645\u0636\u0627\u0646" };

			ListFragment lf_sms = ListFragment.newInstance("sms", R.drawable.ziafat_background_sms, adie);
			transaction.addToBackStack(null);
			transaction.replace(R.id.linearlayout_solo_fragment, lf_sms).commit();
			break;
		case 4:
			// Eight titles for the "ahadis" list page.
			String[] ahadis = { "\u0627\u062d\u0627\u062f\u06cc\u062b \u0627\u0645\u0627\u0645 \u0631\u0636\u0627",
					"\u0627\u062d\u0627\u062f\u06cc\u062b \u0627\u0645\u0627\u0645 \u0635\u0627\u062f\u0642",
					"\u0627\u062d\u0627\u062f\u06cc\u062b \u0627\u0645\u0627\u0645 \u0639\u0644\u06cc",
					"\u0627\u062d\u0627\u062f\u06cc\u062b \u067e\u06cc\u0627\u0645\u0628\u0631",
					"\u062d\u062f\u06cc\u062b \u0627\u0645\u0627\u0645 \u0628\u0627\u0642\u0631",
					"\u062d\u062f\u06cc\u062b \u0627\u0645\u0627\u0645 \u06a9\u0627\u0638\u0645",
					"\u062d\u062f\u06cc\u062b \u062d\u0636\u0631\u062a \u0641\u0627\u0637\u0645\u0647",
					"\u0633\u062e\u0646 \u062e\u062f\u0627\u0648\u0646\u062f \u062f\u0631 \u0642\u0631\u0622\u0646" };

			ListFragment lf_hdice = ListFragment.newInstance("ahadis", R.drawable.ziafat_background_ahadis, ahadis);
			transaction.addToBackStack(null);
			transaction.replace(R.id.linearlayout_solo_fragment, lf_hdice).commit();
			break;
		case 5:
			// Four titles for the "fetr" list page.
			String[] fetr = { "\u0627\u0639\u0645\u0627\u0644 \u0631\u0648\u0632 \u0639\u06cc\u062f \u0641\u0637\u0631",
					"\u0627\u0639\u0645\u0627\u0644 \u0634\u0628 \u0639\u06cc\u062f \u0641\u0637\u0631",
					"\u062c\u0632\u0626\u06cc\u0627\u062a \u0641\u0637\u0631\u06cc\u0647 \u0648 \u0634\u0631\u0627\u06cc\u0637 \u06a9\u0641\u0627\u0631\u0647 \u0631\u0648\u0632\u0647",
					"\u0646\u0645\u0627\u0632 \u0639\u064a\u062f \u0641\u0637\u0631" };

			ListFragment lf_f = ListFragment.newInstance("fetr", R.drawable.ziafat_background_fetr, fetr);
			transaction.addToBackStack(null);
			transaction.replace(R.id.linearlayout_solo_fragment, lf_f).commit();
			break;
		case 6:
			// Fourteen titles for the list page keyed "taghzie". Positions 101 to 103 open
			// narrower food lists that share the same background.
			String[] taghzieh = { "\u062d\u0644\u06cc\u0645",
					"\u0632\u0648\u0644\u0628\u06cc\u0627 \u0648 \u0628\u0627\u0645\u06cc\u0647",
					"\u0634\u0644\u0647 \u0632\u0631\u062f",
					"\u06a9\u0627\u0686\u06cc",
					"\u0641\u0631\u0646\u06cc",
					"\u0645\u0633\u0642\u0637\u06cc",
					"\u0634\u06cc\u0631 \u0628\u0631\u0646\u062c",
					"\u0631\u0648\u0644\u062a \u062e\u0631\u0645\u0627",
					"\u0631\u0646\u06af\u06cc\u0646\u06a9 \u062e\u0631\u0645\u0627",
					"\u062a\u0648\u067e",
					"\u06af\u0648\u0634 \u0641\u06cc\u0644",
					"\u0622\u0634 \u0647\u0627",
					"\u062d\u0644\u0648\u0627 \u0647\u0627",
					"\u0633\u0648\u067e \u0647\u0627" };

			ListFragment lf_t = ListFragment.newInstance("taghzie", R.drawable.ziafat_background_food, taghzieh);
			transaction.addToBackStack(null);
			transaction.replace(R.id.linearlayout_solo_fragment, lf_t).commit();
			break;
		case 7:
			// Opens a web page directly, with no list step. The title string goes to the fragment
			// as it is, and a page path and a key go with it.
			WebFragment webf_c = WebFragment.newInstance("\u062a\u0642\u0648\u06cc\u0645 \u0631\u0645\u0636\u0627\u0646", "calendar/w0.html", "calendar");
			transaction.addToBackStack(null);
			transaction.replace(R.id.linearlayout_solo_fragment, webf_c).commit();
			break;
		case 8:
			// Five titles for the "ghadr" list page.
			String[] ghadr = { "\u0627\u0639\u0645\u0627\u0644 \u0634\u0628 \u0628\u06cc\u0633\u062a \u0648 \u0633\u0648\u0645",
					"\u0627\u0639\u0645\u0627\u0644 \u0634\u0628 \u0628\u06cc\u0633\u062a \u0648 \u06cc\u06a9\u0645",
					"\u0627\u0639\u0645\u0627\u0644 \u0634\u0628 \u0646\u0648\u0632\u062f\u0647\u0645",
					"\u0627\u0639\u0645\u0627\u0644 \u0645\u0634\u062a\u0631\u06a9 \u0634\u0628",
					"\u0641\u0636\u06cc\u0644\u062a \u0634\u0628 \u0642\u062f\u0631" };

			ListFragment lf_g = ListFragment.newInstance("ghadr", R.drawable.ziafat_background_ghadr, ghadr);
			transaction.addToBackStack(null);
			transaction.replace(R.id.linearlayout_solo_fragment, lf_g).commit();
			break;
		case 303:

			// Seven titles. Positions 302 and 303 reuse the ramazan background under their own
			// keys.
			String[] ramazan_3 = { "\u0627\u0645\u0627\u0644\u0647 \u0643\u0631\u062f\u0646",
					"\u0628\u0627\u0642\u0649 \u0645\u0627\u0646\u062f\u0646 \u0628\u0631 \u062c\u0646\u0627\u0628\u062a \u0648 \u062d\u064a\u0636 \u062a\u0627 \u0627\u0630\u0627\u0646 \u0635\u0628\u062d",
					"\u062e\u0648\u0631\u062f\u0646 \u0648 \u0622\u0634\u0627\u0645\u064a\u062f\u0646",
					"\u062f\u0631\u0648\u063a \u0628\u0633\u062a\u0646 \u0628\u0647 \u062e\u062f\u0627 \u0648 \u067e\u064a\u063a\u0645\u0628\u0631",
					"\u0631\u0633\u0627\u0646\u062f\u0646 \u063a\u0628\u0627\u0631 \u063a\u0644\u064a\u0638 \u0628\u0647 \u062d\u0644\u0642",
					"\u0641\u0631\u0648 \u0628\u0631\u062f\u0646 \u0633\u0631 \u062f\u0631 \u0622\u0628",
					"\u0642\u064a \u0643\u0631\u062f\u0646" };

			ListFragment lf_ramazan_3 = ListFragment.newInstance("ramazan_3", R.drawable.ziafat_background_ramazan, ramazan_3);
			transaction.addToBackStack(null);
			transaction.replace(R.id.linearlayout_solo_fragment, lf_ramazan_3).commit();
			break;
		case 302:

			// Thirteen titles for the list page keyed "ramazan_2".
			String[] ramazan_2 = { "\u0627\u062d\u0643\u0627\u0645 \u0686\u064a\u0632\u0647\u0627\u064a\u0649 \u0643\u0647 \u0631\u0648\u0632\u0647 \u0631\u0627 \u0628\u0627\u0637\u0644 \u0645\u06cc",
					"\u0627\u062d\u0643\u0627\u0645 \u0631\u0648\u0632\u0647 \u0642\u0636\u0627",
					"\u0627\u062d\u0643\u0627\u0645 \u0631\u0648\u0632\u0647 \u0645\u0633\u0627\u0641\u0631",
					"\u0622\u0646\u0686\u0647 \u0628\u0631\u0627\u0649 \u0631\u0648\u0632\u0647",
					"\u062c\u0627\u0647\u0627\u064a\u0649 \u0643\u0647 \u0641\u0642\u0637 \u0642\u0636\u0627\u0649 \u0631\u0648\u0632\u0647 \u0648\u0627\u062c\u0628 \u0627\u0633\u062a",
					"\u062c\u0627\u0647\u0627\u064a\u0649 \u0643\u0647 \u0642\u0636\u0627 \u0648 \u0643\u0641\u0627\u0631\u0647 \u0648\u0627\u062c\u0628 \u0627\u0633\u062a",
					"\u0631\u0627\u0647 \u062b\u0627\u0628\u062a \u0634\u062f\u0646 \u0627\u0648\u0644 \u0645\u0627\u0647",
					"\u0631\u0648\u0632\u0647 \u0647\u0627\u06cc \u062d\u0631\u0627\u0645 \u0648 \u0645\u0643\u0631\u0648\u0647",
					"\u0631\u0648\u0632\u0647 \u0647\u0627\u06cc \u0645\u0633\u062a\u062d\u0628",
					"\u06a9\u0633\u0627\u0646\u06cc \u06a9\u0647 \u0631\u0648\u0632\u0647 \u0628\u0631 \u0622\u0646\u0647\u0627 \u0648\u0627\u062c\u0628 \u0646\u06cc\u0633\u062a",
					"\u06a9\u0641\u0627\u0631\u0647 \u0631\u0648\u0632\u0647",
					"\u0645\u0648\u0627\u0631\u062f\u06cc \u06a9\u0647 \u0645\u0633\u062a\u062d\u0628 \u0627\u0633\u062a \u0627\u0646\u0633\u0627\u0646 \u0627\u0632 \u06a9\u0627\u0631\u0647\u0627\u06cc\u06cc \u06a9\u0647 \u0631\u0648\u0632\u0647 \u0631\u0627 \u0628\u0627\u0637\u0644 \u0645\u06cc \u06a9\u0646\u062f \u062e\u0648\u062f\u062f\u0627\u0631\u06cc \u0646\u0645\u0627\u06cc\u062f",
					"\u0646\u064a\u062a" };

			ListFragment lf_ramazan_2 = ListFragment.newInstance("ramazan_2", R.drawable.ziafat_background_ramazan, ramazan_2);
			transaction.addToBackStack(null);
			transaction.replace(R.id.linearlayout_solo_fragment, lf_ramazan_2).commit();
			break;
		case 101:
			// Seven titles for the list page keyed "taghzie_11".
			String[] taghziehF1 = { "\u0622\u0634 \u0631\u0634\u062a\u0647",
					"\u0622\u0634 \u0634\u0644\u0647 \u0642\u0644\u0645\u06a9\u0627\u0631",
					"\u0622\u0634 \u062c\u0648",
					"\u0622\u0634 \u062f\u0648\u063a",
					"\u0622\u0634 \u062d\u0628\u0648\u0628\u0627\u062a \u062c\u0648\u0627\u0646\u0647" ,
					"\u0622\u0634 \u062f\u0646\u062f\u0648\u0646\u06cc",
					"\u0622\u0634 \u0645\u0627\u0634 \u0628\u062f\u0648\u0646 \u06af\u0648\u0634\u062a"};
			ListFragment lf_Tf1 = ListFragment.newInstance("taghzie_11", R.drawable.ziafat_background_food, taghziehF1);
			transaction.addToBackStack(null);
			transaction.replace(R.id.linearlayout_solo_fragment, lf_Tf1).commit();
			break;
		case 102:
			// Five titles for the list page keyed "taghzie_12".
			String[] taghziehF2 = { "\u062a\u0631\u062d\u0644\u0648\u0627\u06cc \u0634\u06cc\u0631\u0627\u0632\u06cc",
					"\u062d\u0644\u0648\u0627\u06cc \u0628\u0627\u0642\u0644\u0648\u0627",
					"\u062d\u0644\u0648\u0627\u06cc \u0634\u06cc\u0631",
					"\u062d\u0644\u0648\u0627\u06cc \u0634\u06cc\u0631\u0627\u0632\u06cc",
					"\u062d\u0644\u0648\u0627\u06cc \u06af\u0646\u062f\u0645"};
			ListFragment lf_Tf2 = ListFragment.newInstance("taghzie_12", R.drawable.ziafat_background_food, taghziehF2);
			transaction.addToBackStack(null);
			transaction.replace(R.id.linearlayout_solo_fragment, lf_Tf2).commit();
			break;
		case 103:
			// The trailing comma after the last title is legal Java and adds no element, so this
			// array holds nine titles.
			String[] taghziehF3 = { "\u0633\u0648\u067e \u0628\u0631\u0646\u062c \u0648 \u0645\u0631\u063a",
					"\u0633\u0648\u067e \u062c\u0648",
					"\u0633\u0648\u067e \u062c\u0648 \u0648 \u06af\u0648\u0634\u062a \u06af\u0627\u0648",
					"\u0633\u0648\u067e \u0631\u06cc\u0634\u0647 \u0633\u0628\u0632\u06cc\u062c\u0627\u062a",
					"\u0633\u0648\u067e \u0633\u0628\u0632\u06cc\u062c\u0627\u062a",
					"\u0633\u0648\u067e \u0633\u06cc\u0628 \u0632\u0645\u06cc\u0646\u06cc",
					"\u0633\u0648\u067e \u0642\u0627\u0631\u0686",
					"\u0633\u0648\u067e \u06af\u0648\u062c\u0647 \u0641\u0631\u0646\u06af\u06cc \u0628\u0627 \u0645\u0627\u0643\u0627\u0631\u0648\u0646\u06cc \u067e\u06cc\u0686",
					"\u0633\u0648\u067e \u0645\u0627\u06a9\u0627\u0631\u0648\u0646\u06cc \u0641\u0631\u06cc",
				};
			ListFragment lf_Tf3 = ListFragment.newInstance("taghzie_13", R.drawable.ziafat_background_food, taghziehF3);
			transaction.addToBackStack(null);
			transaction.replace(R.id.linearlayout_solo_fragment, lf_Tf3).commit();
			break;
		case 203:
			// Thirty titles, one per entry, for an audio list page keyed "rooz" that shares case
			// 1's background.
			String[] roozF1 = {
					"\u062f\u0639\u0627\u06cc \u0631\u0648\u0632 \u0627\u0648\u0644",
					"\u062f\u0639\u0627\u06cc \u0631\u0648\u0632 \u062f\u0648\u0645",
					"\u062f\u0639\u0627\u06cc \u0631\u0648\u0632 \u0633\u0648\u0645",
					"\u062f\u0639\u0627\u06cc \u0631\u0648\u0632 \u0686\u0647\u0627\u0631\u0645",
					"\u062f\u0639\u0627\u06cc \u0631\u0648\u0632 \u067e\u0646\u062c\u0645",
					"\u062f\u0639\u0627\u06cc \u0631\u0648\u0632 \u0634\u0634\u0645",
					"\u062f\u0639\u0627\u06cc \u0631\u0648\u0632 \u0647\u0641\u062a\u0645",
					"\u062f\u0639\u0627\u06cc \u0631\u0648\u0632 \u0647\u0634\u062a\u0645",
					"\u062f\u0639\u0627\u06cc \u0631\u0648\u0632 \u0646\u0647\u0645",
					"\u062f\u0639\u0627\u06cc \u0631\u0648\u0632 \u062f\u0647\u0645",
					"\u062f\u0639\u0627\u06cc \u0631\u0648\u0632 \u06cc\u0627\u0632\u062f\u0647\u0645",
					"\u062f\u0639\u0627\u06cc \u0631\u0648\u0632 \u062f\u0648\u0627\u0632\u062f\u0647\u0645",
					"\u062f\u0639\u0627\u06cc \u0631\u0648\u0632 \u0633\u06cc\u0632\u062f\u0647\u0645",
					"\u062f\u0639\u0627\u06cc \u0631\u0648\u0632 \u0686\u0647\u0627\u0631\u062f\u0647\u0645",
					"\u062f\u0639\u0627\u06cc \u0631\u0648\u0632 \u067e\u0627\u0646\u0632\u062f\u0647\u0645",
					"\u062f\u0639\u0627\u06cc \u0631\u0648\u0632 \u0634\u0627\u0646\u0632\u062f\u0647\u0645",
					"\u062f\u0639\u0627\u06cc \u0631\u0648\u0632 \u0647\u0641\u062f\u0647\u0645",
					"\u062f\u0639\u0627\u06cc \u0631\u0648\u0632 \u0647\u062c\u062f\u0647\u0645",
					"\u062f\u0639\u0627\u06cc \u0631\u0648\u0632 \u0646\u0648\u0632\u062f\u0647\u0645",
					"\u062f\u0639\u0627\u06cc \u0631\u0648\u0632 \u0628\u06cc\u0633\u062a\u0645",
					"\u062f\u0639\u0627\u06cc \u0631\u0648\u0632 \u0628\u06cc\u0633\u062a \u0648 \u06cc\u06a9\u0645",
					"\u062f\u0639\u0627\u06cc \u0631\u0648\u0632 \u0628\u06cc\u0633\u062a \u0648 \u062f\u0648\u0645",
					"\u062f\u0639\u0627\u06cc \u0631\u0648\u0632 \u0628\u06cc\u0633\u062a \u0648 \u0633\u0648\u0645",
					"\u062f\u0639\u0627\u06cc \u0631\u0648\u0632 \u0628\u06cc\u0633\u062a \u0648 \u0686\u0647\u0627\u0631\u0645",
					"\u062f\u0639\u0627\u06cc \u0631\u0648\u0632 \u0628\u06cc\u0633\u062a \u0648 \u067e\u0646\u062c\u0645",
					"\u062f\u0639\u0627\u06cc \u0631\u0648\u0632 \u0628\u06cc\u0633\u062a \u0648 \u0634\u0634\u0645",
					"\u062f\u0639\u0627\u06cc \u0631\u0648\u0632 \u0628\u06cc\u0633\u062a \u0648 \u0647\u0641\u062a\u0645",
					"\u062f\u0639\u0627\u06cc \u0631\u0648\u0632 \u0628\u06cc\u0633\u062a \u0648 \u0647\u0634\u062a\u0645",
					"\u062f\u0639\u0627\u06cc \u0631\u0648\u0632 \u0628\u06cc\u0633\u062a \u0648 \u0646\u0647\u0645",
					"\u062f\u0639\u0627\u06cc \u0631\u0648\u0632 \u0633\u06cc \u0627\u0645" };
			AudioListFragment af_roozF1 = AudioListFragment.newInstance("rooz", R.drawable.ziafat_background_doa, roozF1);
			transaction.addToBackStack(null);
			transaction.replace(R.id.linearlayout_solo_fragment, af_roozF1).commit();
			break;
		case 400:
			// SmsFragment takes only a key and a background, with no title array. Positions 400 to
			// 405 differ only in the key they pass.
			SmsFragment sms_f1 = SmsFragment.newInstance("ali", R.drawable.ziafat_background_sms);
			transaction.addToBackStack(null);
			transaction.replace(R.id.linearlayout_solo_fragment, sms_f1).commit();
			break;
		case 401:
			SmsFragment sms_f2 = SmsFragment.newInstance("fetr_sms", R.drawable.ziafat_background_sms);
			transaction.addToBackStack(null);
			transaction.replace(R.id.linearlayout_solo_fragment, sms_f2).commit();
			break;
		case 402:
			SmsFragment sms_f3 = SmsFragment.newInstance("ghadr_sms", R.drawable.ziafat_background_sms);
			transaction.addToBackStack(null);
			transaction.replace(R.id.linearlayout_solo_fragment, sms_f3).commit();
			break;
		case 403:
			SmsFragment sms_f4 = SmsFragment.newInstance("hasan", R.drawable.ziafat_background_sms);
			transaction.addToBackStack(null);
			transaction.replace(R.id.linearlayout_solo_fragment, sms_f4).commit();
			break;
		case 404:
			SmsFragment sms_f5 = SmsFragment.newInstance("khadije", R.drawable.ziafat_background_sms);
			transaction.addToBackStack(null);
			transaction.replace(R.id.linearlayout_solo_fragment, sms_f5).commit();
			break;
		case 405:
			SmsFragment sms_f6 = SmsFragment.newInstance("ramazan", R.drawable.ziafat_background_sms);
			transaction.addToBackStack(null);
			transaction.replace(R.id.linearlayout_solo_fragment, sms_f6).commit();
			break;
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		// The menu key opens the sliding menu's secondary side, and returning true marks the event
		// as handled. Every other key, back included, goes to the default handling.
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			this.slidingMenu.showSecondaryMenu();
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	@Override
	public void onListViewChoose(String title, String link, String concept) {
		// Opens the web page for a list row. The back-stack entry lets back return to the list.
		WebFragment webf = WebFragment.newInstance(title, link, concept);
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.addToBackStack(null);
		transaction.replace(R.id.linearlayout_solo_fragment, webf).commit();
	}

	/**
	 * Like onListViewChoose, but the food page also receives the row position along with the link.
	 */
	@Override
	public void onListViewFoodChoose(String title, String link, int position,
			String concept) {
		// Follows the same replace-and-stack pattern as the other list callbacks, so back returns
		// to the food list.
		FoodFragment foodf = FoodFragment.newInstance(title, link, position, concept);
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.addToBackStack(null);
		transaction.replace(R.id.linearlayout_solo_fragment, foodf).commit();
	}

	@Override
	public void onListViewPlayerChoose(String title, String linkWeb, String linkPlay) {
		// The player page receives both a page link and a playback link.
		PlayerFragment playf = PlayerFragment.newInstance(title, linkWeb, linkPlay);
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.addToBackStack(null);
		transaction.replace(R.id.linearlayout_solo_fragment, playf).commit();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-registers on every resume, pairing with the unregister in onStop so sensor events
		// only flow between those two points.
		sensorManager.registerListener(shakeDetector, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI);
	}

	@Override
	protected void onStop() {
		// Unregisters before the superclass call, so no accelerometer events reach the detector
		// once the activity is stopping.
		sensorManager.unregisterListener(shakeDetector);
		super.onStop();
	}

	public void setSlidingMenu(Bundle savedInstanceState) {

		// On a fresh start, the menu fragment is created and put into the menu container. After a
		// restore it is looked up by that container id instead, so that a second menu fragment is
		// not stacked on the one already restored.
		if (savedInstanceState == null) {
			FragmentTransaction t = this.getSupportFragmentManager().beginTransaction();
			menuFragment = new SlidingMenuFragment();
			t.replace(R.id.menu_frame_two, menuFragment);
			t.commit();
		} else {
			menuFragment = (SlidingMenuFragment) this.getSupportFragmentManager().findFragmentById(R.id.menu_frame_two);
		}

		// getSlidingMenu returns the menu owned by the activity base class, which is configured
		// here on every creation.
		slidingMenu = this.getSlidingMenu();
		slidingMenu.setShadowWidthRes(R.dimen.shadow_width);
		slidingMenu.setShadowDrawable(R.drawable.menu_shadow);
		slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		// A fade degree of 0.35 dims the menu partly while it slides, where 0 would mean no fade
		// and 1 a full fade.
		slidingMenu.setFadeDegree(0.35f);
		// RIGHT places the menu on the right edge of the screen.
		slidingMenu.setMode(SlidingMenu.RIGHT);
		// TOUCHMODE_MARGIN lets a drag open the menu only when it starts in the edge margin, so
		// swipes elsewhere on the page are left to the content.
		slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);

	}
}

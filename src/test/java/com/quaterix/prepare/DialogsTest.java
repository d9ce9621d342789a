/*
 * Drives Main to the about page through the side menu and back, then opens the exit dialog twice
 * by pressing back. The first time is a fresh install, where the buy button is hidden; the second
 * follows storing UPGRADE_ZIAFAT as "false", where the button shows. Expected texts go through
 * TextReshaper.reshape because the views hold the reshaped forms, not the plain letters.
 */
package com.quaterix.prepare;

import static com.quaterix.player.PagesTest.*;
import static org.junit.Assert.*;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quaterix.database.PreferenceDatabase;
import com.quaterix.main.Main;
import com.quaterix.player.ConceptFragment;

import ir.smart_apps.ziaafat.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/**
	 * Pressing back on the concept page raises the exit dialog. Its decor view is returned so
	 * lookups by id reach the dialog's own buttons and texts.
	 */
	static View exitDialog(Main main) {
		back(main);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		return ShadowDialog.getLatestDialog().getWindow().getDecorView();
	}

	@Test
	public void theAboutPageAndTheExitDialogShowTheirTextsAndExitFinishesMain() throws Exception {
		Main main = launch();
		// Clicking child 6 of the accordion and then idling the main looper lets the fragment
		// change run before open(main) reads the current fragment.
		main.findViewById(R.id.activity_main_image_slidingmenu_setting).performClick();
		((ViewGroup) main.findViewById(R.id.accordion_view)).getChildAt(6).performClick();
		ShadowLooper.idleMainLooper();
		View about = open(main).getView();
		assertEquals("Nova-Labs", text(about, R.id.fragment_aboutus_header));
		assertTrue(text(about, R.id.fragment_aboutus_text_main_one).startsWith(TextReshaper.reshape("تیم Nova-Labs با هدف")));
		assertEquals(TextReshaper.reshape("تقدیم به روح پاک تمام پدران ایران زمین"), text(about, R.id.fragment_aboutus_text_main_three));
		// Back must return to ConceptFragment, so the next back raises the exit dialog rather than
		// leaving a sub-page.
		back(main);
		assertTrue(open(main) instanceof ConceptFragment);

		View dialog = exitDialog(main);
		assertEquals(TextReshaper.reshape("ضیافت رمضان"), text(dialog, R.id.fragmentexit_text_title));
		assertEquals(TextReshaper.reshape("خروج"), text(dialog, R.id.fragmentexit_button_exit));
		assertEquals(TextReshaper.reshape("نظر به برنامه"), text(dialog, R.id.fragmentexit_button_comment));
		assertEquals(View.GONE, dialog.findViewById(R.id.fragmentexit_button_buy).getVisibility());
		// Dismissed and idled so that the next exitDialog call finds a newly shown dialog as the
		// latest one.
		ShadowDialog.getLatestDialog().dismiss();
		ShadowLooper.idleMainLooper();

		// The preference is changed between the two dialogs, so the second dialog reflects
		// UPGRADE_ZIAFAT as stored at the moment it is built.
		PreferenceDatabase preferences = new PreferenceDatabase(main);
		preferences.updatePref("UPGRADE_ZIAFAT", "false");
		preferences.close();
		dialog = exitDialog(main);
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.fragmentexit_button_buy).getVisibility());
		assertEquals(TextReshaper.reshape(" امکانات برنامه "), text(dialog, R.id.fragmentexit_text_main_one));
		// Checked before the click, so the later true can come only from the exit button.
		assertFalse(main.isFinishing());
		dialog.findViewById(R.id.fragmentexit_button_exit).performClick();
		assertTrue(main.isFinishing());
	}
}

/*
 * Checks that after the first launch the SMS table holds messages for each catalog, and that
 * category rows list their texts in order. It also checks a message row's two buttons: one copies
 * the plain text to the clipboard with a toast, the other shares it through a chooser. Rows show
 * the reshaped text, while the clipboard and the share intent carry the plain string.
 */
package com.quaterix.sms;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quaterix.database.SmsDatabase;
import com.quaterix.main.Main;
import com.quaterix.prepare.TextReshaper;

import ir.smart_apps.ziaafat.R;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.quaterix.player.PagesTest.*;

@RunWith(RobolectricTestRunner.class)
public class SmsTest {

	static ListView messages(Main main, int row) {
		// Opens the given row of the current page; the messages list is then read from the
		// activity.
		open(main, row);
		return main.findViewById(R.id.fragment_sms_list);
	}

	@Test
	public void theFirstLaunchFillsTheTableAndACategoryShowsItsMessagesToCopyAndShare() throws Exception {
		Main main = launch();
		SmsDatabase database = new SmsDatabase(main);
		for (String catalog : new String[] { "ali", "hasan", "khadije", "ramazan" })
			assertFalse(catalog, database.getSms(catalog).isEmpty());
		// Row 3 of the main page leads to the category rows that messages(main, 1) and
		// messages(main, 2) open.
		open(main, 3);
		ListView fetr = messages(main, 1);
		String first = "عید سعید فطر بر شما مبارک باد.";
		assertEquals(Arrays.asList(first, "طاعات و عباداتتان قبول، عید فطر مبارک.", "عید فطر عید بندگی و شادی بر شما مبارک."),
				((SmsAdapter) fetr.getAdapter()).items);
		// Back returns to the category rows so the next category can be opened.
		back(main);
		assertEquals("شب قدر بهتر از هزار ماه است.", messages(main, 2).getAdapter().getItem(1));
		back(main);

		fetr = messages(main, 1);
		// getView with no view to recycle builds a fresh row, whose buttons are clicked directly.
		View row = fetr.getAdapter().getView(0, null, fetr);
		assertEquals(TextReshaper.reshape(first), ((TextView) row.findViewById(R.id.cell_sms_text)).getText().toString());
		row.findViewById(R.id.cell_sms_clipbourd).performClick();
		ClipboardManager clipboard = main.getSystemService(ClipboardManager.class);
		assertEquals(first, clipboard.getPrimaryClip().getItemAt(0).getText());
		TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text);
		assertEquals(TextReshaper.reshape("پیام ذخیره شد"), toast.getText().toString());

		row.findViewById(R.id.cell_sms_share).performClick();
		// Sharing starts a chooser that wraps an ACTION_SEND intent holding the plain text.
		Intent chooser = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(first, send.getStringExtra(Intent.EXTRA_TEXT));
	}
}

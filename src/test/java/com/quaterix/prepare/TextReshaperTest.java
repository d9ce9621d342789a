package com.quaterix.prepare;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.quaterix.main.StartTest;

import ir.smart_apps.ziaafat.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TextReshaperTest {

	@Test
	public void theMainTitleAndPersianLettersShowInTheirJoinedForms() {
		TextView title = (TextView) StartTest.launch().findViewById(R.id.activity_main_textview_title);
		// ی of ضیافت medial; no plain letter U+0600-U+06FF is left.
		assertEquals(" \ufebf\ufbff\ufe8e\ufed3\ufe96 \ufead\ufee3\ufec0\ufe8e\ufee5 ", title.getText().toString());
		// Lam-alef shrinks the text; پ initial, ی medial, ک final.
		assertEquals("\ufefb \ufb58\ufbff\ufe8e\ufee3\ufb8f", TextReshaper.reshape("لا پیامک"));
		// ژ joins only the letter before it, گ and چ join through a tatweel and a fatha.
		assertEquals("\ufb90\ufb8b\ufea9\ufee1 \ufb94\u0640\ufb7d\ufe77\ufbfd", TextReshaper.reshape("کژدم گـچَی"));
	}
}

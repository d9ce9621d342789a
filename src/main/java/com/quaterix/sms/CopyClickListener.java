/*
 * Click handler for one SMS row. It copies the adapter's item at its position to the system
 * clipboard, then shows a reshaped confirmation toast.
 */
package com.quaterix.sms;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import com.quaterix.prepare.CustomToast;
import com.quaterix.prepare.TextReshaper;

final class CopyClickListener implements View.OnClickListener {
	
	/**********************************************************
	 * 属性
	 **********************************************************/
	private final int position;
	private SmsAdapter adapter;
	
	/**********************************************************
	 * 构造
	 **********************************************************/
	CopyClickListener(SmsAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	/**********************************************************
	 * 方法
	 **********************************************************/
	@Override
	public final void onClick(View v) {
		// The text-only clipboard is used below Honeycomb. Newer levels use ClipData.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			@SuppressWarnings("deprecation")
			android.text.ClipboardManager clipboard = (android.text.ClipboardManager) adapter.context.getSystemService(Context.CLIPBOARD_SERVICE);
			// items is a raw List, so the element is cast. It is read at click time, so the
			// position indexes the list as it is at that moment.
			clipboard.setText((CharSequence) adapter.items.get(position));
		} else {
			android.content.ClipboardManager clipboard = (android.content.ClipboardManager) adapter.context.getSystemService(Context.CLIPBOARD_SERVICE);
			// The confirmation text is also used as the clip's label.
			android.content.ClipData clip = android.content.ClipData.newPlainText("پیام ذخیره شد", (String) adapter.items.get(position));
			clipboard.setPrimaryClip(clip);
		}
		// Reshaped before display, as SmsAdapter does for row text.
		CustomToast.makeText(adapter.context, TextReshaper.reshape("پیام ذخیره شد"), Toast.LENGTH_SHORT, 's').show();
	}

}

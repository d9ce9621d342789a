/*
 * Click handler for one SMS row. It sends the item's text through a chooser to any app that
 * accepts plain-text ACTION_SEND.
 */
package com.quaterix.sms;

import android.content.Intent;
import android.view.View;

final class ShareClickListener implements View.OnClickListener {

	/**********************************************************
	 * 属性
	 **********************************************************/
	private final int position;
	private SmsAdapter adapter;

	/**********************************************************
	 * 构造
	 **********************************************************/
	ShareClickListener(SmsAdapter adapter, int index) {
		this.adapter = adapter;
		this.position = index;
	}

	/**********************************************************
	 * 方法
	 **********************************************************/
	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		String message;
		intent.setType("text/plain");
		// The raw stored string is sent, not the reshaped text the row displays.
		message = (String) adapter.items.get(position);
		intent.putExtra(Intent.EXTRA_SUBJECT, "متن پیام");
		intent.putExtra(Intent.EXTRA_TEXT, message);
		// The chooser is started from the adapter's Context.
		adapter.context.startActivity(Intent.createChooser(intent, "ارسال به ..."));
	}

}

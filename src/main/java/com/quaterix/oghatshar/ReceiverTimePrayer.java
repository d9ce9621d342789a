/*
 * Relays an alarm broadcast into ActivityDialogPrayer, copying the position and time extras
 * unchanged. NEW_TASK is needed because the start comes from a receiver context, not from an
 * activity.
 */
package com.quaterix.oghatshar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class ReceiverTimePrayer extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		Bundle extras = intent.getExtras();

		Intent dialogIntent = new Intent(context, ActivityDialogPrayer.class);
		dialogIntent.putExtra("position", extras.getInt("position"));
		dialogIntent.putExtra("time", extras.getString("time"));
		dialogIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		
		context.startActivity(dialogIntent);
	}
}

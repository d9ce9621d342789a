/*
 * Shows a full-screen alert for one prayer or supplication time, started with the extras
 * "position" and "time". The window wakes the screen, the device vibrates, and a borderless dialog
 * gets its icon, title and message from the position. Positions -1 and 2 swap the default adhan
 * audio for a second clip and word the button for a supplication, while 0, 1 and 3 keep the adhan.
 * Audio starts on a worker thread after the dialog is shown. DismissClickListener, set on the
 * button, reads prayerIndex and stops player, so both fields stay package-visible; onStop pauses
 * the player and onDestroy releases it.
 */
package com.quaterix.oghatshar;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaterix.prepare.TextReshaper;

import ir.smart_apps.ziaafat.R;

public class ActivityDialogPrayer extends Activity {

	private Thread worker;
	private Typeface typeface;
	private String prayerTime;
	int prayerIndex;
	MediaPlayer player;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// set screen above lockscreen
		Window w = getWindow();
		// The flags go on before any content is shown, so an alarm-started alert can turn the
		// screen on and appear over, or dismiss, the keyguard.
		w.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
		w.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
		w.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);

		// Loaded once here and shared by the title, the message and the button.
		typeface = Typeface.createFromAsset(getAssets(), "fonts/BYekan.ttf");

		// begin vibration
		Vibrator v = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
		// A single 500 ms pulse; this call needs the VIBRATE permission.
		v.vibrate(500);

		// handle intent arguments
		Bundle extras = getIntent().getExtras();
		// Both extras are read directly, so the activity expects an intent carrying them, as
		// ReceiverTimePrayer builds; a missing position key reads as 0.
		prayerIndex = extras.getInt("position");
		prayerTime = extras.getString("time");

		// The adhan player is made for every position, and cases -1 and 2 replace it below.
		// MediaPlayer.create returns a prepared player, so the worker can call start() with no
		// prepare step.
		player = MediaPlayer.create(this, R.raw.azan_moazenzade);

		Dialog dialog = new Dialog(this);

		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.activity_dialog_prayer);
		// A transparent window background lets the layout draw its own shape without the default
		// dialog frame.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		ImageView imageViewLeft = (ImageView) dialog.findViewById(R.id.fragment_dialog_image_left);
		ImageView imageViewRight = (ImageView) dialog.findViewById(R.id.fragment_dialog_image_right);

		TextView textViewTitle = (TextView) dialog.findViewById(R.id.fragment_dialog_text_title);
		textViewTitle.setTypeface(typeface);

		TextView textViewMain = (TextView) dialog.findViewById(R.id.fragment_dialog_text_main);
		textViewMain.setTypeface(typeface);

		// -1 and 2 are supplication entries that share one icon, while 0, 1 and 3 each have their
		// own. Any other value leaves the layout defaults and keeps the adhan player.
		switch (prayerIndex) {

		case -1:

			imageViewRight.setBackgroundResource(R.drawable.slidingmenu_doa);
			imageViewLeft.setBackgroundResource(R.drawable.slidingmenu_doa);
			textViewTitle.setText(TextReshaper.reshape("دعای سحر"));
			textViewMain.setText(TextReshaper.reshape(" دعای سحر به وقت محلی ساعت " + prayerTime));

			// The adhan player made above is released before the supplication audio takes its place.
			player.release();
			player = MediaPlayer.create(this, R.raw.adie_4);

			break;
		case 0:
			imageViewRight.setBackgroundResource(R.drawable.slidingmenu_oghat_sobh);
			imageViewLeft.setBackgroundResource(R.drawable.slidingmenu_oghat_sobh);
			textViewTitle.setText(TextReshaper.reshape("اذان صبح"));
			textViewMain.setText(TextReshaper.reshape(" اذان صبح به وقت محلی ساعت " + prayerTime));

			break;
		case 1:

			imageViewRight.setBackgroundResource(R.drawable.slidingmenu_oghat_zohr);
			imageViewLeft.setBackgroundResource(R.drawable.slidingmenu_oghat_zohr);
			textViewTitle.setText(TextReshaper.reshape("اذان ظهر"));
			textViewMain.setText(TextReshaper.reshape(" اذان ظهر به وقت محلی ساعت " + prayerTime));

			break;
		case 2:

			imageViewRight.setBackgroundResource(R.drawable.slidingmenu_doa);
			imageViewLeft.setBackgroundResource(R.drawable.slidingmenu_doa);
			textViewTitle.setText(TextReshaper.reshape("دعای ربنا"));
			textViewMain.setText(TextReshaper.reshape(" دعای ربنا به وقت محلی ساعت " + prayerTime));

			// As for -1, the adhan player is freed before the reference is replaced, or its native
			// resources would stay held with nothing left to release them.
			player.release();
			player = MediaPlayer.create(this, R.raw.adie_4);

			break;
		case 3:

			imageViewRight.setBackgroundResource(R.drawable.slidingmenu_oghat_maghreb);
			imageViewLeft.setBackgroundResource(R.drawable.slidingmenu_oghat_maghreb);
			textViewTitle.setText(TextReshaper.reshape("اذان مغرب"));
			textViewMain.setText(TextReshaper.reshape(" اذان مغرب به وقت محلی ساعت " + prayerTime));

			break;
		}

		Button buttonRepeat = (Button) dialog.findViewById(R.id.fragment_dialog_button_repeat);

		// The button wording follows the same split as the audio: supplication for -1 and 2, adhan
		// otherwise.
		if (prayerIndex == -1 || prayerIndex == 2) {

			buttonRepeat.setText(TextReshaper.reshape("ثبت دعا برای فردا"));
		} else {

			buttonRepeat.setText(TextReshaper.reshape("ثبت اذان برای فردا"));
		}
		buttonRepeat.setTypeface(typeface);

		buttonRepeat.setOnClickListener(new DismissClickListener(ActivityDialogPrayer.this));

		dialog.show();

		// play the azan on a separate thread
		worker = new Thread(new StartAzanTask(ActivityDialogPrayer.this));
		// The thread is kept so onStop can interrupt it; the task only calls start() on the
		// player.
		worker.start();

	}

	@Override
	protected void onStop() {

		super.onStop();
		// Leaving the screen pauses the audio before the worker is interrupted. The player is freed
		// with the activity, so the button still finds it after a return to the screen.
		if (player.isPlaying()) {
			player.pause();
		}
		worker.interrupt();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The player is released only here, after onStop has paused it; it must not be used after
		// this.
		player.release();
	}
}

/*
 * Keeps a PlayerFragment's player and timer text in step with its seek bar, whose progress is
 * measured in seconds. A user drag seeks the player to progress × 1000 ms, and on every progress
 * change, by the user or not, the timer shows the player's current position as mm:ss.
 */
package com.quaterix.player;

import android.util.Log;
import android.widget.SeekBar;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

final class ProgressChangeListener implements SeekBar.OnSeekBarChangeListener {

	private PlayerFragment fragment;

	ProgressChangeListener(PlayerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {
		Log.e("***PlayerFragment***", "onStartTrackingTouch");
	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {
		Log.e("***PlayerFragment***", "onStopTrackingTouch");
	}

	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		Log.e("***PlayerFragment***", "onProgressChanged");
		if (fragment.player != null && fromUser) {
			Log.e("***PlayerFragment***", "onProgressChanged - if");
			fragment.player.seekTo(progress * 1000);
		}
		// The GMT zone makes the millisecond position format as elapsed time, not local clock
		// time; for example, 75000 ms shows 01:15. Positions of an hour or more wrap, because only
		// minutes and seconds are shown.
		SimpleDateFormat formatter = new SimpleDateFormat("mm:ss");
		formatter.setTimeZone(TimeZone.getTimeZone("GMT"));
		if (fragment.player != null) {
			String currentTime = formatter.format(fragment.player.getCurrentPosition());
			fragment.timerView.setText(currentTime);
		}
	}
}

/*
 * Polls the PlayerFragment's player about once a second and sets the seek bar to its position in
 * whole seconds, so 75400 ms becomes progress 75.
 */
package com.quaterix.player;

import android.os.Handler;
import android.util.Log;
import android.widget.SeekBar;

final class ProgressUpdater implements Runnable {

	private PlayerFragment fragment;
	private final SeekBar seekBar;
	private final Handler handler;

	ProgressUpdater(PlayerFragment fragment,SeekBar seekBar, Handler handler) {
		super();
		this.fragment = fragment;
		this.seekBar = seekBar;
		this.handler = handler;
	}

	@Override
	public final void run() {
		if (fragment.player != null) {
			int currentPosition = fragment.player.getCurrentPosition() / 1000;
			seekBar.setProgress(currentPosition);
			Log.e("***PlayerFragment***", "run()");
		}
		// It reposts itself even when the player is null, so polling continues until the callback
		// is removed from the handler.
		handler.postDelayed(this, 1000);
	}

}

/*
 * Pauses or starts the fragment's player according to its current state, and sets the play button
 * icon to the action the next tap will take.
 */
package com.quaterix.player;

import android.view.View;

import ir.smart_apps.ziaafat.R;

//Fires when you press play button and change play button picture
final class PlayButtonListener implements View.OnClickListener {

	private PlayerFragment fragment;

	PlayButtonListener(PlayerFragment pf) {
		fragment = pf;
	}

	@Override
	public final void onClick(final View v) {
		if (fragment.player.isPlaying()) {
			fragment.player.pause();
			fragment.playButton.setBackgroundResource(R.drawable.player_play);
		} else {
			fragment.player.start();
			fragment.playButton.setBackgroundResource(R.drawable.player_pause);
		}
	}
}

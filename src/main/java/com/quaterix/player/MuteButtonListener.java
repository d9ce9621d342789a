/*
 * Toggles the PlayerFragment's mute flag, sets both channel volumes to 0 or 1 and swaps the button
 * icon to match.
 */
package com.quaterix.player;

import android.view.View;
import android.widget.Button;

import ir.smart_apps.ziaafat.R;

//Fires when you press mute button and changes the image and mute the sound
final class MuteButtonListener implements View.OnClickListener {

	private PlayerFragment fragment;
	private final Button muteButton;

	MuteButtonListener(PlayerFragment pf, Button button) {
		fragment = pf;
		muteButton = button;
	}

	@Override
	public final void onClick(final View view) {
		// The flag lives on the fragment and starts false, so the first tap mutes; the player must
		// not yet be released.
		if (fragment.muted) {
			fragment.player.setVolume(1, 1);
			muteButton.setBackgroundResource(R.drawable.player_sound);
			fragment.muted = false;
		} else {
			fragment.player.setVolume(0, 0);
			muteButton.setBackgroundResource(R.drawable.player_mute);
			fragment.muted = true;
		}
	}
}

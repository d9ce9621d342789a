/*
 * Turns looping on for the fragment's player and shows the enabled repeat icon; nothing here turns
 * looping off, so further taps change nothing.
 */
package com.quaterix.player;

import android.view.View;
import android.widget.Button;

import ir.smart_apps.ziaafat.R;

//Fires when you press repeat button and change the image
final class RepeatButtonListener implements View.OnClickListener {

	private PlayerFragment fragment;
	private final Button repeatButton;

	RepeatButtonListener(PlayerFragment pf, Button button) {
		fragment = pf;
		repeatButton = button;
	}

	@Override
	public final void onClick(final View view) {
		fragment.player.setLooping(true);
		repeatButton.setBackgroundResource(R.drawable.player_repeat_enable);
	}
}

/*
 * Wraps the click listener of a ToggleImageLabeledButtonOghat. Each click flips the owner's
 * checked flag, updates its image, runs the wrapped listener, then plays a switch sound.
 */
package com.quaterix.prepare;

import android.media.MediaPlayer;
import android.view.View;
import android.view.View.OnClickListener;

import ir.smart_apps.ziaafat.R;

final class OghatClickListener implements OnClickListener{

	private final OnClickListener delegate;
	private ToggleImageLabeledButtonOghat owner;

			//============================
	OghatClickListener(ToggleImageLabeledButtonOghat owner, OnClickListener delegate) {
		this.owner = owner;
		this.delegate = delegate;
	}
			//============================

			//============================
	@Override
	public final void onClick(View view) {

		// The state is flipped and the image updated before the delegate runs, so the delegate
		// already sees the new state.
		final boolean newState = !owner.checked.get();
		owner.checked.set(newState);
		owner.updateImage(newState);
		delegate.onClick(view);
		// Each click creates a new MediaPlayer from the owner's context, released once it has played.
		MediaPlayer mp = MediaPlayer.create(owner.context, R.raw.button_switch);
		mp.setOnCompletionListener(MediaPlayer::release);
		mp.start();

	}
			//============================
}

/*
 * Wraps a section's click listener: after the delegate runs, it sets the header key from the
 * section's new visibility and plays a switch sound.
 */
package com.quaterix.setting;

import android.media.MediaPlayer;
import android.view.View;

import com.quaterix.prepare.ToggleImageLabeledButtonOghat;

import ir.smart_apps.ziaafat.R;

final class ToggleClickListener implements View.OnClickListener {

	ToggleClickListener(AccordionViewSettingOghat owner, View.OnClickListener delegate, View button, int sectionIndex) {
		this.owner = owner;
		this.delegate = delegate;
		this.toggleView = button;
		this.sectionIndex = sectionIndex;
	}

	private final View.OnClickListener delegate;
	private final View toggleView;
	private final int sectionIndex;
	private AccordionViewSettingOghat owner;

	@Override
	public final void onClick(View view) {
		// The delegate must run first, so the visibility read below is the state after the toggle.
		this.delegate.onClick(view);
		if (this.toggleView instanceof ToggleImageLabeledButtonOghat) {
			final ToggleImageLabeledButtonOghat button = (ToggleImageLabeledButtonOghat) this.toggleView;
			button.setState(this.owner.sectionLayouts[this.sectionIndex].getVisibility() == View.VISIBLE);
			MediaPlayer sound = MediaPlayer.create(this.owner.context,R.raw.button_switch);
			// Each click creates a new player, and this listener releases it once its sound has
			// finished.
			sound.setOnCompletionListener(MediaPlayer::release);
			sound.start();
		}
	}

}

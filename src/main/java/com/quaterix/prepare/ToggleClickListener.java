/*
 * Wraps the listener set on a ToggleImageLabeledButton so that each click first flips the button's
 * checked flag and image, then calls the original listener.
 */
package com.quaterix.prepare;

import android.view.View;
import android.view.View.OnClickListener;

final class ToggleClickListener implements OnClickListener {

	private final OnClickListener delegate;    	
	private ToggleImageLabeledButton owner;

	//============================
    ToggleClickListener(ToggleImageLabeledButton owner, OnClickListener delegate) {
        this.owner = owner;
        this.delegate = delegate;
    }
	//============================

	//============================	
    @Override
    public final void onClick(View view) {
        final boolean newState = !owner.checked.get();
        owner.checked.set(newState);
        owner.updateImage(newState);
        // The delegate runs last, so it can read the state after the flip.
        delegate.onClick(view);
    }
	//============================
}

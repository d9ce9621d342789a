/*
 * Image view with a checked flag that shows one drawable when checked and another when unchecked.
 * Any click listener set on it is wrapped in ToggleClickListener, so every click flips the flag
 * before the caller's code runs.
 */
package com.quaterix.prepare;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import ir.smart_apps.ziaafat.R;

import java.util.concurrent.atomic.AtomicBoolean;

public class ToggleImageLabeledButton extends ImageView{


	/**
	 * Package-visible so ToggleClickListener can read and flip it. It starts false, but the image
	 * is only made to match once updateImage or setState runs.
	 */
	AtomicBoolean checked = new AtomicBoolean(false);
	private int onImageRes = R.drawable.parand_according_buttum;
	private int offImageRes = R.drawable.parand_according_right;

	//----------------------------------------------

	public ToggleImageLabeledButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	//----------------------------------------------


	// This is called to explicitly change the image
	//***************************
	final void updateImage(boolean checked) {
		if (checked) {
			setImageResource(onImageRes);
		} else {
			setImageResource(offImageRes);
		}
	}
	//***************************

	@Override
	public void setOnClickListener(View.OnClickListener l) {
		super.setOnClickListener(new ToggleClickListener(this, l));

	}

	public void setState(boolean state) {
		checked.set(state);
		updateImage(state);
	}
}

/*
 * Toggle image view like ToggleImageLabeledButton, but it uses key drawables, plays a click sound
 * through OghatClickListener, and mirrors its state into the shared AppConfig.keyOn flag.
 */
package com.quaterix.prepare;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import ir.smart_apps.ziaafat.R;

import java.util.concurrent.atomic.AtomicBoolean;

public class ToggleImageLabeledButtonOghat extends ImageView{


	AtomicBoolean checked = new AtomicBoolean(false);
	private int onImageRes;
	private int offImageRes;
	Context context;
	//----------------------------------------------

	public ToggleImageLabeledButtonOghat(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context=context;
		onImageRes=R.drawable.parand_key_off;
		offImageRes=R.drawable.parand_key_on;
		// Each new instance resets the shared AppConfig.keyOn to false, overwriting whatever was
		// set before.
		AppConfig.keyOn=false;
	}
	//----------------------------------------------


	// This is called to explicitly change the image
	//***************************
	final void updateImage(boolean checked) {
		// Checked shows onImageRes and stores false in AppConfig.keyOn, while unchecked shows
		// offImageRes and stores true. After every call keyOn is therefore the inverse of the
		// state passed in.
		if (checked) {
			setImageResource(onImageRes);
			AppConfig.keyOn=false;
		} else {
			setImageResource(offImageRes);
			AppConfig.keyOn=true;
		}
	}
	//***************************

	@Override
	public void setOnClickListener(View.OnClickListener l) {
		super.setOnClickListener(new OghatClickListener(this, l));

	}

	public void setState(boolean state) {
		checked.set(state);
		updateImage(state);
	}
}

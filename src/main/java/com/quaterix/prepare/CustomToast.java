package com.quaterix.prepare;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import ir.smart_apps.ziaafat.R;

/**
 * Toast with a custom layout, a fixed font, an icon chosen by type and a fixed offset from the
 * top.
 */
public final class CustomToast extends Toast{

	
	//=======================================
    /**
     * Creates a new Toast that displays text according to usual liberary 

     * 
     * @param context	The context to use. Usually your {@link android.app.Application}
     *  or {@link android.app.Activity} object.
     * @param text		The text to display in the toast.
     * @param duration	The time to display the view. Can be one of 
     * <code>{@link Toast#LENGTH_SHORT}</code> or <code>{@link Toast#LENGTH_LONG}</code>.
     * 
     * @param toastType the type of icon showed in toast. Can be one of following characters: 
     * n=notification | s=save | d=deletion  | q=quit | e=error 
     */
    public CustomToast(Context context, CharSequence text, int duration, char toastType) {
		super(context);
		

			LayoutInflater inflator = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// The view is inflated with no parent because the toast owns it through setView.
			View layout = inflator.inflate(R.layout.toast, null);
			TextView tv = (TextView) layout.findViewById(R.id.toast_text);
			// The font is loaded from the asset again for each toast.
			tv.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/BYekan.ttf"));
			tv.setText(text);

			ImageView iv=(ImageView) layout.findViewById(R.id.toast_image);

		//choose the toast icon according to toastType
			
			/*	toastType is defined by following values
				n=notification | s=save | d=deletion  | q=quit | e=error 
			 */
		if(toastType=='d') iv.setBackgroundResource(R.drawable.toast_delet);
		else if(toastType=='e') iv.setBackgroundResource(R.drawable.toast_error);
		else if(toastType=='q') iv.setBackgroundResource(R.drawable.toast_exit);
		else if(toastType=='s') iv.setBackgroundResource(R.drawable.toast_save);
		else if(toastType=='n') iv.setBackgroundResource(R.drawable.toast_notification);
		
		this.setView(layout);
		this.setDuration(duration);
		//show the toast 100dp below the top of the screen
		int offsetValue = (int) (context.getResources().getDisplayMetrics().densityDpi/160f*100f);
		this.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.TOP, 0, offsetValue);
	}
	//=======================================	
	
	//=======================================
    /**
     * Make a standard toast that just contains a text view.
     *
     * @param context	The context to use. Usually your {@link android.app.Application}
     *  or {@link android.app.Activity} object.
     * @param text		The text to display in the toast.
     * @param duration	The time to display the view. Can be one of 
     * <code>{@link Toast#LENGTH_SHORT}</code> or <code>{@link Toast#LENGTH_LONG}</code>.
     * 
     * @param toastType the type of icon showed in toast. Can be one of following characters: 
     * n=notification | s=save | d=deletion  | q=quit | e=error 
     * @return  The newly created toast.
     * 
     */
	public static Toast makeText(Context context, CharSequence text, int duration, char toastType) {
		// Unlike Toast.makeText, this returns a toast with the custom view already set.
		return new CustomToast(context, text, duration, toastType);
	}
	//=======================================

	//=======================================
	@SuppressLint("ShowToast")
	@Override
	public final void show() {
		// Only passes through to Toast.show.
		super.show();
	}
	//=======================================

}

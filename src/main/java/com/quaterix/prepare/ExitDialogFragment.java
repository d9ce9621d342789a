/*
 * Shows the exit dialog, a title-less window with a transparent background and no dimming. It
 * holds a title, two text lines and three buttons, and each click is reported to the host activity
 * as "exit", "comment" or "buy" before the dialog closes. The host activity must implement
 * ExitDialogListener, because onAttach casts it. The UPGRADE_ZIAFAT preference, read each time the
 * view is created, decides the message text and whether the buy button is shown.
 */
package com.quaterix.prepare;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.quaterix.database.PreferenceDatabase;

import ir.smart_apps.ziaafat.R;

public final class ExitDialogFragment extends DialogFragment implements OnClickListener{

	/**
	 * The host activity, held from onAttach onward and called back from onClick.
	 */
	private ExitDialogListener listener;



	//=======================================
    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        
        // Throws ClassCastException at attach time if the activity does not implement
        // ExitDialogListener, so the mistake shows before any click.
        listener=(ExitDialogListener)activity;
    }
    //=======================================

    //=======================================
	@Override
	public final void onClick(View v) {
		// Each button reports its own key string, then the dialog is dismissed with state loss
		// allowed, so closing does not fail after the activity has saved its state. Any other view
		// id falls through with no effect.
		switch(v.getId()) {
		case R.id.fragmentexit_button_exit:
			listener.onBackExitDialogReturn("exit");
			dismissAllowingStateLoss();
			break;
		case R.id.fragmentexit_button_comment:
			listener.onBackExitDialogReturn("comment");
			dismissAllowingStateLoss();
			break;
		case R.id.fragmentexit_button_buy:
			listener.onBackExitDialogReturn("buy");
			dismissAllowingStateLoss();
			break;
		}
	}
	//=======================================

	//=======================================
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View rootView = inflater.inflate(R.layout.fragment_dialog_exit, container);
		
		// requestFeature must be called before the window gets its content. DialogFragment sets
		// that content only after onCreateView returns, so this point is early enough.
		this.getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

		//TRANSPARENT DIALOG BACKGROUND
		this.getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		//CENTER THE DIALOG AND DO NOT DIM THE ACTIVITY BEHIND IT
		Window window = this.getDialog().getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
		// Clearing through an AND with the complement removes only the dim flag and leaves the
		// other window flags as they were.
		params.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		window.setAttributes(params);

		//=======================================

		TextView title=(TextView)rootView.findViewById(R.id.fragmentexit_text_title);
		title.setTypeface(AppConfig.getFont(getActivity()));
		title.setText(TextReshaper.reshape("ضیافت رمضان"));

		TextView mainOne=(TextView)rootView.findViewById(R.id.fragmentexit_text_main_one);
		mainOne.setTypeface(AppConfig.getFont(getActivity()));


		TextView subOne=(TextView)rootView.findViewById(R.id.fragmentexit_text_sub_one);
		subOne.setTypeface(AppConfig.getFont(getActivity()));

		Button buttonComment=(Button)rootView.findViewById(R.id.fragmentexit_button_comment);
		buttonComment.setTypeface(AppConfig.getFont(getActivity()));
		buttonComment.setText(TextReshaper.reshape("نظر به برنامه"));
		buttonComment.setOnClickListener(this);
		

		
		Button buttonExit=(Button)rootView.findViewById(R.id.fragmentexit_button_exit);
		buttonExit.setTypeface(AppConfig.getFont(getActivity()));
		buttonExit.setText(TextReshaper.reshape("خروج"));
		buttonExit.setOnClickListener(this);

		Button buttonBuy=(Button)rootView.findViewById(R.id.fragmentexit_button_buy);
		buttonBuy.setTypeface(AppConfig.getFont(getActivity()));
		buttonBuy.setText(TextReshaper.reshape(""));
		buttonBuy.setOnClickListener(this);



		
		//IF UPGRADE TO PRO VERSION HAS ALREADY DONE, DO NOT SHOW UPGRADE BUTTON
		PreferenceDatabase db=new PreferenceDatabase(getActivity());
		// parseBoolean gives true only for the text "true", ignoring case. Any other value,
		// including null, reads as not upgraded.
		boolean goPro = Boolean.parseBoolean(db.getPref("UPGRADE_ZIAFAT"));
		
		// Upgraded users get a thank-you text at size 17 and no buy button, and mainOne keeps the
		// layout's own text. Other users get a features title and an upgrade suggestion.
		if(goPro) {

			subOne.setText(TextReshaper.reshape("با تشکر از خرید شما. "+
												"خواهشمندیم جهت توسعه هرچه سریعتر ویژگیهای نرم افزار "+
												"و حمایت از تیم تولید کننده " +
												"باارائه نظر ۵ستاره مشوق ما باشید."));
			subOne.setTextSize(17);
			buttonBuy.setVisibility(View.GONE);

		}
		else {
			mainOne.setText(TextReshaper.reshape(" امکانات برنامه "));

			subOne.setText(TextReshaper.reshape(" جهت استفاده از امکانات برنامه ما به شما پیشنهاد میکنیم که "+
                                                "برنامه را به نسخه کامل ارتقا دهید ."));

		}
		// Closed once its single preference has been read, since the dialog needs nothing else
		// from it.
		db.close();
		
		return rootView;
	}
	//=======================================
}

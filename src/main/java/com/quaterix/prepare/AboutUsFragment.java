/*
 * Builds the about screen each time its view is created: it may switch ads off, inflates the
 * layout, then gives the header and four labels the app font from AppConfig and text run through
 * TextReshaper. No state is kept between calls, so everything is rebuilt from the layout on each
 * creation.
 */
package com.quaterix.prepare;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ir.adad.Adad;
import ir.smart_apps.ziaafat.R;

public final class AboutUsFragment extends Fragment{

	
	//============================================================
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// Ads are only ever disabled here, never re-enabled, and AppConfig.adsDisabled defaults to
		// true.
		if(AppConfig.adsDisabled)
			Adad.setDisabled(true);

		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View rootView = inflater.inflate(R.layout.fragment_aboutus, container, false);
		
		TextView header=(TextView)rootView.findViewById(R.id.fragment_aboutus_header);
		// Every getFont call loads a new Typeface from the asset file.
		header.setTypeface(AppConfig.getFont(getActivity()));
		header.setText("Nova-Labs");
		
		
		
		TextView mainOne=(TextView)rootView.findViewById(R.id.fragment_aboutus_text_main_one);
		mainOne.setTypeface(AppConfig.getFont(getActivity()));
		mainOne.setText(TextReshaper.reshape("تیم Nova-Labs "+"با هدف ارتقاء سطح کمی و کیفی نرم افزارهای موبایل "+
												"به زبان فارسی در زمستان 1392 شروع به فعالیت نمود. "+
												"هدف ما ارائه نرم افزارهای کاربردی، با کیفیت، هوشمند و زیبا، "+
												"متناسب با نیاز کاربران ایرانی میباشد.  "));

		TextView mainTitleTwo=(TextView)rootView.findViewById(R.id.fragment_aboutus_text_main_title_two);
		mainTitleTwo.setTypeface(AppConfig.getFont(getActivity()));
		// The second and fourth title labels get empty text after reshaping, so they display
		// nothing.
		mainTitleTwo.setText(TextReshaper.reshape(""));
		
		TextView mainThree=(TextView)rootView.findViewById(R.id.fragment_aboutus_text_main_three);
		mainThree.setTypeface(AppConfig.getFont(getActivity()));
		mainThree.setText(TextReshaper.reshape("تقدیم به روح پاک تمام پدران ایران زمین"));
		
		TextView mainTitleFour=(TextView)rootView.findViewById(R.id.fragment_aboutus_text_main_title_four);
		mainTitleFour.setTypeface(AppConfig.getFont(getActivity()));
		mainTitleFour.setText(TextReshaper.reshape(""));
		
		
		
		return rootView;
	}
	//============================================================
}

package com.quaterix.player;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quaterix.prepare.AppConfig;

import ir.adad.Adad;
import ir.smart_apps.ziaafat.R;

public final class WebFragment extends Fragment {

	/**
	 * The fragment is meant to be built here; onCreateView calls equalsIgnoreCase on "concept", so
	 * arguments without a concept throw NullPointerException.
	 */
	public static WebFragment newInstance(String title, String link, String concept) {
		WebFragment fragment = new WebFragment();
		Bundle args = new Bundle();
		args.putString("title", title);
		args.putString("link", link);
		args.putString("concept", concept);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View mView = inflater.inflate(R.layout.fragment_web, container, false);
		
		// Ads are only switched off here, never switched back on.
		if (AppConfig.adsDisabled) {
			Adad.setDisabled(true);
		}
		
		RelativeLayout relativeLayout = (RelativeLayout) mView.findViewById(R.id.fragment_web_relativ);
		// Branches are tested in order and the first match wins, so "ramazan" always takes the
		// second branch and never reaches the sms branch. A concept matching no branch keeps the
		// layout's own background, and "taghvim" and "calendar" share the calendar image.
		if (getArguments().getString("concept").equalsIgnoreCase("salamat")) {
			relativeLayout.setBackgroundResource(R.drawable.ziafat_background_salamat);
		} else if (getArguments().getString("concept").equalsIgnoreCase("ramazan") || getArguments().getString("concept").equalsIgnoreCase("ramazan_2")
				|| getArguments().getString("concept").equalsIgnoreCase("ramazan_3")) {
			relativeLayout.setBackgroundResource(R.drawable.ziafat_background_ramazan);
		} else if (getArguments().getString("concept").equalsIgnoreCase("sms") || getArguments().getString("concept").equalsIgnoreCase("ali")
				|| getArguments().getString("concept").equalsIgnoreCase("fetr_sms") || getArguments().getString("concept").equalsIgnoreCase("ghadr_sms")
				|| getArguments().getString("concept").equalsIgnoreCase("hasan") || getArguments().getString("concept").equalsIgnoreCase("khadije")
				|| getArguments().getString("concept").equalsIgnoreCase("ramazan")) {
			relativeLayout.setBackgroundResource(R.drawable.ziafat_background_sms);
		} else if (getArguments().getString("concept").equalsIgnoreCase("ahadis")) {
			relativeLayout.setBackgroundResource(R.drawable.ziafat_background_ahadis);
		} else if (getArguments().getString("concept").equalsIgnoreCase("fetr")) {
			relativeLayout.setBackgroundResource(R.drawable.ziafat_background_fetr);
		} else if (getArguments().getString("concept").equalsIgnoreCase("taghvim")) {
			relativeLayout.setBackgroundResource(R.drawable.ziafat_background_calendar);
		} else if (getArguments().getString("concept").equalsIgnoreCase("ghadr")) {
			relativeLayout.setBackgroundResource(R.drawable.ziafat_background_ghadr);
		} else if (getArguments().getString("concept").equalsIgnoreCase("calendar")) {
			relativeLayout.setBackgroundResource(R.drawable.ziafat_background_calendar);
		}

		TextView textView = (TextView) mView.findViewById(R.id.fragment_web_text_title);
		textView.setTypeface(AppConfig.getFont(getActivity()));
		textView.setText(getArguments().getString("title"));

		WebView webView = (WebView) mView.findViewById(R.id.fragment_web_webview);
		// The link is a file name relative to the ramazan folder in the app assets.
		webView.loadUrl("file:///android_asset/ramazan/" + getArguments().getString("link"));
		webView.setBackgroundColor(Color.TRANSPARENT);
		// The API check is needed because setLayerType only exists from Honeycomb (API 11) on.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
		// The client reapplies the transparent background and software layer after every page
		// load.
		webView.setWebViewClient(new WebPageClient(webView));

		return mView;
	}
}

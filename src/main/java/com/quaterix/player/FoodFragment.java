package com.quaterix.player;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaterix.prepare.AppConfig;

import ir.adad.Adad;
import ir.smart_apps.ziaafat.R;

/**
 * A simple {@link Fragment} subclass. Use the
 * {@link FoodFragment#newInstance} factory method to create an
 * instance of this fragment.
 * 
 */
public final class FoodFragment extends Fragment {

	/**
	 * Used for concept "taghzie". Valid positions are 0 to 10, and ListClickListener sends rows
	 * 11-13 elsewhere.
	 */
	private int[] taghzieImages = {R.drawable.taghzie_1, R.drawable.taghzie_2,
			R.drawable.taghzie_3, R.drawable.taghzie_4, R.drawable.taghzie_5,
			R.drawable.taghzie_6, R.drawable.taghzie_7, R.drawable.taghzie_8,
			R.drawable.taghzie_9, R.drawable.taghzie_10, R.drawable.taghzie_11};
	private int[] ashImages = {R.drawable.ash_1, R.drawable.ash_2,
			R.drawable.ash_3, R.drawable.ash_4, R.drawable.ash_5,
			R.drawable.ash_6, R.drawable.ash_7};
	private int[] halvaImages = {R.drawable.halva_1, R.drawable.halva_2,
			R.drawable.halva_3, R.drawable.halva_4, R.drawable.halva_5};
	private int[] soupImages = {R.drawable.soup_1, R.drawable.soup_2,
			R.drawable.soup_3, R.drawable.soup_4, R.drawable.soup_5,
			R.drawable.soup_6, R.drawable.soup_7, R.drawable.soup_8,
			R.drawable.soup_9};

	/**
	 * Use this factory method to create a new instance of this fragment using
	 * the provided parameters.
	 * 
	 * @param title
	 *            title shown above the image.
	 * @param link
	 *            html page under the ramazan assets folder.
	 * @param position
	 *            index of the image to show.
	 * @param concept
	 *            concept that picks the image set.
	 * @return A new instance of FoodFragment.
	 */
	public static FoodFragment newInstance(final String title, final String link,
			final int position, final String concept) {
		// Arguments are kept in the Bundle so they survive the system recreating the fragment.
		FoodFragment fragment = new FoodFragment();
		Bundle args = new Bundle();
		args.putString("title", title);
		args.putString("link", link);
		args.putInt("position", position);
		args.putString("concept", concept);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public final View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_food, container, false);
		// Ads are turned off once the app is purchased, and nothing here turns them back on.
		if (com.quaterix.prepare.AppConfig.isPurchased)
			Adad.setDisabled(true);
		TextView titleView = (TextView) v
				.findViewById(R.id.fragment_food_text_title);
		titleView.setTypeface(AppConfig.getFont(getActivity()));
		titleView.setText(getArguments().getString("title"));
		ImageView bg = (ImageView) v.findViewById(R.id.fragment_food_image);
		// Concept is compared ignoring case. Any other concept leaves the image without a
		// background. The position must fit the chosen array: "taghzie_11" has 7 entries, so
		// position 7 throws ArrayIndexOutOfBoundsException.
		if (getArguments().getString("concept").equalsIgnoreCase("taghzie"))
			bg.setBackgroundResource(taghzieImages[getArguments().getInt(
					"position")]);
		else if (getArguments().getString("concept").equalsIgnoreCase(
				"taghzie_11"))
			bg.setBackgroundResource(ashImages[getArguments().getInt(
					"position")]);
		else if (getArguments().getString("concept").equalsIgnoreCase(
				"taghzie_12"))
			bg.setBackgroundResource(halvaImages[getArguments().getInt(
					"position")]);
		else if (getArguments().getString("concept").equalsIgnoreCase(
				"taghzie_13"))
			bg.setBackgroundResource(soupImages[getArguments().getInt(
					"position")]);

		WebView webView = (WebView) v.findViewById(R.id.fragment_food_webview);
		webView.loadUrl("file:///android_asset/ramazan/"
				+ getArguments().getString("link"));
		webView.setBackgroundColor(Color.TRANSPARENT);
		// setLayerType only exists from API 11, hence the version check.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		webView.setWebViewClient(new FoodWebViewClient(webView));
		return v;
	}
}

/*
 * Fragment that lists the SMS messages for one concept. newInstance stores the concept and a
 * background resource id in the arguments. onCreateView maps two fragment names to database
 * concept keys and applies the background. It then loads the messages from SmsDatabase, closes it,
 * and binds them to an SmsAdapter.
 */
package com.quaterix.sms;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.quaterix.database.SmsDatabase;
import com.quaterix.prepare.AppConfig;

import ir.adad.Adad;
import ir.smart_apps.ziaafat.R;

import java.util.List;

public final class SmsFragment extends Fragment {
	
	/**********************************************************
	 * 属性
	 **********************************************************/
	private String concept;
	
	/**********************************************************
	 * 构造
	 **********************************************************/
	public static SmsFragment newInstance(String concept, int background) {
		// Values go in arguments, so they survive when the system recreates the fragment through
		// its no-argument constructor.
		SmsFragment fragment = new SmsFragment();
		Bundle bundle = new Bundle();
		bundle.putString("concept", concept);
		bundle.putInt("background", background);
		fragment.setArguments(bundle);
		return fragment;
	}
	
	/**********************************************************
	 * 方法
	 **********************************************************/
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_sms, container, false);
		// Ads are only ever turned off here, never turned back on.
		if (AppConfig.adsDisabled) Adad.setDisabled(true);
		concept = getArguments().getString("concept");
		// Case-insensitive match. Any other concept is passed to the database unchanged.
		if (concept.equalsIgnoreCase("fetr_sms")) concept = "fetr";
		else if (concept.equalsIgnoreCase("ghadr_sms")) concept = "ghadr";
		LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.fragment_sms_linearlayout);
		// The background int is used as a drawable resource id.
		linearLayout.setBackgroundResource(getArguments().getInt("background"));
		SmsDatabase database = new SmsDatabase(getActivity());
		List<String> sms = database.getSms(concept);
		// Each message is logged at error level.
		for (int i = 0; i < sms.size(); i++) {
			Log.e("Sms Fragment", sms.get(i));
		}
		// The list was fully loaded before this close, and the adapter holds only that list.
		database.close();
		ListView list = (ListView) view.findViewById(R.id.fragment_sms_list);
		list.setAdapter(new SmsAdapter(getActivity(), sms));
		return view;
	}
	
}

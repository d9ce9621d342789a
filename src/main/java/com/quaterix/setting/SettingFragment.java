/*
 * Builds the settings screen: an accordion holding a province wheel and a city wheel, both filled
 * from the city database and restored to the indices saved in preferences. Scrolling the province
 * wheel reloads the city list through loadCities, and cities always holds the list the city wheel
 * shows. On pause, unless AppConfig.keyOn is set, the chosen city's adjusted coordinates become
 * the app location and are saved together with the wheel indices. When keyOn is set, only
 * automatic GPS is recorded.
 */
package com.quaterix.setting;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.quaterix.database.GpsDatabase;
import com.quaterix.database.PreferenceDatabase;
import com.quaterix.oghatshar.CityLocation;
import com.quaterix.prepare.AppConfig;
import com.quaterix.prepare.CustomToast;
import com.quaterix.prepare.TextReshaper;
import com.quaterix.prepare.WheelTextAdapter;

import ir.adad.Adad;
import ir.smart_apps.ziaafat.R;

import java.util.ArrayList;

import kankan.wheel.widget.WheelView;

public final class SettingFragment extends Fragment {

	public SettingFragment() {
		super();
	}

	private PreferenceDatabase prefs;
	private GpsDatabase cityDb;

	WheelView cityWheel;
	private WheelView provinceWheel;

	private ArrayList cities;

	
	/**
	 * Has 31 entries, so the saved CITY_WHEEL_PRO must be between 0 and 30; each entry is the key
	 * passed unchanged to getCityOfProvince.
	 */
	String[] provinceNames =
	{ "اردبیل","اصفهان","البرز","ایلام","آذربایجان شرقی","آذربایجان غربی","بوشهر","تهران","چهارمحال و بختیاری","خراسان جنوبی","خراسان رضوی","خراسان شمالی","خوزستان","زنجان","سمنان","سیستان و بلوچستان","فارس","قزوین","قم","کردستان","کرمان","کرمانشاه","کهگیلویه و بویراحمد","گلستان","گیلان","لرستان","مازندران","مرکزی","هرمزگان","همدان","یزد" };

	void loadCities(WheelView wheelCity, String provinceName) {
		this.cities = cityDb.getCityOfProvince(provinceName);
		// The wheel is reset to its first item, so a caller that wants another item must set it
		// after this call.
		wheelCity.setCurrentItem(0);
		final String[] tempCity = new String[cities.size()];
		for (int i = 0; i < cities.size(); i++) {
			tempCity[i] = ((CityLocation) cities.get(i)).getCity();
		}
		wheelCity.setViewAdapter(new WheelTextAdapter(getActivity(), tempCity));
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (AppConfig.adsDisabled)Adad.setDisabled(true);
		View rootView = inflater.inflate(R.layout.fragment_setting, container, false);
		cityDb = new GpsDatabase(getActivity());
		// An empty city table is filled before any query runs.
		if (cityDb.getCityCount() == 0) cityDb.addCityGps();
		prefs = new PreferenceDatabase(getActivity());
		// Both preferences must hold integer text, or parseInt throws NumberFormatException,
		// including on null.
		final int provinceNumber = Integer.parseInt(prefs.getPref("CITY_WHEEL_PRO"));
		final int cityNumber = Integer.parseInt(prefs.getPref("CITY_WHEEL_CITY"));
		
		TextView title = (TextView) rootView.findViewById(R.id.fragment_setting_title_gps);
		title.setTypeface(AppConfig.getFont(getActivity()));
		title.setText(TextReshaper.reshape("موقعیت یاب"));
		
		final AccordionViewSettingOghat accordionO = (AccordionViewSettingOghat) rootView
				.findViewById(R.id.accordion_view_setting_oghat);
		if (!AppConfig.gpsAutomatic)accordionO.setOpenCloseAccordin();

		provinceWheel = (WheelView) accordionO
				.findViewById(R.id.accordion_view_setting_oghat_province);
		cityWheel = (WheelView) accordionO.findViewById(R.id.accordion_view_setting_oghat_city);

		provinceWheel.setVisibleItems(1);
		provinceWheel.setViewAdapter(new WheelTextAdapter(getActivity(), provinceNames));
		provinceWheel.addScrollingListener(new ProvinceScrollListener(this));
		// This first list is replaced below by loadCities, which uses the saved province.
		cities = cityDb.getCityOfProvince("تهران");
		cityWheel.setCurrentItem(7);

		final String[] tempCity = new String[cities.size()];
		for (int i = 0; i < cities.size(); i++) {
			tempCity[i] = ((CityLocation) cities.get(i)).getCity();
		}
		cityWheel.setViewAdapter(new WheelTextAdapter(getActivity(), tempCity));
		cityWheel.addScrollingListener(new CityScrollListener(this));

		provinceWheel.setCurrentItem(provinceNumber);
		loadCities(cityWheel, provinceNames[provinceNumber]);
		// The saved city index is applied only now, because loadCities has just reset the wheel to
		// 0.
		cityWheel.setCurrentItem(cityNumber);
		return rootView;
	}
	
	@Override
	public final void onPause (){
		super.onPause();
		// With keyOn unset, the chosen city's coordinates are converted, stored in AppConfig and
		// saved as text preferences.
		if (!AppConfig.keyOn) {
			// Convert the fractional part of the coordinates with a 5/3 factor
			double temp = ((CityLocation) cities.get(cityWheel.getCurrentItem())).getLongtitude();
			// Example: a longitude of 51.25 gives a fraction of 0.25, times 5/3 is 0.41667, so the
			// stored value is 51 + 0.41667 = 51.41667; Java's % keeps the sign, so -51.25 becomes
			// -51.41667.
			temp = temp % 1;
			temp = temp * 5 / 3;
			AppConfig.location.setLongtitude(((CityLocation) cities.get(cityWheel.getCurrentItem()))
					.getLongtitude() - (((CityLocation) cities.get(cityWheel.getCurrentItem())).getLongtitude() % 1) + temp);
			temp = ((CityLocation) cities.get(cityWheel.getCurrentItem())).getLatitude();
			temp = temp % 1;
			temp = temp * 5 / 3;
			AppConfig.location
					.setLatitude(((CityLocation) cities.get(cityWheel.getCurrentItem())).getLatitude()
							- (((CityLocation) cities.get(cityWheel.getCurrentItem())).getLatitude() % 1) + temp);
			AppConfig.location.setCity(((CityLocation) cities.get(cityWheel.getCurrentItem()))
					.getCity());
			AppConfig.gpsAutomatic =false;
			prefs.updatePref("CITY_CITY", AppConfig.location.getCity());
			prefs.updatePref("CITY_LAT", AppConfig.location.getLatitude() + "");
			prefs.updatePref("CITY_LONG", AppConfig.location.getLongtitude() + "");
			prefs.updatePref("BOOLEAN_GPS_AUTOMATIC", "false");
			// The wheel indices are saved so that onCreateView can restore the same province and
			// city next time.
			prefs.updatePref("CITY_WHEEL_PRO", provinceWheel.getCurrentItem() + "");
			prefs.updatePref("CITY_WHEEL_CITY", cityWheel.getCurrentItem() + "");
			prefs.close();
			CustomToast.makeText(getActivity(), AppConfig.location.getCity(), Toast.LENGTH_LONG, 's').show();
		} else {
			AppConfig.gpsAutomatic=true;
			prefs.updatePref("BOOLEAN_GPS_AUTOMATIC", "true");
			prefs.close();
		}
		cityDb.close();
		this.onDestroyView();
	}
	
}

/*
 * When the province wheel stops, fills the city wheel with the cities of the province at the
 * wheel's current index in provinceNames.
 */
package com.quaterix.setting;

import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;

final class ProvinceScrollListener implements OnWheelScrollListener {

	ProvinceScrollListener(SettingFragment owner) {
		this.owner = owner;
	}

	private SettingFragment owner;

	@Override
	public final void onScrollingStarted(WheelView wheel) {

	}

	@Override
	public final void onScrollingFinished(WheelView wheel) {
		// loadCities also moves the city wheel back to its first item.
		this.owner.loadCities(this.owner.cityWheel, this.owner.provinceNames[wheel.getCurrentItem()]);
	}

}

/*
 * Receives city wheel scroll events but does nothing with them; SettingFragment reads the chosen
 * city straight from the wheel in onPause.
 */
package com.quaterix.setting;

import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;

final class CityScrollListener implements OnWheelScrollListener {

	CityScrollListener(SettingFragment owner) {
		this.owner = owner;
	}

	private SettingFragment owner;

	@Override
	public final void onScrollingStarted(WheelView wheel) { }

	@Override
	public final void onScrollingFinished(WheelView wheel) { }

}

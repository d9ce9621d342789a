/*
 * Sensor listener that counts sudden changes in the sum of the three axis values. It calls the
 * ShakeListener when enough changes arrive close together, then clears its state. The listener
 * must be set before the first detected shake, because onShake is called without a null check.
 */
package com.quaterix.shake;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

public final class ShakeDetector implements SensorEventListener {
	
	/**********************************************************
	 * 属性
	 **********************************************************/
	private ShakeListener listener;
	private long firstShakeTime = 0;
	private int shakeCount = 0;
	private long lastShakeTime;
	private float lastX = 0;
	private float lastY = 0;
	private float lastZ = 0;
	
	/**********************************************************
	 * 方法
	 **********************************************************/
	@Override
	public final void onAccuracyChanged(Sensor sensor, int accuracy) { }
				
	/**
	 * 三次剧烈变化相隔不足 200 毫秒且总时长不足 400 毫秒时视为一次摇动
	 */
	@Override
	public final void onSensorChanged(SensorEvent event) {
		float x = event.values[0];
		float y = event.values[1];
		float z = event.values[2];
		// A change counts only when the axis sum moves by more than 10 from the last counted
		// reading. Example: a sum of 9.8 going to 21 differs by 11.2.
		if (Math.abs(x + y + z - lastX - lastY - lastZ) > 10) {
			long now = System.currentTimeMillis();
			// The first jump sets both times to now, so the gap check below sees 0 and counts it.
			if (firstShakeTime == 0) {
				firstShakeTime = now;
				lastShakeTime = now;
			}
			if (now - lastShakeTime < 200) {
				lastShakeTime = now;
				shakeCount++;
				lastX = x;
				lastY = y;
				lastZ = z;
				// Example: jumps at 0, 150 and 300 ms have gaps under 200 and span 300 ms, so this
				// fires. When the count is reached but the span is 400 ms or more, the code
				// returns without resetting. Then nothing fires until a gap of 200 ms or more
				// clears the state.
				if (shakeCount >= 3 && now - firstShakeTime < 400) {
					listener.onShake();
				} else {
					return;
				}
			}
			// Reached after a shake fires or after a gap too long to count.
			firstShakeTime = 0;
			shakeCount = 0;
			lastShakeTime = 0;
			lastX = 0;
			lastY = 0;
			lastZ = 0;
		}
	}
	
	public final void setOnShakeListener(ShakeListener listener) {
		this.listener = listener;
	}
	
}

/*
 * Callback that ShakeDetector calls once for each detected shake.
 */
package com.quaterix.shake;

public interface ShakeListener {
	
	/**********************************************************
	 * 方法
	 **********************************************************/	
	void onShake();

}

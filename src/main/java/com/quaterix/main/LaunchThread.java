/*
 * Runnable that Start posts to a Handler after its splash delay, so run() executes on that
 * Handler's thread and opens the Main activity.
 */
package com.quaterix.main;

import android.content.Intent;

final class LaunchThread extends Thread {
	
	/**********************************************************
	 * 属性
	 **********************************************************/
	private Start activity;
	
	/**********************************************************
	 * 构造
	 **********************************************************/
	LaunchThread(Start activity) {
		this.activity = activity;
	}
	
	/**********************************************************
	 * 方法
	 **********************************************************/
	@Override
	public final void run() {
		// The Start activity serves as the Context for both the Intent and the launch.
		Intent intent = new Intent(activity, Main.class);
		activity.startActivity(intent);
	}

}

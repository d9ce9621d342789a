/*
 * Click handler that opens Main's secondary sliding menu. It keeps the Main instance and reads its
 * slidingMenu field on each click, so that field must be set before any click arrives.
 */
package com.quaterix.main;

import android.view.View;

final class MenuClickListener implements View.OnClickListener {
	
	/**********************************************************
	 * 属性
	 **********************************************************/
	private Main main;
	
	/**********************************************************
	 * 构造
	 **********************************************************/
	MenuClickListener(Main main) {
		this.main = main;
	}
	
	/**********************************************************
	 * 方法
	 **********************************************************/
	@Override
	public final void onClick(View v) {
		// Looked up at click time, not in the constructor, so it uses whichever menu Main holds
		// then.
		main.slidingMenu.showSecondaryMenu();
	}

}

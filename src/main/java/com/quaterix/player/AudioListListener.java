package com.quaterix.player;

/**
 * Listener implemented by the activity hosting AudioListFragment
 * */
public interface AudioListListener {
	/**
	 * linkPlay names a raw resource such as "adie_2". linkWeb is a page path such as
	 * "adie/w2.html".
	 */
	public void onListViewPlayerChoose(String title, String linkWeb, String linkPlay);
}

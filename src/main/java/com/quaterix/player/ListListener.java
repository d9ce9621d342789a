package com.quaterix.player;

/**
 * Listener implemented by the activity hosting ListFragment
 * */
public interface ListListener {
	/**
	 * The link is built as concept + "/w" + row + ".html", e.g. "ramazan/w4.html".
	 */
	public void onListViewChoose(String title, String link, String concept);

	/**
	 * Same as onListViewChoose plus the row index, matching FoodFragment.newInstance's position
	 * argument.
	 */
	public void onListViewFoodChoose(String title, String link, int position, String concept);
}

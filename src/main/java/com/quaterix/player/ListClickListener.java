/*
 * Maps a tap on a ListFragment row to an action chosen by concept and position: a toast for locked
 * rows, a screen code through onGridChoose, or a page or food call on the host with the path
 * concept/w<position>.html.
 */
package com.quaterix.player;

import android.view.View;
import android.widget.AdapterView;

/**
 * Listener that fires when a cell is chosen from ListFragment
 * */
 final class ListClickListener implements AdapterView.OnItemClickListener {

	private ListFragment fragment;

	ListClickListener(ListFragment myFragment) {
		this.fragment = myFragment;
	}

	@Override
	public final void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
		// Runs before every concept branch, so without purchase no row from index 3 up reaches the
		// host, including the code-returning ones.
		if (position >= 3 && !com.quaterix.prepare.AppConfig.isPurchased) {
			com.quaterix.prepare.CustomToast.makeText(
					fragment.getActivity(),
					com.quaterix.prepare.TextReshaper
					.reshape("لطفا از فروشگاه , برنامه را خریدادی کنید"),
							1,
					'e')
					.show();

		} else {
			if (fragment.concept.equalsIgnoreCase("taghzie")) {
				// Rows 11, 12 and 13 open sub-lists by codes 101 to 103. Other rows open a food
				// page; for example, position 4 gives "taghzie/w4.html".
				if (position==11)
					fragment.gridListener.onGridChoose(101);
				else if (position==12)
					fragment.gridListener.onGridChoose(102);
				else 
					if (position==13)
						fragment.gridListener.onGridChoose(103);
				else
				fragment.listener.onListViewFoodChoose(fragment.items[position], fragment.concept +"/w"+position +".html", position, fragment.concept);
			}
			else if (fragment.concept.equalsIgnoreCase("taghzie_11") || fragment.concept.equalsIgnoreCase("taghzie_12") || fragment.concept.equalsIgnoreCase("taghzie_13")) {
				// Sub-list pages keep their own concept in the path and go to the food handler
				// with the position.
				fragment.listener.onListViewFoodChoose(fragment.items[position], fragment.concept +"/w"+position +".html", position, fragment.concept);
			}
			else
			if (fragment.concept.equalsIgnoreCase("ramazan")) {
				// Rows 2 and 3 map to 302 and 303; other rows open "ramazan/w<position>.html".
				if(position==2)
					fragment.gridListener.onGridChoose(302);
				else
					if(position==3)
						fragment.gridListener.onGridChoose(303);
					else
					fragment.listener
					.onListViewChoose(fragment.items[position],
							fragment.concept + "/w"
									+ position + ".html", fragment.concept);
			}
			else
				if (fragment.concept.equalsIgnoreCase("sms")) {
					// Rows 0 to 5 map to 400 to 405; any other row triggers nothing.
					switch (position) {
					case 0:
						fragment.gridListener.onGridChoose(400);
						break;
					case 1:
						fragment.gridListener.onGridChoose(401);
						break;
					case 2:
						fragment.gridListener.onGridChoose(402);
						break;
					case 3:
						fragment.gridListener.onGridChoose(403);
						break;
					case 4:
						fragment.gridListener.onGridChoose(404);
						break;
					case 5:
						fragment.gridListener.onGridChoose(405);
						break;
					}
				}
			else
				fragment.listener
				.onListViewChoose(fragment.items[position],
						fragment.concept + "/w"
						+ position + ".html", fragment.concept);

		}
	}

}

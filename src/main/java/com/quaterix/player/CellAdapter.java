/*
 * Binds an array of strings, and in grid mode matching image ids, to cells for grids and lists.
 * getView inflates a cell layout picked by mode and caches its views in a CellHolder kept as the
 * view tag. On each bind it sets the shared font and reshaped text, and recycled views skip
 * inflation.
 */
package com.quaterix.player;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaterix.prepare.TextReshaper;

import ir.smart_apps.ziaafat.R;

/**
 * Adapter used by : <br>
 * ConceptFragment (grid),<br>
 * AudioListFragment, <br>
 * ListFragment
 */
public final class CellAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private String[] items;// string in cells
	/**
	 * Read only in Grid mode and indexed by the same position as items, so it must be at least as
	 * long; it may be null otherwise.
	 */
	private int[] imageIds;//images in cells
	private Context context;
	/**
	 * Compared case-insensitively; only "Grid" and "ListAhadis" choose a layout.
	 */
	private String mode;//Grid for ConceptFragment & ListAhadis for the list fragments
	private Typeface typeface;

	public CellAdapter(final Context con, final String[] myItems,
			final int[] myImageIds, final String myMode) {
		inflater = LayoutInflater.from(con);
		context = con;
		items = myItems;
		imageIds = myImageIds;
		mode = myMode;
		// Loaded once per adapter and reused for every cell.
		typeface = Typeface.createFromAsset(context.getAssets(), "fonts/BYekan.ttf");
	}

	@Override
	public final int getCount() {
		return items.length; // The count of items.
	}

	@Override
	public final String getItem(int position) {
		return items[position]; // The item at the specified position.
	}

	@Override
	public final long getItemId(int position) {
		// The id is simply the position, so ids run from 0 to getCount()-1.
		return position; // The id of the item at the specified position.
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		final CellHolder holder;
		if (convertView == null) {
			holder = new CellHolder();
			if (mode.equalsIgnoreCase("Grid")) {
				convertView = inflater.inflate(R.layout.cell_concept, null);
				holder.title = (TextView) convertView
						.findViewById(R.id.cell_concept_text);
				holder.image = (ImageView) convertView
						.findViewById(R.id.cell_concept_image);
			}
			if (mode.equalsIgnoreCase("ListAhadis")) {
				convertView = inflater.inflate(R.layout.cell_list_concept, null);
				holder.title = (TextView) convertView
						.findViewById(R.id.cell_list_concept_text);
				holder.image = (ImageView) convertView
						.findViewById(R.id.cell_list_concept_image);
			}
			// The holder rides on the view so a recycled view skips findViewById.
			convertView.setTag(holder);
		} else {
			holder = (CellHolder) convertView.getTag();
		}
		if (mode.equalsIgnoreCase("Grid"))
			holder.image.setBackgroundResource(imageIds[position]);

		holder.title.setTypeface(typeface);
		holder.title.setText(TextReshaper
				.reshape(items[position]));
		return convertView;
	}
}

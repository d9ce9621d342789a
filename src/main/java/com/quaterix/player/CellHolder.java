package com.quaterix.player;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holder for adapter listView
 * */
final class CellHolder {
	/**
	 * Filled once per inflated cell and kept in the view's tag for reuse.
	 */
	ImageView image;//image inside cell
	TextView title;//title inside cell
}

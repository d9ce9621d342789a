package kankan.wheel.widget.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Stand-in for the wheel library's text adapter: each item is the given layout with its text view
 * set to the item's text in the given typeface.
 */
public abstract class AbstractWheelTextAdapter {

	protected Context context;
	private final int itemResource;
	private int itemTextResource;
	private final Typeface typeface;

	protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource, Typeface typeface) {
		this.context = context;
		this.itemResource = itemResource;
		this.itemTextResource = itemTextResource;
		this.typeface = typeface;
	}

	public void setItemTextResource(int itemTextResource) {
		this.itemTextResource = itemTextResource;
	}

	public abstract int getItemsCount();

	protected abstract CharSequence getItemText(int index);

	public View getItem(int index, View cachedView, ViewGroup parent) {
		View view = cachedView != null ? cachedView : LayoutInflater.from(context).inflate(itemResource, parent, false);
		TextView text = (TextView) (itemTextResource == 0 ? view : view.findViewById(itemTextResource));
		text.setTypeface(typeface);
		text.setText(getItemText(index));
		return view;
	}
}

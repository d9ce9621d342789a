/*
 * Supplies a fixed array of strings to a wheel widget, drawing each one in the cell_wheel_text
 * layout with the app font.
 */
package com.quaterix.prepare;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import ir.smart_apps.ziaafat.R;
import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

public final class WheelTextAdapter extends AbstractWheelTextAdapter{

	private String[] items;
	//===================

	//===================
    /**
     * Constructor
     */
    public WheelTextAdapter(Context context, String[] items) {
        // Passes the item layout and the app font to the base adapter. The text view inside that
        // layout is named by the setItemTextResource call below.
        super(context, R.layout.cell_wheel_text, 0, AppConfig.getFont(context));

        this.items=items;
        setItemTextResource(R.id.cell_wheel_text);

    }
    //===================



	//===================
	@Override
    public final View getItem(int index, View cachedView, ViewGroup parent) {
        return super.getItem(index, cachedView, parent);
    }
    //===================
    
	//===================
    @Override
    public final int getItemsCount() {
        // The array is stored as given, with no copy. A null array throws NullPointerException
        // here.
        return items.length;
    }
    //===================

	//===================
    @Override
    protected final CharSequence getItemText(int index) {
        // An index outside 0 to length minus one throws ArrayIndexOutOfBoundsException.
        return items[index];
    }
    //===================

}

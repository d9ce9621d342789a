/*
 * Callback told which accordion section header was clicked, by its integer tag.
 */
package com.quaterix.slidingmenu;

public interface ExpandableClickCallback {
	public abstract void onButtonClickedExpandable(int tag);
}

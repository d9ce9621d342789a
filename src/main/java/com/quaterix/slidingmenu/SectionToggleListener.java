/*
 * Click handler for one accordion section header. It first passes the section index to the menu's
 * expandable callback and then has the menu toggle that section, so the callback runs before the
 * section changes.
 */
package com.quaterix.slidingmenu;

import android.view.View;

final class SectionToggleListener implements View.OnClickListener {
    private final int sectionIndex;
    private AccordionViewSlidingMenu menu;

    SectionToggleListener(AccordionViewSlidingMenu menu, int sectionIndex) {
    	this.menu = menu;
        this.sectionIndex = sectionIndex;
    }

    @Override
	public final void onClick(View v) {
	    menu.expandableClickCallback.onButtonClickedExpandable(sectionIndex);

	    menu.toggleSection(sectionIndex);
    }
}

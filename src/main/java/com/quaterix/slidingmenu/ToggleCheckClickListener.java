/*
 * Wraps another click listener. The delegate runs first; only then, when the toggle view is a
 * ToggleImageLabeledButton, its state is set to whether the menu's section view at sectionIndex is
 * visible. The button therefore shows the visibility the delegate left.
 */
package com.quaterix.slidingmenu;

import android.view.View;

import com.quaterix.prepare.ToggleImageLabeledButton;

final class ToggleCheckClickListener implements View.OnClickListener {
    private final View.OnClickListener delegate;
    private final View toggleView;
    private final int sectionIndex;
    private AccordionViewSlidingMenu menu;

    ToggleCheckClickListener(AccordionViewSlidingMenu menu, View.OnClickListener delegate, View toggleView, int sectionIndex) {
    	this.menu = menu;
        this.delegate = delegate;
        this.toggleView = toggleView;
        this.sectionIndex = sectionIndex;
    }

    @Override
	public final void onClick(View v) {
	    delegate.onClick(v);
	    if(toggleView instanceof ToggleImageLabeledButton) {
	    	((ToggleImageLabeledButton)toggleView).setState(
	    		menu.sectionViews[sectionIndex].getVisibility() == View.VISIBLE);
	    }
    }
}

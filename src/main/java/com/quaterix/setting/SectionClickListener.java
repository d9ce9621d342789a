/*
 * Handles one header click: setCityGps runs first, while the old visibility can still be seen, and
 * then toggleSection flips the section this listener was made for.
 */
package com.quaterix.setting;

import android.view.View;

final class SectionClickListener implements View.OnClickListener {

	SectionClickListener(AccordionViewSettingOghat owner, int sectionIndex) {
		this.owner = owner;
		this.sectionIndex = sectionIndex;
	}

	private AccordionViewSettingOghat owner;
	private final int sectionIndex;

	@Override
	public final void onClick(View view) {
		this.owner.setCityGps();
		this.owner.toggleSection(this.sectionIndex);
	}

}

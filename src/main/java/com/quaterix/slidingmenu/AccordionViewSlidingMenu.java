/*
 * Turns each child declared in XML into an accordion section once inflation ends. The children are
 * copied out and removed, then added back, each after a header inflated for it, and each child
 * starts hidden. A header click goes to a ToggleCheckClickListener that holds this view, the
 * header's arrow and a SectionToggleListener for index k, and toggleSection(k) flips that child's
 * visibility. The context must implement ExpandableClickCallback, because the constructor casts
 * it.
 */
package com.quaterix.slidingmenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quaterix.prepare.AppConfig;
import com.quaterix.prepare.TextReshaper;

import ir.smart_apps.ziaafat.R;

/**
 * The side menu: each child declared in XML becomes a closed section under a header with a title
 * and an arrow; a header click tells the hosting activity, then opens or closes its section.
 */
public class AccordionViewSlidingMenu extends LinearLayout {

	View[] sectionViews;
	ExpandableClickCallback expandableClickCallback;

	private boolean inflated = false;

	public AccordionViewSlidingMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		expandableClickCallback = (ExpandableClickCallback) context;
	}

	@Override
	protected void onFinishInflate() {
		// The flag keeps a second onFinishInflate from wrapping the headers themselves as
		// sections.
		if (!inflated) {
			final int count = getChildCount();
			sectionViews = new View[count];
			// The titles are indexed by section, so the array needs at least one entry per child,
			// or titles[k] throws.
			final String[] titles = getResources().getStringArray(R.array.accordion_slidingmenu_titles);
			final LayoutInflater inflater = LayoutInflater.from(getContext());
			for (int k = 0; k < count; k++) {
				sectionViews[k] = getChildAt(k);
			}
			// The children are saved in sectionViews before removeAllViews detaches them; the same
			// views are added back below.
			removeAllViews();
			for (int k = 0; k < count; k++) {
				// Passing this as parent with attachToRoot false gives the header this layout's
				// params without adding it yet.
				final View headerView = inflater.inflate(R.layout.accordion_header_slidingmenu, this, false);
				final TextView titleText = (TextView) headerView.findViewById(R.id.accordion_header_text_title);
				titleText.setTypeface(AppConfig.getFont(getContext()));
				titleText.setText(TextReshaper.reshape(titles[k]));
				final View arrow = headerView.findViewById(R.id.accordion_header_arrow);
				headerView.setOnClickListener(new ToggleCheckClickListener(this, new SectionToggleListener(this, k), arrow, k));
				sectionViews[k].setVisibility(View.GONE);
				addView(headerView);
				addView(sectionViews[k]);
			}
			inflated = true;
		}
		super.onFinishInflate();
	}

	void toggleSection(int k) {
		sectionViews[k].setVisibility(sectionViews[k].getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
	}
}

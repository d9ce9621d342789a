/*
 * Turns each child declared in this layout into a collapsible accordion section. Once inflation
 * ends, it detaches the children, wraps each one in a header, a content container and a footer,
 * and adds these sections back in order. A header click goes through ToggleClickListener to
 * SectionClickListener, which runs setCityGps and then toggleSection; the header key is then set
 * from the new visibility. The arrays filled in onFinishInflate are shared with those listeners
 * and with setOpenCloseAccordin, so both need it to have run first.
 */
package com.quaterix.setting;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quaterix.oghatshar.GPSTracker;
import com.quaterix.prepare.AppConfig;
import com.quaterix.prepare.TextReshaper;
import com.quaterix.prepare.ToggleImageLabeledButtonOghat;

import ir.smart_apps.ziaafat.R;

import java.util.HashMap;
import java.util.Map;

public class AccordionViewSettingOghat extends LinearLayout {

	Context context;
	/**
	 * The part of each section that opens and closes, read by ToggleClickListener after a toggle.
	 */
	View[] sectionLayouts;
	private View[] originalChildren;

	private View[] headerViews;
	/**
	 * Holds each section's content wrapper, indexed like the original children; toggleSection and
	 * setCityGps read it.
	 */
	private View[] contentViews;

	private View[] footerViews;

	private final Map<Integer, View> sections = new HashMap<Integer, View>();

	/**
	 * Keeps the sections from being built twice if onFinishInflate runs again.
	 */
	private boolean inflated = false;

	public AccordionViewSettingOghat(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	@Override
	protected void onFinishInflate() {
		if (!inflated) {
			final int count = getChildCount();
			sectionLayouts = new View[count];
			this.originalChildren = new View[count];

			this.headerViews = new View[count];
			this.footerViews = new View[count];
			this.contentViews = new View[count];

			final LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);

			for (int k = 0; k < count; k++) {
				this.originalChildren[k] = this.getChildAt(k);
			}

			// Every section starts closed, so GPS stays chosen until the city section is opened.
			final String[] titles = getResources().getStringArray(R.array.accordion_setting_titles);
			final String[] descriptions = getResources().getStringArray(R.array.accordion_setting_descriptions);
			int[] sectionCollapsed = new int[count];
			// The children must be removed first, because each is re-added inside a content
			// container, and a view that still has a parent cannot be added to another.
			this.removeAllViews();
			for (int k = 0; k < count; k++) {
				boolean collapsed = sectionCollapsed.length > 0 && sectionCollapsed[k] == 0;

				final View contentView = inflater.inflate(R.layout.accordion_content, null);
				contentView.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT,
						LayoutParams.WRAP_CONTENT, 0));
				final ViewGroup contentContainer = (ViewGroup) contentView
						.findViewById(R.id.accordion_content_container);
				contentContainer.addView(this.originalChildren[k]);
				
				// A content root without an id gets its section index, so the third section gets
				// id 2.
				if (contentView.getId() == View.NO_ID)
					contentView.setId(k);
				if (collapsed)
					contentView.setVisibility(View.GONE);
				
				this.contentViews[k] = contentView;

				// Set header view
				final View headerView = inflater.inflate(R.layout.accordion_header_setting, null);
				final TextView titleText = (TextView) headerView
						.findViewById(R.id.accordion_header_text_title);
				titleText.setTypeface(AppConfig.getFont(context));
				// titles and descriptions need at least count entries, or indexing them throws
				// ArrayIndexOutOfBoundsException.
				titleText.setText(TextReshaper.reshape(titles[k]));

				final TextView titleDescription = (TextView) headerView
						.findViewById(R.id.accordion_header_text_description);
				titleDescription.setText(TextReshaper.reshape(descriptions[k]));
				titleDescription.setTypeface(AppConfig.getFont(context));

				final ToggleImageLabeledButtonOghat key = (ToggleImageLabeledButtonOghat) headerView
						.findViewById(R.id.accordion_header_key);
				key.setState(contentView.getVisibility() == View.VISIBLE);
				headerView.setOnClickListener(new ToggleClickListener(this, new SectionClickListener(this, k), key, k));

				this.headerViews[k] = headerView;

				this.footerViews[k] = inflater.inflate(R.layout.accordion_footer, null);

				// Add section view to layout
				final LinearLayout section = new LinearLayout(getContext());
				// The content view, not the wrapping section, is stored here, since
				// ToggleClickListener reads its visibility.
				this.sectionLayouts[k] = contentView;
				section.setOrientation(LinearLayout.VERTICAL);
				section.addView(this.headerViews[k]);
				section.addView(this.contentViews[k]);
				section.addView(this.footerViews[k]);

				sections.put(this.originalChildren[k].getId(), section);

				this.addView(section);
			}

			inflated = true;
		}
		super.onFinishInflate();
	}

	void toggleSection(int k) {
		// Flips between VISIBLE and GONE; any other visibility, such as INVISIBLE, becomes
		// VISIBLE.
		contentViews[k].setVisibility(contentViews[k].getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
	}

	/**
	 * Opens the city section and sets its key to match, for when GPS automatic is off.
	 */
	public void setOpenCloseAccordin() {
		// Indexes the arrays at 0, so it needs onFinishInflate to have run with at least one
		// child.
		contentViews[0].setVisibility(View.VISIBLE);
		((ToggleImageLabeledButtonOghat) headerViews[0].findViewById(R.id.accordion_header_key)).setState(true);
	}

	/**
	 * Runs before each toggle: a click that closes the city section chooses GPS, so the current fix
	 * becomes the app's location where one can be had.
	 */
	void setCityGps() {
		// Checks section 0 whichever header was clicked; because it runs before toggleSection,
		// VISIBLE here means a click on section 0 is about to close it.
		if (contentViews[0].getVisibility() == View.VISIBLE) {
			GPSTracker gps = new GPSTracker(context);
			// Without a fix, the stored latitude and longitude are left as they were.
			if (gps.canGetLocation()) {
				AppConfig.latitude = gps.getLatitude();
				AppConfig.longitude = gps.getLongitude();
			}
		}
	}

}

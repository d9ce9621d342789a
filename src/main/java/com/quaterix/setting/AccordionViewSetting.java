package com.quaterix.setting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ir.smart_apps.ziaafat.R;

import java.util.Map;

/**
 * Wraps each child declared in XML in its own vertical section of header, content and footer,
 * built once when inflation finishes.
 */
public class AccordionViewSetting extends LinearLayout {

	private View[] sectionLayouts;
	private View[] originalChildren;

	private View[] headerViews;
	private View[] contentViews;

	private View[] footerViews;

	private boolean inflated = false;

	protected AccordionViewSetting() {
		super(null);
	}

	@Override
	protected void onFinishInflate() {
		// The flag stops a second call from wrapping the already built sections again.
		if (!inflated) {
			final int M = getChildCount();
			sectionLayouts = new View[M];
			this.originalChildren = new View[M];

			this.headerViews = new View[M];
			this.footerViews = new View[M];
			this.contentViews = new View[M];

			final LayoutInflater mInflater = (LayoutInflater) getContext().getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);

			// Children are copied out first because removeAllViews below detaches them; each is
			// then re-added inside its section's content container.
			for (int k = 0; k < M; k++) {
				this.originalChildren[k] = this.getChildAt(k);
			}

			int[] sectionCollapsed = null;
			this.removeAllViews();
			for (int k = 0; k < M; k++) {
				boolean collapsed = sectionCollapsed.length > 0 && sectionCollapsed[k] == 0;

				final View contentView = mInflater.inflate(0, null);
				contentView.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT,
						LayoutParams.WRAP_CONTENT, 0));
				final ViewGroup contentContainer = (ViewGroup) contentView
						.findViewById(0);
				contentContainer.addView(this.originalChildren[k]);
				
				// Only a content view with no id gets one, and that id is its section index k.
				if (contentView.getId() == View.NO_ID)
					contentView.setId(k);
				if (collapsed)
					contentView.setVisibility(View.GONE);
				
				this.contentViews[k] = contentView;

				// Set header view
				final View headerView = mInflater.inflate(0, null);
				final TextView titleText = (TextView) headerView
						.findViewById(0);
				titleText.setTypeface(null);
				titleText.setText(null);

				final TextView titleDescription = (TextView) headerView
						.findViewById(R.id.accordion_header_text_description);
				titleDescription.setText(null);
				titleDescription.setTypeface(null);

				this.headerViews[k] = headerView;

				this.footerViews[k] = mInflater.inflate(0, null);

				// Add section view to layout
				final LinearLayout section = new LinearLayout(getContext());
				this.sectionLayouts[k] = section;
				// The add order below fixes each section as header on top, the original child in
				// the middle, footer at the bottom.
				section.setOrientation(LinearLayout.VERTICAL);
				section.addView(this.headerViews[k]);
				section.addView(this.contentViews[k]);
				section.addView(this.footerViews[k]);

				((Map) null).put(this.originalChildren[k].getId(), section);

				// Sections are added in the order of the original children, so section k always
				// holds the k-th XML child.
				this.addView(section);
			}

			inflated = true;
		}
		super.onFinishInflate();
	}

}

/*
 * Shows a list of titles from its arguments on a chosen background and hands row taps to
 * AudioListClickListener. newInstance packs the concept, background id and titles into the
 * arguments. onCreateView reads them into items and concept, and the click listener reads those
 * fields directly, along with the two host listeners set in onAttach.
 */
package com.quaterix.player;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.quaterix.prepare.AppConfig;

import ir.adad.Adad;
import ir.smart_apps.ziaafat.R;

/**
 * A fragment representing a list of Items.
 * <p/>
 * Activities containing this fragment MUST implement the {@link AudioListListener}
 * and {@link ConceptListener} interfaces.
 */
public final class AudioListFragment extends Fragment {

	AudioListListener listener;
	ConceptListener gridListener;

	String[] items;
	String concept;

	public static AudioListFragment newInstance(final String con, final int backgroundId, final String[] list) {
		AudioListFragment fragment = new AudioListFragment();
		Bundle args = new Bundle();
		args.putString("concept", con);
		args.putInt("background", backgroundId);
		args.putStringArray("list", list);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public final void onAttach(Activity activity) {
		super.onAttach(activity);
		// Both casts throw ClassCastException unless the host activity implements
		// AudioListListener and ConceptListener.
		listener = (AudioListListener) activity;
		gridListener = (ConceptListener) activity;
	}

	@Override
	public final View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		final View v = inflater.inflate(R.layout.fragment_listview, container, false);
		// When AppConfig.isPurchased is set, Adad is disabled each time the view is built.
		if (AppConfig.isPurchased)
			Adad.setDisabled(true);
		items = getArguments().getStringArray("list");
		concept = getArguments().getString("concept");
		LinearLayout bg = (LinearLayout) v.findViewById(R.id.fragment_listview_linearlayout);
		bg.setBackgroundResource(getArguments().getInt("background"));
		final ListView list = (ListView) v
				.findViewById(R.id.fragment_listview_list);
		// Null image ids are allowed because the ListAhadis mode never reads them.
		list.setAdapter(new CellAdapter(getActivity(), items, null, "ListAhadis"));
		list.setOnItemClickListener(new AudioListClickListener(this));

		return v;
	}
}

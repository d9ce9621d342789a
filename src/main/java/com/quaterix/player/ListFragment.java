/*
 * Shows titles from its arguments as a list on a chosen background and lets ListClickListener act
 * on taps. newInstance stores the concept, background id and titles. onCreateView copies the
 * concept and titles into package fields that the listener reads, and onAttach sets the two host
 * callbacks that it calls.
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
 * Activities containing this fragment MUST implement the {@link ListListener}
 * and {@link ConceptListener} interfaces.
 */
public final class ListFragment extends Fragment {

	ListListener listener;
	ConceptListener gridListener;
	String[] items;
	String concept;

	public static ListFragment newInstance(final String con, final int backgroundId, final String[] list) {
		ListFragment fragment = new ListFragment();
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
		// Both casts fail with ClassCastException unless the host implements ListListener and
		// ConceptListener.
		listener = (ListListener) activity;
		gridListener = (ConceptListener) activity;
	}

	@Override
	public final View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_listview, container, false);
		// Runs on each view creation whenever AppConfig.isPurchased is set.
		if (AppConfig.isPurchased)
			Adad.setDisabled(true);
		items = getArguments().getStringArray("list");
		concept = getArguments().getString("concept");
		LinearLayout bg = (LinearLayout) v.findViewById(R.id.fragment_listview_linearlayout);
		// The background argument must be a drawable resource id; newInstance stores it unchecked.
		bg.setBackgroundResource(getArguments().getInt("background"));
		final ListView list = (ListView) v
				.findViewById(R.id.fragment_listview_list);
		list.setAdapter(new CellAdapter(getActivity(), items, null, "ListAhadis"));
		list.setOnItemClickListener(new ListClickListener(this));

		return v;
	}
}

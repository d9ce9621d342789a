/*
 * Shows nine fixed concept tiles in a grid, each a title paired by index with a drawable. A tap is
 * reported to the host through ConceptListener with the tile's index. The host is captured in
 * onAttach, so it must implement that interface.
 */
package com.quaterix.player;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import ir.smart_apps.ziaafat.R;

/**
 * A fragment showing the main concepts in a grid.
 * <p/>
 * Activities containing this fragment MUST implement the {@link ConceptListener}
 * interface.
 */
public final class ConceptFragment extends Fragment {

    ConceptListener listener;

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        listener = (ConceptListener) activity;
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final boolean free = com.quaterix.prepare.AppConfig.isPurchased;
        View v = inflater.inflate(R.layout.fragment_concept, container, false);
        GridView grid = (GridView) v.findViewById(R.id.fragment_concept_grid);
        // Titles and drawables must stay the same length and order. The tapped position, 0 to 8,
        // goes unchanged to onGridChoose, so reordering changes which screen opens.
        grid.setAdapter(new CellAdapter(getActivity(), new String[]{"سلامت", "ادعیه", "رمضان", "پیامک", "احادیث",
                "عید فطر", "تغذیه", "تقویم رمضان", "شب های قدر"}, new int[]{R.drawable.draw_ziafat_salamat,
                R.drawable.draw_ziafat_doa, R.drawable.draw_ziafat_ramazan, R.drawable.draw_ziafat_sms, R.drawable.draw_ziafat_ahadis,
                R.drawable.draw_ziafat_fetr, R.drawable.draw_ziafat_ghaza, R.drawable.draw_ziafat_taghvim, R.drawable.draw_ziafat_ghadr},"Grid"));
        grid.setOnItemClickListener(new ConceptClickListener(this));
        return v;
    }
}

package com.quaterix.player;

import android.view.View;
import android.widget.AdapterView;

/**
 * Listener that fires when a cell is chosen from ConceptFragment
 * */
 final class ConceptClickListener implements AdapterView.OnItemClickListener {

    private ConceptFragment fragment;

    ConceptClickListener(ConceptFragment myFragment) {
        fragment = myFragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Passes the raw grid index, 0 to 8, so the host activity decides what each cell opens.
        fragment.listener.onGridChoose(position);
    }
}

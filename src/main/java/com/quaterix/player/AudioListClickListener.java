/*
 * Turns a tap on an AudioListFragment row into a toast, screen code 203, or a call that hands the
 * host the row title, page path and audio name.
 */
package com.quaterix.player;

import android.view.View;
import android.widget.AdapterView;

import com.quaterix.prepare.AppConfig;
import com.quaterix.prepare.CustomToast;
import com.quaterix.prepare.TextReshaper;

/**
 * Listener that fires when a cell is chosen from
 * AudioListFragment
 * */
final class AudioListClickListener implements AdapterView.OnItemClickListener {

    private AudioListFragment fragment;

    AudioListClickListener(AudioListFragment myFragment) {
        fragment = myFragment;
    }

    @Override
    public final void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        // This check runs first, so row 3 of "adie" reaches code 203 only when purchased. Position
        // 1 of "adie" passes "adie/w1.html" and "adie_1".
        if (position >= 3 && !AppConfig.isPurchased) {
            CustomToast.makeText(fragment.getActivity(), TextReshaper.reshape("لطفا از فروشگاه , برنامه را خریدادی کنید"), 1,
                    'e').show();

        } else if (fragment.concept.equalsIgnoreCase("adie") && position==3)
            fragment.gridListener.onGridChoose(203);
        else
            fragment.listener.onListViewPlayerChoose(fragment.items[position], fragment.concept + "/w"
                    + position + ".html", fragment.concept + "_" + position);
    }
}

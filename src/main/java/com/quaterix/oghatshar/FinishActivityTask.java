/*
 * Finishes the dialog activity through the listener that posted it, 500 ms after the button click.
 */
package com.quaterix.oghatshar;

final class FinishActivityTask implements Runnable {
    // finish the activity
    private DismissClickListener clickListener;

    FinishActivityTask(DismissClickListener listener) {
        clickListener = listener;
    }

    @Override
    public final void run() {
        clickListener.activity.finish();
    }
}

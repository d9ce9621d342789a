/*
 * Starts the activity's player on the worker thread that ActivityDialogPrayer creates; playback
 * continues after run returns.
 */
package com.quaterix.oghatshar;

final class StartAzanTask implements Runnable {
    // plays the azan from a thread

    private ActivityDialogPrayer activity;

    StartAzanTask(ActivityDialogPrayer activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.player.start();
    }
}

/*
 * Reacts to connectivity broadcasts by deciding whether the notification and settings fetches are
 * due. When a network is connected or connecting, it reads the check interval and the two
 * last-fetch stamps from the preference store, compares each with the current time in the same
 * 100-second units, and starts NotificationFetchTask and StaticFetchTask independently of each
 * other; those tasks write their stamps back on success, which holds off the next run.
 */
package com.quaterix.webservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.quaterix.database.PreferenceDatabase;

import java.util.Calendar;

public class NetworkStateReceiver extends BroadcastReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {

        Log.e("NetworkStateReceiver", "Network connectivity change");

        // Broadcasts without extras are ignored entirely, including the no-connectivity log below.
        if (intent.getExtras() != null) {

            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);


            NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();

            if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {


                Log.e("NetworkStateReceiver", "Network " +
                        activeNetwork.getTypeName() + " connected");

                PreferenceDatabase preferenceDatabase = new PreferenceDatabase(context);
                // Timestamps are stored in units of 100 seconds; 864 of them make one day
                int serverChecks = Integer.parseInt(preferenceDatabase.getPref("DAYS_CHECK_SERVER")) * 864;
                Calendar c = Calendar.getInstance();
                // Integer.parseInt throws NumberFormatException if a stored value is not numeric,
                // and nothing in this method catches it.
                int lastNotification = Integer.parseInt(preferenceDatabase.getPref("LAST_GET_SERVER_NOTIFICATION"));
                int lastStatic = Integer.parseInt(preferenceDatabase.getPref("LAST_GET_SERVER_STATIC"));
                preferenceDatabase.close();

                // Example: with DAYS_CHECK_SERVER of 3 the threshold is 2592 units; a stamp stored
                // 2600 units ago starts a fetch, but one stored exactly 2592 ago does not, since
                // the test is strictly greater.
                if (c.getTimeInMillis() / 100000 - lastNotification > serverChecks) {


                    NotificationFetchTask notificationFetchTask = new NotificationFetchTask(context);
                    notificationFetchTask.execute();

                }

                if (c.getTimeInMillis() / 100000 - lastStatic > serverChecks) {


                    StaticFetchTask staticFetchTask = new StaticFetchTask(context);
                    staticFetchTask.execute();

                }


            } else if (intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false)) {
                Log.e("NetworkStateReceiver", "There's no network connectivity");
            }

        }


    }
}

/*
 * Reports this device's hardware and app details to the service. doInBackground gathers the
 * display size in pixels, a density bucket, the SDK level, the model, the Wi-Fi MAC address, the
 * app version from resources and the stored UPGRADE_ZIAFAT flag, then posts them through
 * ServiceFields and reads the reply only to log it. If Wi-Fi was off, it is switched on for the
 * MAC read and off again, tracked by wifiToggled. On success onPostExecute records
 * LAST_GET_SERVER_USER in the same 100-second units as the other fetch tasks.
 */
package com.quaterix.webservice;

import android.content.Context;
import android.graphics.Point;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.quaterix.database.PreferenceDatabase;

import ir.smart_apps.ziaafat.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.util.Calendar;

import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;

public final class UserUploadTask extends AsyncTask<Void, Void, Boolean> {
    /**
     * Set only when this task turned Wi-Fi on, so it restores the off state and never disables
     * Wi-Fi that was already enabled.
     */
    private boolean wifiToggled = false;
    private Context context;
    /**
     * Supplied by the caller; its default display is the source of every size measurement below.
     */
    private WindowManager windowManager;

    public UserUploadTask(Context context, WindowManager windowManager) {
        this.context = context;
        this.windowManager = windowManager;
    }

    protected final Boolean doInBackground(Void... params) {
        WifiManager wifi = (WifiManager) this.context.getSystemService(Context.WIFI_SERVICE);

        // Wi-Fi has to be on to read the MAC address; it is switched off again afterwards
        if (!wifi.isWifiEnabled()) {
            this.wifiToggled = true;
            wifi.setWifiEnabled(true);
            Log.e("Mac Wifi", "Turn ON");
        }

        HttpClient httpClient = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost("https://service.example/ServiceZiafat/user/set_user.php");
        boolean success = false;

        try


        {
            Display display = windowManager.getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);
            int width = outMetrics.widthPixels;
            // These metric values may leave out system bars; the branches below replace them with
            // the full size when the reflective call succeeds.
            int height = outMetrics.heightPixels;
            // Full screen size including system decorations
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                try {
                    // Called by reflection; any failure is swallowed and leaves the metrics values
                    // in place.
                    width = ((Integer) Display.class.getMethod("getRawWidth").invoke(display)).intValue();
                    height = ((Integer) Display.class.getMethod("getRawHeight").invoke(display)).intValue();
                } catch (Exception e) {

                }
            }

            // The version ranges do not overlap, so at most one of the two branches runs.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {

                try {
                    Point realSize = new Point();
                    Display.class.getMethod("getRealSize", Point.class).invoke(display, realSize);
                    width = realSize.x;
                    height = realSize.y;

                } catch (Exception e) {


                }


            }
            float density = this.context.getResources().getDisplayMetrics().density;
            String densityName;
            // Example: density 2.625 fails the 4.0 and 3.0 checks and meets 2.0, giving xhdpi;
            // anything under 1.0, such as 0.75, gives ldpi.
            if (density >= 4.0F) {
                densityName = "xxxhdpi";
            } else if (density >= 3.0F) {
                densityName = "xxhdpi";
            } else if (density >= 2.0F) {
                densityName = "xhdpi";
            } else if (density >= 1.5F) {
                densityName = "hdpi";
            } else if (density >= 1.0F) {
                densityName = "mdpi";
            } else {
                densityName = "ldpi";
            }


            PreferenceDatabase preferenceDatabase = new PreferenceDatabase(this.context);

            // parseBoolean gives true only for "true" in any letter case; null or any other text
            // gives false.
            boolean upgraded = Boolean.parseBoolean(preferenceDatabase.getPref("UPGRADE_ZIAFAT"));
            int sdkVersion = Build.VERSION.SDK_INT;
            String model = Build.MODEL;
            String macAddress = wifi.getConnectionInfo().getMacAddress();
            Log.e("Mac Wifi", macAddress + "");

            // Restored right after the MAC read and before the version parse and upload, so an
            // IOException from the request does not leave Wi-Fi on.
            if (this.wifiToggled) {
                wifi.setWifiEnabled(false);
                Log.e("Mac Wifi", "Turn OFF");
            }

            // The versian string resource must hold an integer; otherwise NumberFormatException is
            // thrown, which neither catch below handles.
            int appVersion = Integer.parseInt(this.context.getResources().getString(R.string.versian));

            // Height is passed before width here, and the last argument is an empty string.
            httpPost.setEntity(new UrlEncodedFormEntity(ServiceFields.getUserInsertURL(macAddress, sdkVersion, appVersion, model, densityName, height, width, upgraded, "")));
            InputStream content = httpClient.execute(httpPost).getEntity().getContent();
            String serverResponse;
            if (content != null) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(content));

                serverResponse = "";
                String line;
                while ((line = reader.readLine()) != null) {
                    serverResponse = serverResponse + line;
                }

                Log.e("Server response:", serverResponse);
                // The reply body is never examined; any non-null stream counts as success.
                success = true;
                reader.close();
                content.close();
            } else {
                success = false;
            }
        } catch (
                MalformedURLException e
                ) {
            e.printStackTrace();
        } catch (
                IOException e
                ) {
            e.printStackTrace();
        }

        return success;
    }

    protected final void onPostExecute(Boolean success) {
        Log.d("Table User Web Service", "RequestVoteTask finished its task.");
        if (!success) {
            Log.e("Table User Web Service", "Error to User :(");
        }

        if (success) {
            Log.e("Table User Web Service", "Nice , User Database Change , and Prefrence UPDATE");
            Calendar c = Calendar.getInstance();
            PreferenceDatabase preferenceDatabase = new PreferenceDatabase(this.context);
            // Stored in the same 100-second units as the other server stamps.
            preferenceDatabase.updatePref("LAST_GET_SERVER_USER", String.valueOf(c.getTimeInMillis() / 100000));
            preferenceDatabase.close();
        }

    }

    @Override
    protected final void onPreExecute() {
        Log.d("Table User Web Service", "RequestVoteTask is about to start...");
    }
}

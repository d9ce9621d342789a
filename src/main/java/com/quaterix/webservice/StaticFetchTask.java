/*
 * Fetches app-wide settings from the service and stores them both in the preference store and in
 * AppConfig's static fields. doInBackground posts a fixed key, reads the whole reply, and unless
 * the reply is the no-data marker parses TIME_ZONE, DAY_HIJRI and DAYS_CHECK_SERVER from it.
 * onPostExecute then stamps LAST_GET_SERVER_STATIC in 100-second units, which NetworkStateReceiver
 * compares against the stored DAYS_CHECK_SERVER to decide the next fetch. A "-2" reply still
 * counts as success, so it refreshes the stamp too.
 */
package com.quaterix.webservice;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.quaterix.database.PreferenceDatabase;
import com.quaterix.prepare.AppConfig;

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
import org.json.JSONException;
import org.json.JSONObject;

public final class StaticFetchTask extends AsyncTask<Void, Void, Boolean> {

    private Context context;

    public StaticFetchTask(Context context) {
        this.context = context;
    }


    protected final Boolean doInBackground(Void... params) {

        boolean success = false;
        HttpClient httpClient = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost("https://service.example/ServiceZiafat/static/get_static.php");
        try {


            httpPost.setEntity(new UrlEncodedFormEntity(ServiceFields.getStaticURL("YOUR_SERVICE_KEY")));
            InputStream content = httpClient.execute(httpPost).getEntity().getContent();
            String serverResponse;
            if (content != null) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(content));

                serverResponse = "";
                String line;
                while ((line = reader.readLine()) != null) {
                    serverResponse = serverResponse + line;
                }

                Log.d("Server response:", serverResponse);

                // "-2" means the server has nothing to send
                if (!serverResponse.equalsIgnoreCase("-2")) {

                    JSONObject response = new JSONObject(serverResponse);

                    PreferenceDatabase preferenceDatabase = new PreferenceDatabase(context);
                    // The logging reads DAY_HIJRI and DAYS_CHECK_SERVER before any write, so a
                    // missing key throws JSONException before a preference changes and the task
                    // reports false.
                    Log.e("Table Static Web Service", response.getString("DAY_HIJRI") + "");
                    Log.e("Table Static Web Service", Integer.parseInt(response.getString("DAYS_CHECK_SERVER")) + "");

                    // TIME_ZONE is saved as its raw string but loaded into AppConfig with
                    // getDouble, so a value such as "3.5" becomes 3.5 there.
                    preferenceDatabase.updatePref("TIME_ZONE", response.getString("TIME_ZONE"));
                    preferenceDatabase.updatePref("DAY_HIJRI", response.getString("DAY_HIJRI"));
                    AppConfig.dayHijri = Integer.parseInt(response.getString("DAY_HIJRI"));

                    // The new interval is used at the next connectivity change, when
                    // NetworkStateReceiver multiplies it by 864.
                    preferenceDatabase.updatePref("DAYS_CHECK_SERVER", response.getString("DAYS_CHECK_SERVER"));


                    AppConfig.timeZone = response.getDouble("TIME_ZONE");
                    AppConfig.dayHijri = Integer.parseInt(response.getString("DAY_HIJRI"));

                    preferenceDatabase.close();
                }
                // Set both for a parsed reply and for "-2"; only a null stream or a caught
                // exception leaves it false.
                success = true;
                reader.close();
                content.close();
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return success;
    }

    protected final void onPostExecute(Boolean success) {


        Log.d("Table Static Web Service", "RequestVoteTask finished its task.");

        if (!success) {
            Log.e("Table Static Web Service", "Error ... :(");
        } else {

            Log.e("Table Static Web Service", "Nice , Notification Database Change , and Prefrence UPDATE");
            Calendar c = Calendar.getInstance();
            PreferenceDatabase preferenceDatabase = new PreferenceDatabase(this.context);
            // Same 100-second units as the other fetch stamps, checked by NetworkStateReceiver.
            preferenceDatabase.updatePref("LAST_GET_SERVER_STATIC", String.valueOf(c.getTimeInMillis() / 100000));
            preferenceDatabase.close();
        }

    }

    @Override
    protected final void onPreExecute() {

        Log.d("Table Static Web Service", "RequestVoteTask is about to start...");
    }
}

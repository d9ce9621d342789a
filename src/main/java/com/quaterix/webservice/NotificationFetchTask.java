/*
 * Downloads notifications newer than those stored locally, saves them, and shows one system
 * notification per new item. onPreExecute creates the list that doInBackground fills, so the task
 * has to be started through execute. In the background the last stored count goes into the
 * request, the JSON "posts" array is parsed into NotificationItem objects, and each item is kept
 * in the list and written to the notification database. On the main thread, success updates the
 * last-fetch stamp and posts the listed items as notifications, and the database opened in the
 * background is closed there.
 */
package com.quaterix.webservice;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.util.Log;

import com.quaterix.database.NotificationDatabase;
import com.quaterix.database.PreferenceDatabase;
import com.quaterix.main.Main;

import ir.smart_apps.ziaafat.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class NotificationFetchTask extends AsyncTask<Void, Void, Boolean> {

    private Context context;
    private List notifications;
    private NotificationDatabase database;

    public NotificationFetchTask(Context context) {
        this.context = context;
    }

    protected final Boolean doInBackground(Void... params) {

        boolean success = false;
        HttpClient httpClient = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost("https://service.example/ServiceZiafat/notification/get_notification.php");
        try {
            database = new NotificationDatabase(this.context);
            int lastNotification = database.getLastNotificationCount();

            httpPost.setEntity(new UrlEncodedFormEntity(ServiceFields.getNotificationURL(lastNotification)));
            InputStream content = httpClient.execute(httpPost).getEntity().getContent();
            if (content != null) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(content));

                // Lines are joined with the line breaks dropped, which JSON parsing tolerates
                // between tokens.
                String serverResponse = "";
                String line;
                while ((line = reader.readLine()) != null) {
                    serverResponse = serverResponse + line;
                }

                JSONArray posts = new JSONObject(serverResponse).getJSONArray("posts");

                // A missing key or wrong type throws JSONException and ends the loop; items added
                // before it stay in the database and the list, but success stays false, so nothing
                // is shown and the stamp is not updated.
                for (int i = 0; i < posts.length(); i++) {
                    NotificationItem item = new NotificationItem();
                    item.setId(posts.getJSONObject(i).getInt("id"));
                    item.setName(posts.getJSONObject(i).getString("name"));
                    item.setLevel(posts.getJSONObject(i).getString("level"));
                    item.setDescribeNotification(posts.getJSONObject(i).getString("describeNotification"));
                    item.setDescribe(posts.getJSONObject(i).getString("describe"));
                    item.setLink(posts.getJSONObject(i).getString("link"));
                    item.setImage(posts.getJSONObject(i).getString("image"));
                    item.setTime(posts.getJSONObject(i).getInt("time"));

                    notifications.add(item);
                    database.addNotifi(item);
                }
                // An empty list only means there is nothing new since the last id
                success = true;
                reader.close();
                content.close();
            }

        } catch (MalformedURLException e) {
            // Each failure is only printed, and the task then reports false.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return success;
    }

    protected final void onPostExecute(Boolean success) {


        Log.d("Table Notification Web Service", "RequestVoteTask finished its task.");

        if (!success) {
            Log.e("Table Notification Web Service", "Error Occur :(");
        }

        if (success) {

            Log.e("Table Notification Web Service", "Nice , Notification Database Change , and Prefrence UPDATE");

            Calendar c = Calendar.getInstance();
            PreferenceDatabase preferenceDatabase = new PreferenceDatabase(this.context);

            // Stored in the same 100-second units that NetworkStateReceiver compares against
            // DAYS_CHECK_SERVER.
            preferenceDatabase.updatePref("LAST_GET_SERVER_NOTIFICATION", String.valueOf(c.getTimeInMillis() / 100000));
            preferenceDatabase.close();


            for (int i = 0; i < notifications.size(); i++) {
                NotificationItem item = (NotificationItem) notifications.get(i);


                // Notification ///////////////////////
                TaskStackBuilder stackBuilder = TaskStackBuilder.create(this.context);
                // Adding Main's declared parent activities makes Back from the opened screen
                // follow the app's normal hierarchy.
                stackBuilder.addParentStack(Main.class);
                stackBuilder.addNextIntent(new Intent(this.context, Main.class));
                NotificationCompat.Builder builder = new NotificationCompat.Builder(this.context);
                builder.setSmallIcon(R.drawable.slidingmenu_notification);
                builder.setContentTitle(item.getName());
                builder.setContentText(item.getDescribeNotification());
                builder.setTicker(item.getDescribeNotification());
                // Request code 0 with FLAG_UPDATE_CURRENT yields the same PendingIntent for every
                // item, each opening Main with no item data attached.
                builder.setContentIntent(stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT));
                NotificationManager notificationManager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
                // The first item gets id 3000 and the second 3001; a later run starts at 3000
                // again, replacing any notification with that id still on screen.
                notificationManager.notify(i + 3000, builder.build());

            }

        }
        database.close();

    }

    @Override
    protected final void onPreExecute() {

        Log.d("Table Notification Web Service", "RequestVoteTask is about to start...");

        // The list must exist before doInBackground runs, or the add inside its loop throws
        // NullPointerException.
        notifications = new ArrayList();
        notifications.clear();
    }
}

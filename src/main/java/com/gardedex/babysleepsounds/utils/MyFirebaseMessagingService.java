/*
 * Handles incoming data messages, reading the "title", "line1" and "line2" entries of the payload.
 * When the title matches one of several Constants values, ignoring case, the message becomes
 * TinyDB flags and strings for other screens to read. Otherwise sendNotificationNew posts a
 * notification whose tap action depends on the title. Any exception is caught and printed,
 * including the NullPointerException from a payload with no title, so that message is dropped
 * without a notification.
 */
package com.gardedex.babysleepsounds.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.gardedex.babysleepsounds.R;
import com.gardedex.babysleepsounds.activities.MainActivity;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "Android News App";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        try {


            Log.e(TAG, "From: " + remoteMessage.getFrom());
            Log.e(TAG, "Notification Message Body: " + remoteMessage.getData().get("title"));
            Log.e(TAG, "Notification Message title: " + remoteMessage.getData().get("line1"));
            Log.e(TAG, "Notification Message line 2: " + remoteMessage.getData().get("line2"));


            TinyDB tinyDB;

            // Branches are tested in order and the first match wins. The match ignores case, so a
            // title of "bannerads" selects the isBannerAds branch.
            if (remoteMessage.getData().get("title").equalsIgnoreCase(Constants.NewAppAlertMessage)) {

                tinyDB = new TinyDB(getApplicationContext());
                tinyDB.putBoolean(Constants.NewAppAlertMessage, true);
                // line2 carries the link and line1 the message text.
                tinyDB.putString(Constants.NewVersionUrl, remoteMessage.getData().get("line2"));
                tinyDB.putString(Constants.NewAppMessage, remoteMessage.getData().get("line1"));

            } else if (remoteMessage.getData().get("title").equalsIgnoreCase(Constants.NewVersoinForThisApp)) {

                tinyDB = new TinyDB(getApplicationContext());
                tinyDB.putBoolean(Constants.NewVersoinForThisApp, true);
                tinyDB.putString(Constants.NewVersionUrl, remoteMessage.getData().get("line2"));
                tinyDB.putString(Constants.NewAppMessage, remoteMessage.getData().get("line1"));

            } else if (remoteMessage.getData().get("title").equalsIgnoreCase(Constants.FeedBack)) {
                tinyDB = new TinyDB(getApplicationContext());
                tinyDB.putBoolean(Constants.FeedBack, true);
            } else if (remoteMessage.getData().get("title").equalsIgnoreCase(Constants.isBannerAds)) {

                // Each of the three ad branches leaves exactly one ad flag true. For example, the
                // title "InterstialAds" sets isInterstialAds to true and the other two to false.
                tinyDB = new TinyDB(getApplicationContext());
                tinyDB.putBoolean(Constants.isBannerAds, true);
                tinyDB.putBoolean(Constants.isInterstialAds, false);
                tinyDB.putBoolean(Constants.isBothAds, false);

            } else if (remoteMessage.getData().get("title").equalsIgnoreCase(Constants.isInterstialAds)) {

                tinyDB = new TinyDB(getApplicationContext());
                tinyDB.putBoolean(Constants.isInterstialAds, true);
                tinyDB.putBoolean(Constants.isBannerAds, false);
                tinyDB.putBoolean(Constants.isBothAds, false);

            } else if (remoteMessage.getData().get("title").equalsIgnoreCase(Constants.isBothAds)) {

                tinyDB = new TinyDB(getApplicationContext());
                tinyDB.putBoolean(Constants.isInterstialAds, false);
                tinyDB.putBoolean(Constants.isBannerAds, false);
                tinyDB.putBoolean(Constants.isBothAds, true);

            } else if (remoteMessage.getData().get("title").equalsIgnoreCase(Constants.RatingAlert)) {

                tinyDB = new TinyDB(getApplicationContext());
                tinyDB.putBoolean(Constants.RatingAlert, true);
                tinyDB.putString(Constants.RateNowUrl, remoteMessage.getData().get("line2"));
                tinyDB.putString(Constants.RateNowMessage, remoteMessage.getData().get("line1"));

            } else {
                // Any title that matches no stored command is shown to the user as a notification.
                sendNotificationNew(remoteMessage.getData().get("title"), remoteMessage.getData().get("line1"),
                        remoteMessage.getData().get("line2"));
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void notificationUrl(String s, String s1) {
    }


    private void notificationFeedback(String s, String s1) {

    }

    /**
     * The notification title picks the tap action. The first matching branch wins, and if no
     * phrase matches, the tap opens MainActivity.
     */
    private void sendNotificationNew(String title, String line1, String line2) {
        // Uses the same channel id as MediaPlayerService, so both post on one channel.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "my_package_channel_1");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.setSmallIcon(R.drawable.ic_small_letter);
        } else {
            builder.setSmallIcon(R.drawable.logo);
        }
        builder.setLargeIcon(BitmapFactory.decodeResource(getResources(),
                R.drawable.logo_small));
        builder.setContentTitle(title);
        builder.setContentText(line1);
        builder.setAutoCancel(true);
        Intent intent = new Intent(MyFirebaseMessagingService.this, MainActivity.class);


        // "Rate US" must match in full, ignoring case. The other titles need only contain their
        // phrase, with case counting. For example, "Whats New today" matches the "Whats New"
        // branch, which uses line2 as the store package id.
        if (title.equalsIgnoreCase("Rate US")) {
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id=com.example.sampleapp"));
        } else if (title.contains("Whats New")) {
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id=" + line2));
        } else if (title.contains("Happy Sunday")) {
            intent = new Intent(MyFirebaseMessagingService.this, MainActivity.class);
        } else if (title.contains("News Alert")) {

            intent = new Intent(MyFirebaseMessagingService.this, MainActivity.class);

        } else if (title.contains("Our Other Apps")) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=ExampleDeveloper"));

        } else if (title.contains("Greetings")) {
            intent = new Intent(MyFirebaseMessagingService.this, MainActivity.class);


        } else if (title.contains("Give US Your FeedBack")) {

            intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + "feedback@mail.example"));
            intent.putExtra(Intent.EXTRA_SUBJECT, "Craigslist Plus FeedBack");
            intent.putExtra(Intent.EXTRA_TEXT, "Write Your ValueAble FeedBack.");

        } else if (title.contains("CL Plus Light")) {
            intent = new Intent(MyFirebaseMessagingService.this, MainActivity.class);


        }

        // Request code 0 with FLAG_CANCEL_CURRENT: a new pending intent that matches an earlier
        // one cancels it, so the older notification's tap stops working.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);

        builder.setContentIntent(pendingIntent);

        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // From Android O a notification shows only on an existing channel: the playback one is
        // created here if the service has not created it yet.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel("my_package_channel_1", "my_package_channel", NotificationManager.IMPORTANCE_LOW));
        }
        // The id is always 0, so each new notification replaces the previous one from this
        // service. Playback uses a different id, 1002, so the two do not collide.
        notificationManager.notify(0, builder.build());
    }
}

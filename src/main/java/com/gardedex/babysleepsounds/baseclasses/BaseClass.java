/*
 * Runs once per process before any activity or service starts, subscribing the device to a
 * messaging topic and initializing the Mobile Ads SDK.
 */
package com.gardedex.babysleepsounds.baseclasses;

import android.app.Application;

import com.google.android.gms.ads.MobileAds;
import com.google.firebase.messaging.FirebaseMessaging;

public class BaseClass extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        // Subscribe Topic
        FirebaseMessaging.getInstance().subscribeToTopic("com_gardedex_babysleepsounds");
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");

    }

}

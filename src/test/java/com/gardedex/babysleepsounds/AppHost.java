package com.gardedex.babysleepsounds;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import com.gardedex.babysleepsounds.activities.MainActivity;
import com.gardedex.babysleepsounds.service.MediaPlayerService;
import com.gardedex.babysleepsounds.utils.MyFirebaseMessagingService;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Android's part for the tests: starts the app as the manifest joins it, starts a service that
 * startService asked for, delivers pushes, and gives the media player the playback info a
 * device's decoder would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHost {

    protected Application app;
    private final List<ActivityController<MainActivity>> started = new ArrayList<>();

    @Before
    public void resetHost() {
        app = RuntimeEnvironment.getApplication();
        MainActivity.currentView = 0;
        MediaPlayerService.mediaPlayer = null;
        MediaPlayerService.mCountDownTimer = null;
        MediaPlayerService.mTimerRunning = false;
        MediaPlayerService.mTimeLeftInMillis = 0;
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    protected ActivityController<MainActivity> start() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        started.add(controller);
        idle();
        return controller;
    }

    /** Ends the test's activities, so their receivers leave the process-wide LocalBroadcastManager. */
    @After
    public void closeActivities() {
        for (ActivityController<MainActivity> controller : started) {
            controller.pause().stop().destroy();
        }
    }

    /** Presses play and, as Android would, creates and starts the service it asked for. */
    protected ServiceController<MediaPlayerService> play(MainActivity activity) {
        activity.findViewById(R.id.playBtn).performClick();
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals(MediaPlayerService.class.getName(), intent.getComponent().getClassName());
        ServiceController<MediaPlayerService> service =
                Robolectric.buildService(MediaPlayerService.class, intent).create().startCommand(0, 1);
        idle();
        return service;
    }

    /** Delivers a push as Firebase would: title, line1, line2 as the message's data. */
    protected void push(String title, String line1, String line2) {
        Intent intent = new Intent("com.google.firebase.MESSAGING_EVENT")
                .putExtra("from", "/topics/com_gardedex_babysleepsounds")
                .putExtra("title", title).putExtra("line1", line1).putExtra("line2", line2);
        Robolectric.buildService(MyFirebaseMessagingService.class, intent).create().startCommand(0, 1);
    }

    protected static void click(MainActivity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    protected static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}

/*
 * Sends pushes through AppHost.push, which runs MyFirebaseMessagingService as Firebase would, and
 * checks what each push leaves: flags in TinyDB, a posted notification, or a prompt the activity
 * shows on its next start. TinyDB uses the default shared preferences, so a value the service
 * writes is what the activity reads.
 */
package com.gardedex.babysleepsounds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.net.Uri;
import android.widget.TextView;

import com.gardedex.babysleepsounds.activities.MainActivity;
import com.gardedex.babysleepsounds.utils.Constants;
import com.gardedex.babysleepsounds.utils.TinyDB;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

public class PushTest extends AppHost {

    @Test
    public void adTitlesSetOneFlagOtherTitlesNotify() {
        TinyDB store = new TinyDB(app);
        // The other two ad flags start true, and the reads below default to the opposite value, so
        // only a stored false passes: a banner push turns the other two modes off.
        store.putBoolean(Constants.isInterstialAds, true);
        store.putBoolean(Constants.isBothAds, true);

        push("bannerads", null, null);

        assertTrue(store.getBoolean(Constants.isBannerAds, false));
        assertFalse(store.getBoolean(Constants.isInterstialAds, true));
        assertFalse(store.getBoolean(Constants.isBothAds, true));

        // A "Rate US" title posts a notification, on a channel that exists, whose tap opens a
        // market listing.
        push("Rate US", "Do you like Baby Sleep?", null);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("Rate US", posted.get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals(Uri.parse("market://details?id=com.example.sampleapp"),
                shadowOf(posted.get(0).contentIntent).getSavedIntent().getData());
        assertNotNull(manager.getNotificationChannel(posted.get(0).getChannelId()));

        // Any other title posts notification id 0, whose tap opens MainActivity.
        push("Good night", "Sleep well", null);
        Notification other = shadowOf(manager).getNotification(0);
        assertEquals("Good night", other.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(MainActivity.class.getName(),
                shadowOf(other.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void storedPromptShowsOnceOnNextStart() {
        // The prompt is stored with line1 as its message and line2 as the package the rate button
        // opens.
        push("NewAppAlertMessage", "Try our new app", "com.example.other");

        start();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertEquals("Try our new app", ((TextView) prompt.findViewById(R.id.tvAppMsg)).getText().toString());
        prompt.findViewById(R.id.tvRateNow).performClick();
        assertEquals(Uri.parse("market://details?id=com.example.other"), shadowOf(app).getNextStartedActivity().getData());
        assertFalse(prompt.isShowing());

        // getShownDialogs counts every dialog of the test, so a count of 1 after the second start
        // means the prompt was cleared after being shown.
        start();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void onlyTheFirstPromptInInitsOrderShows() {
        // Two prompts are stored; only the one checked first on start shows, and the feedback flag
        // stays set for a later start.
        push("NewVersionForThisApp", "Version 2 is out", "com.gardedex.babysleepsounds");
        push("FeedBack", null, null);

        start();

        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertEquals("Version 2 is out",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvMsg)).getText().toString());
        assertTrue(new TinyDB(app).getBoolean(Constants.FeedBack, false));
    }

    @Test
    public void noThanksKeepsTheRatePromptAway() {
        push("RatingAlert", null, "com.gardedex.babysleepsounds");
        start();
        // No thanks keeps later rating pushes from showing: the shown count stays 1 after a second
        // push and start.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvNoThanks).performClick();

        push("RatingAlert", "Rate us?", "com.gardedex.babysleepsounds");
        start();

        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void tinyDbDefaults() {
        // Missing keys give the caller's default for flags and an empty string for texts.
        TinyDB store = new TinyDB(app);
        assertFalse(store.getBoolean(Constants.RatingAlert, false));
        assertEquals("", store.getString(Constants.RateNowMessage));
    }
}

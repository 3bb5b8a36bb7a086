/*
 * Checks the path from the play button to MediaPlayerService and back: the service's static
 * player, its foreground notification, the sleep timer counting down on the main looper, and how
 * playback follows the activity's lifecycle, audio focus and back button. Time moves only through
 * idleFor on the main looper, so each countdown tick fires exactly when the test advances the
 * clock.
 */
package com.gardedex.babysleepsounds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.ImageButton;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.gardedex.babysleepsounds.activities.MainActivity;
import com.gardedex.babysleepsounds.service.MediaPlayerService;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class PlaybackTest extends AppHost {

    private NotificationManager notifications() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * getCreatedFromResId gives the drawable resource the play button shows, telling the play icon
     * from the pause icon.
     */
    private int playIcon(MainActivity activity) {
        return shadowOf(((ImageButton) activity.findViewById(R.id.playBtn)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void playStartsServiceThenPausesAndResumes() {
        MainActivity.currentView = 2;
        ActivityController<MainActivity> controller = start();
        MainActivity activity = controller.get();

        ServiceController<MediaPlayerService> service = play(activity);
        assertEquals(R.drawable.ic_pause_48dp, playIcon(activity));

        MediaPlayer player = MediaPlayerService.mediaPlayer;
        assertEquals(MediaPlayerService.songs[2], shadowOf(player).getSourceResId());
        assertTrue(player.isPlaying());
        assertTrue(player.isLooping());
        // The service posts notification 1002, and that same object is the one it passed to
        // startForeground.
        Notification note = shadowOf(notifications()).getNotification(1002);
        assertEquals("Baby Sleep", note.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("In Progress", note.extras.getString(Notification.EXTRA_TEXT));
        assertSame(note, shadowOf(service.get()).getLastForegroundNotification());

        // The label is set to 04:12 with no timer running; after pausing it reads 00:00, so
        // pausing resets the timer label.
        MainActivity.timerText.setText("04:12");
        click(activity, R.id.playBtn);
        assertFalse(player.isPlaying());
        assertEquals("00:00", text(activity, R.id.sleepTimerText));
        assertEquals(R.drawable.ic_play_arrow_24dp, playIcon(activity));

        click(activity, R.id.playBtn);
        assertTrue(player.isPlaying());
        assertEquals(R.drawable.ic_pause_48dp, playIcon(activity));

        // The recreated activity's play click only queues a start, so startId 2 is delivered by
        // hand as Android would. The service then releases the old player and starts a new one.
        controller.recreate();
        controller.get().findViewById(R.id.playBtn).performClick();
        service.startCommand(0, 2);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        assertTrue(MediaPlayerService.mediaPlayer.isPlaying());
    }

    /**
     * The timer choices are the AlertDialog's list items, picked by index.
     */
    private void pickTimer(int item) {
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        items.performItemClick(null, item, item);
        idle();
    }

    private static void advance(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    @Test
    public void sleepTimerCountsDownFadesAndPauses() {
        ActivityController<MainActivity> controller = start();
        MainActivity activity = controller.get();
        // With nothing playing, the timer refuses and shows a toast.
        click(activity, R.id.sleepTimerBtn);
        assertEquals("Play a sound first!", ShadowToast.getTextOfLatestToast());

        play(activity);
        MediaPlayer player = MediaPlayerService.mediaPlayer;
        click(activity, R.id.sleepTimerBtn);
        // Ten choices; item 1 is five minutes, shown as 05:00.
        assertEquals(10, ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getCount());
        pickTimer(1);
        assertEquals("05:00", text(activity, R.id.sleepTimerText));
        advance(Duration.ofSeconds(1));
        assertEquals("04:59", text(activity, R.id.sleepTimerText));

        // After 1 + 287 = 288 s, 12 s remain, shown as 00:12. The left volume is 12 / 30 = 0.4, so
        // over the last 30 seconds volume falls in step with the seconds left.
        advance(Duration.ofSeconds(287));
        assertEquals("00:12", text(activity, R.id.sleepTimerText));
        assertEquals(12 / 30f, shadowOf(player).getLeftVolume(), 0.001f);
        assertTrue(player.isPlaying());

        // 13 more seconds pass the 300 s mark: the player is paused and the running flag is
        // cleared.
        advance(Duration.ofSeconds(13));
        assertFalse(player.isPlaying());
        assertFalse(MediaPlayerService.mTimerRunning);

        click(activity, R.id.playBtn);
        click(activity, R.id.sleepTimerBtn);
        pickTimer(1);
        click(activity, R.id.sleepTimerBtn);
        // Item 0 cancels the running timer: a toast, the label back to 00:00, and no tick changes
        // it in the next 5 s.
        pickTimer(0);
        assertEquals("Timer off", ShadowToast.getTextOfLatestToast());
        assertEquals("00:00", text(activity, R.id.sleepTimerText));
        advance(Duration.ofSeconds(5));
        assertEquals("00:00", text(activity, R.id.sleepTimerText));

        click(activity, R.id.sleepTimerBtn);
        pickTimer(1);
        // The activity is paused while a five-minute timer runs. Resume otherwise restarts the
        // player, as playbackFollowsTheApp shows, but here it stays stopped because the timer ran
        // out during the six minutes.
        controller.pause();
        advance(Duration.ofMinutes(6));
        controller.resume();
        assertFalse(player.isPlaying());
    }

    @Test
    public void sleepTimerOverAnHourShowsHours() {
        MainActivity activity = start().get();
        play(activity);
        click(activity, R.id.sleepTimerBtn);

        // Item 9 starts at three hours, so one second later the label reads 2:59:59: past an hour
        // it uses hours without a leading zero.
        pickTimer(9);
        advance(Duration.ofSeconds(1));

        assertEquals("2:59:59", text(activity, R.id.sleepTimerText));
    }

    @Test
    public void playbackFollowsTheApp() {
        ActivityController<MainActivity> controller = start();
        MainActivity activity = controller.get();
        ServiceController<MediaPlayerService> service = play(activity);
        MediaPlayer player = MediaPlayerService.mediaPlayer;

        // Leaving the activity pauses the player and returning restarts it, but a pause chosen
        // with the play button survives pause and resume.
        controller.pause();
        assertFalse(player.isPlaying());
        controller.resume();
        assertTrue(player.isPlaying());
        click(activity, R.id.playBtn);
        controller.pause();
        controller.resume();
        assertFalse(player.isPlaying());
        click(activity, R.id.playBtn);

        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // The listener from the service's last focus request: a transient loss pauses, a regained
        // focus resumes.
        AudioManager.OnAudioFocusChangeListener focus = shadowOf(audio).getLastAudioFocusRequest().listener;
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        assertFalse(player.isPlaying());
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertTrue(player.isPlaying());

        // Back stops the service and finishes the activity.
        activity.onBackPressed();
        assertEquals(MediaPlayerService.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // Destroying the service removes its notification, clears the static player, releases the
        // old player and abandons the same focus listener it requested with.
        service.destroy();
        assertNull(shadowOf(notifications()).getNotification(1002));
        assertNull(MediaPlayerService.mediaPlayer);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        assertSame(focus, shadowOf(audio).getLastAbandonedAudioFocusListener());
    }
}

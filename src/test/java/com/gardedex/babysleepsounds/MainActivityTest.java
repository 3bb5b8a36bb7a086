/*
 * Drives MainActivity through its controls and checks what the screen, the static
 * MediaPlayerService fields, the audio manager and the started intents show afterwards. Each test
 * begins from AppHost's reset: sound index 0, no player and no timer. Clicks go through click(),
 * which idles the main looper so posted work finishes before the assertions read state. The grid
 * and settings helpers reach the dialog or popup the activity opened through Robolectric's
 * shadows.
 */
package com.gardedex.babysleepsounds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardedex.babysleepsounds.activities.MainActivity;
import com.gardedex.babysleepsounds.service.MediaPlayerService;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends AppHost {

    /**
     * Resolves a colour resource to its ARGB value, so it can be compared with a ColorDrawable's
     * colour or the status bar colour.
     */
    private int color(int res) {
        return app.getResources().getColor(res);
    }

    /**
     * The cast assumes the background ImageView holds a ColorDrawable; any other drawable type
     * makes the test fail with ClassCastException.
     */
    private int backgroundColor(MainActivity activity) {
        return ((ColorDrawable) ((ImageView) activity.findViewById(R.id.background)).getDrawable()).getColor();
    }

    @Test
    public void startShowsCurrentSoundAndStreamVolume() {
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // Volume 4 is set before start, so the seek bar's progress can only match it if the
        // activity reads the stream on creation.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 4, 0);
        // Sound index 3 is set before start, so the activity must open on the stored index and not
        // on 0.
        MainActivity.currentView = 3;

        MainActivity activity = start().get();

        // Index 3 is the sea sound, in the nature category, with its own background colour.
        assertEquals("Sea", text(activity, R.id.sound_name));
        assertEquals("Nature", text(activity, R.id.desc_name));
        assertEquals(3, ((ViewFlipper) activity.findViewById(R.id.flipper)).getDisplayedChild());
        assertEquals(color(R.color.color_sea), backgroundColor(activity));
        SeekBar volume = activity.findViewById(R.id.seekbar);
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), volume.getMax());
        assertEquals(4, volume.getProgress());
    }

    @Test
    public void browseWrapsAndSwipes() {
        MainActivity activity = start().get();

        // From index 0, previous wraps to 27, the last of the 28 sounds; next from 27 then wraps
        // back to 0.
        click(activity, R.id.prevBtn);
        assertEquals(27, MainActivity.currentView);
        assertEquals("Music Box 4", text(activity, R.id.sound_name));
        assertEquals(27, ((ViewFlipper) activity.findViewById(R.id.flipper)).getDisplayedChild());

        click(activity, R.id.nextBtn);
        assertEquals(0, MainActivity.currentView);
        assertEquals("Night", text(activity, R.id.sound_name));

        // A leftward swipe from x=300 to x=100 (200 px, with only 20 px of vertical drift) moves
        // forward one sound, 0 to 1, just as next does, and the status bar takes that sound's
        // colour.
        activity.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 400, 0));
        activity.onTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 100, 420, 0));
        assertEquals(1, MainActivity.currentView);
        assertEquals("Forest", text(activity, R.id.sound_name));
        assertEquals(color(R.color.color_forest), activity.getWindow().getStatusBarColor());
    }

    @Test
    public void nextWhilePlayingSwitchesTheTrack() {
        MainActivity activity = start().get();
        play(activity);
        MediaPlayer first = MediaPlayerService.mediaPlayer;

        // Paging while playing releases the old player, which Robolectric reports as END, and a
        // new looping player starts on the new index's track.
        click(activity, R.id.nextBtn);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());

        assertEquals(1, MainActivity.currentView);
        assertEquals("Forest", text(activity, R.id.sound_name));
        assertEquals(MediaPlayerService.songs[1], shadowOf(MediaPlayerService.mediaPlayer).getSourceResId());
        assertTrue(MediaPlayerService.mediaPlayer.isPlaying());
        assertTrue(MediaPlayerService.mediaPlayer.isLooping());

        MediaPlayer second = MediaPlayerService.mediaPlayer;
        // Previous replaces the player the same way, going back to track 0.
        click(activity, R.id.prevBtn);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(second).getState());
        assertEquals(MediaPlayerService.songs[0], shadowOf(MediaPlayerService.mediaPlayer).getSourceResId());
    }

    @Test
    public void lightsToggleAndSurvivePaging() {
        MainActivity activity = start().get();

        click(activity, R.id.lightBtn);
        assertEquals("Lights on", text(activity, R.id.lighttxt));
        assertEquals(color(R.color.color_nightmode), backgroundColor(activity));

        click(activity, R.id.lightBtn);
        assertEquals("Lights off", text(activity, R.id.lighttxt));
        assertEquals(color(R.color.color_night), backgroundColor(activity));

        // Turned on a third time, then paged: the night-mode colour overrides the forest colour,
        // so the light state outlives a change of sound.
        click(activity, R.id.lightBtn);
        click(activity, R.id.nextBtn);
        assertEquals("Forest", text(activity, R.id.sound_name));
        assertEquals("Lights on", text(activity, R.id.lighttxt));
        assertEquals(color(R.color.color_nightmode), backgroundColor(activity));
    }

    /**
     * A RecyclerView binds children only after measure and layout, so the grid is given an exact
     * 400 x 10000 size; the test then expects all 28 items as children, where getChildAt(n) is
     * item n.
     */
    private RecyclerView openGrid(MainActivity activity) {
        click(activity, R.id.showAllGrid);
        RecyclerView grid = ShadowDialog.getLatestDialog().findViewById(R.id.all_sounds_grid);
        grid.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 400, 10000);
        return grid;
    }

    @Test
    public void gridShowsAllSoundsAndPlaysTheTappedOne() {
        MainActivity activity = start().get();
        RecyclerView grid = openGrid(activity);
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(28, grid.getChildCount());
        // With no service playing, tapping a sound gives only a toast.
        grid.getChildAt(5).performClick();
        idle();
        assertEquals("Play the sound!", ShadowToast.getTextOfLatestToast());

        play(activity);
        grid = openGrid(activity);
        // The dialog is captured before the tap because the tap is expected to dismiss it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        grid.getChildAt(5).performClick();
        idle();

        // Item 5 becomes the current sound: Fire, track 5, playing, and the grid is closed.
        assertEquals(5, MainActivity.currentView);
        assertEquals("Fire", text(activity, R.id.sound_name));
        assertEquals(MediaPlayerService.songs[5], shadowOf(MediaPlayerService.mediaPlayer).getSourceResId());
        assertTrue(MediaPlayerService.mediaPlayer.isPlaying());
        assertFalse(dialog.isShowing());

        MediaPlayer paused = MediaPlayerService.mediaPlayer;
        // The play button pauses here; picking item 6 from the grid still releases the paused
        // player and starts a new one playing.
        click(activity, R.id.playBtn);
        openGrid(activity).getChildAt(6).performClick();
        idle();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(paused).getState());
        assertTrue(MediaPlayerService.mediaPlayer.isPlaying());
    }

    @Test
    public void seekBarSetsMusicVolume() {
        MainActivity activity = start().get();
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);

        ((SeekBar) activity.findViewById(R.id.seekbar)).setProgress(2);

        // setProgress called from code still changes the stream volume, so the test passes only if
        // the activity applies any progress change and not just drags by the user.
        assertEquals(2, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    /**
     * The settings button opens a PopupWindow whose content is a ListView; the position is passed
     * as the item id and the view as null.
     */
    private void pickSetting(MainActivity activity, int position) {
        click(activity, R.id.settingsBtn);
        ListView list = (ListView) shadowOf(app).getLatestPopupWindow().getContentView();
        list.performItemClick(null, position, position);
        idle();
    }

    /**
     * Share and feedback go through a chooser, whose EXTRA_INTENT is the real intent.
     * getNextStartedActivity takes each started activity off the queue, so every pick needs
     * exactly one matching read, in order.
     */
    private Intent chosen() {
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void settingsMenuItems() {
        MainActivity activity = start().get();

        // Position 0 shares a text containing the app's store page address.
        pickSetting(activity, 0);
        Intent share = chosen();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)
                .contains("https://play.google.com/store/apps/details?id=com.gardedex.babysleepsounds"));

        // Position 1 opens a mailto intent addressed to the feedback mailbox.
        pickSetting(activity, 1);
        Intent mail = chosen();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals("feedback@mail.example", mail.getData().getSchemeSpecificPart());

        // Positions 2 and 3 start a view intent directly, with no chooser: the developer page,
        // then the app's market listing.
        pickSetting(activity, 2);
        assertTrue(shadowOf(app).getNextStartedActivity().getDataString()
                .startsWith("https://play.google.com/store/apps/developer?id="));

        pickSetting(activity, 3);
        assertEquals(Uri.parse("market://details?id=com.gardedex.babysleepsounds"),
                shadowOf(app).getNextStartedActivity().getData());

        // Position 4 shows an about dialog whose message names the app.
        pickSetting(activity, 4);
        Dialog about = ShadowDialog.getLatestDialog();
        assertTrue(about.isShowing());
        TextView message = about.findViewById(android.R.id.message);
        assertTrue(message.getText().toString().contains("Baby Sleep"));
    }

    @Test
    public void bannerListenerHearsTheStandInsAnswer() {
        start();

        // The AdView's loadAd posts onAdFailedToLoad to the main looper, which start() idles; the
        // test passes only if the activity's listener logs under the "Ads Error" tag.
        assertFalse(ShadowLog.getLogsForTag("Ads Error").isEmpty());
    }
}

/*
 * Plays one looping sound as a foreground service and runs a sleep countdown that fades the sound
 * out and then pauses it. Each start command releases the shared static MediaPlayer, creates one
 * for songs[MainActivity.currentView], requests audio focus and posts the foreground notification.
 * The static timer methods read and write mTimeLeftInMillis and update MainActivity.timerText and
 * MainActivity.playPause. These fields and methods are static and shared with MainActivity, and
 * every static method dereferences mediaPlayer, so they need onCreate to have run first.
 */
package com.gardedex.babysleepsounds.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.IBinder;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.gardedex.babysleepsounds.R;
import com.gardedex.babysleepsounds.activities.MainActivity;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class MediaPlayerService extends Service implements AudioManager.OnAudioFocusChangeListener  {

    /**
     * Replaced by startStreaming on each start command, and released and set to null in onDestroy.
     */
    public static MediaPlayer mediaPlayer;
    public static CountDownTimer mCountDownTimer;
    public static boolean mTimerRunning;
    /**
     * Callers set this before startTimer as the countdown length. onTick overwrites it, so a later
     * startTimer resumes from the time that was left.
     */
    public static long mTimeLeftInMillis;


    /**
     * Indexed by MainActivity.currentView. The array has 28 entries, so a value outside 0..27
     * throws in startStreaming.
     */
    public static int[] songs = {
            R.raw.noise_night,
            R.raw.noise_forest,
            R.raw.noise_stream,
            R.raw.noise_sea,
            R.raw.noise_havy_rain,
            R.raw.noise_fire,
            R.raw.noise_heart,
            R.raw.noise_birds,
            R.raw.noise_womb,
            R.raw.noise_water_drop,

            R.raw.noise_car,
            R.raw.noise_train,
            R.raw.noise_plane,
            R.raw.noise_ship,
            R.raw.noise_car_wipers,

            R.raw.noise_hair_dryer,
            R.raw.noise_vacuum_cleaner,
            R.raw.noise_dryer,
            R.raw.noise_shower,
            R.raw.noise_clock,
            R.raw.noise_tv_noise,
            R.raw.noise_bell,
            R.raw.noise_shushing,

            R.raw.noise_musicbox_twinkle,
            R.raw.noise_musicbox1,
            R.raw.noise_musicbox2,
            R.raw.noise_musicbox3,
            R.raw.noise_musicbox4
    };

    /**
     * The playback notification's id; onDestroy cancels it.
     */
    private static final int NOTIFY_ID = 1002;

    /**
     * Set in onCreate. onDestroy checks it for null because it may run without onCreate having
     * completed.
     */
    private NotificationManager notifManager = null;


    @Override
    public void onCreate() {
        // Gives the static methods a non-null player before startStreaming releases and replaces
        // it.
        mediaPlayer = new MediaPlayer();
        notifManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startStreaming();
        // START_NOT_STICKY means the system does not recreate the service after killing it.
        return START_NOT_STICKY;
    }

    /**
     * Builds a low-importance notification that opens MainActivity when tapped, then promotes the
     * service to the foreground. Any exception is printed and swallowed, so on failure the sound
     * keeps playing without foreground status.
     */
    public void createNotification(String title, String text) {
        try {
            NotificationCompat.Builder builder;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                // The channel is created only when the lookup returns null, so the settings below
                // apply only the first time.
                NotificationChannel notificationChannel = notifManager.getNotificationChannel("my_package_channel_1");

                if (notificationChannel == null) {

                    int importance = NotificationManager.IMPORTANCE_LOW;

                    notificationChannel = new NotificationChannel("my_package_channel_1", "my_package_channel", importance);

                    notificationChannel.enableLights(true);
                    notificationChannel.setShowBadge(true);
                    notificationChannel.setImportance(NotificationManager.IMPORTANCE_LOW);

                    notificationChannel.setVibrationPattern(new long[]{1000, 1000});
                    notificationChannel.enableVibration(true);

                    notificationChannel.setLightColor(Color.GREEN);
                    notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);

                    notifManager.createNotificationChannel(notificationChannel);
                }


                builder = new NotificationCompat.Builder(this, "my_package_channel_1");

                Intent notificationIntent = new Intent(this, MainActivity.class);

                // CLEAR_TOP with SINGLE_TOP brings an existing MainActivity to the front instead
                // of stacking a new instance.
                notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

                PendingIntent pendingNotificationIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);

                builder.setContentTitle(title)
                        .setSmallIcon(R.drawable.bell_icon)
                        .setContentText(text)
                        .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE)
                        .setVibrate(new long[]{1000, 1000})
                        .setContentIntent(pendingNotificationIntent)
                        .setAutoCancel(false)
                        .setVisibility(NotificationCompat.VISIBILITY_PRIVATE);

            } else {

                // Before Android O there are no channels, so setPriority below takes the role of
                // the channel importance.
                builder = new NotificationCompat.Builder(this);

                Intent notificationIntent = new Intent(this, MainActivity.class);

                notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

                PendingIntent pendingNotificationIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);

                builder.setContentTitle(title)
                        .setSmallIcon(R.drawable.bell_icon)
                        .setContentText(text)
                        .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE)
                        .setContentIntent(pendingNotificationIntent)
                        .setAutoCancel(false)
                        .setVibrate(new long[]{1000, 1000})
                        .setVisibility(NotificationCompat.VISIBILITY_PRIVATE)
                        .setPriority(Notification.PRIORITY_LOW);
            }

            Notification notif = builder.build();

            // Posting it as the foreground notification keeps the service running while the app
            // is in the background.
            startForeground(NOTIFY_ID, notif);

        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void stopStreaming(){
        // Pauses only when the player is playing, and switches the activity's button to the play
        // icon. This needs MainActivity.playPause to be non-null.
        if (mediaPlayer.isPlaying()){
            mediaPlayer.pause();
            MainActivity.playPause.setImageResource(R.drawable.ic_play_arrow_24dp);
        }
    }

    public void startStreaming(){

        // The current player is released before it is replaced. MediaPlayer.create returns an
        // already prepared player, so start can follow directly.
        mediaPlayer.release();
        // An index outside songs throws before start or the notification is reached.
        mediaPlayer = MediaPlayer.create(getApplicationContext(), songs[MainActivity.currentView]);
        mediaPlayer.start();
        mediaPlayer.setLooping(true);
        ((AudioManager) getSystemService(AUDIO_SERVICE)).requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);

        createNotification("Baby Sleep", "In Progress");


    }


    public static void startTimer() {

        // Cancelling first means two countdowns never run at once. It also resets the volume to 1
        // and clears mTimerRunning.
        pauseTimer();

        // Ticks once per second from mTimeLeftInMillis.
        mCountDownTimer = new CountDownTimer(mTimeLeftInMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

                mTimeLeftInMillis = millisUntilFinished;
                updateCountDownText();

                // fade out during the last 30 seconds
                if (millisUntilFinished < TimeUnit.SECONDS.toMillis(30)){
                    // Whole seconds left, truncated. For example, 12500 ms gives 12, which
                    // lowerVolume turns into a volume of 0.4.
                    int timeLeft = (int) (mTimeLeftInMillis / TimeUnit.SECONDS.toMillis(1));
                    lowerVolume(timeLeft);
                }

            }

            @Override
            public void onFinish() {
                // When the countdown ends, playback pauses, stays paused when the activity returns,
                // and pauseTimer resets the volume to 1 for the next play.
                mTimerRunning = false;
                MainActivity.playingBeforePause = false;
                stopStreaming();
                pauseTimer();
            }

        }.start();

        mTimerRunning = true;

    }

    public static void lowerVolume(int timeLeft){
        // A linear fade from 0 to 1 over 30 seconds. For example, 15 seconds left gives 0.5 on
        // both channels.
        float volume = timeLeft / 30.0f;
        mediaPlayer.setVolume(volume, volume);
    }

    public static void pauseTimer() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }

        // Undoes any fade in progress, so cancelling during the last 30 seconds restores full
        // volume.
        mediaPlayer.setVolume(1,1);

        mTimerRunning = false;
    }

    public static void updateCountDownText() {

        // Integer division of whole seconds. For example, 3725000 ms is 3725 s, which shows as
        // 1:02:05; 125000 ms shows as 02:05 because the hours part is dropped when it is zero.
        int hours = (int) (mTimeLeftInMillis / 1000) / 3600;
        int minutes = (int) ((mTimeLeftInMillis / 1000) % 3600) / 60;
        int seconds = (int) (mTimeLeftInMillis / 1000) % 60;

        String timeLeftFormatted;

        if (hours > 0) {
            timeLeftFormatted = String.format(Locale.getDefault(),
                    "%d:%02d:%02d", hours, minutes, seconds);

        } else {
            timeLeftFormatted = String.format(Locale.getDefault(),
                    "%02d:%02d", minutes, seconds);
        }

        // Needs MainActivity.timerText to be non-null whenever this runs, including on every tick.
        MainActivity.timerText.setText(timeLeftFormatted);
    }



    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        // Every loss code, including transient and can-duck losses, is negative, so each loss
        // pauses rather than lowering the volume.
        if (focusChange <= 0) {
            // Focus lost, pause playback
            mediaPlayer.pause();
        } else if (focusChange > 0) {
            // Focus regained, resume playback
            mediaPlayer.start();
        }
    }

    @Override
    public void onDestroy() {

        // Removes the foreground notification posted with the same id.
        if (notifManager != null) notifManager.cancel(NOTIFY_ID);
        ((AudioManager) getSystemService(AUDIO_SERVICE)).abandonAudioFocus(this);

        if (mediaPlayer!= null){
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                stopSelf();
            }

            mediaPlayer.release();
            mediaPlayer = null;
        }

        // Cancelling the timer stops onTick and onFinish from running against the released player.
        if (mCountDownTimer != null ){
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }

        super.onDestroy();
    }
}

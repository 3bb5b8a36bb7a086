/*
 * Drives the main screen of a looping sound player: a ViewFlipper holds one page per sound, and
 * the static index currentView ties the page to entries in imagesRes, colorArr and
 * MediaPlayerService.songs. Buttons and horizontal swipes move that index. Before play is first
 * pressed (stateRest true) a move only redraws the page; afterwards it also replaces the service's
 * static MediaPlayer with the new sound. The light toggle switches the redraw between per-sound
 * colors (setBackground) and one shared night look (darkMode). A position arriving by local
 * broadcast redraws the page and restarts streaming. The sleep timer writes its duration into the
 * service's static fields. init must run before setBackground because the views must already be
 * found, and the receiver registered in onCreate is unregistered in onDestroy.
 */
package com.gardedex.babysleepsounds.activities;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.gardedex.babysleepsounds.R;
import com.gardedex.babysleepsounds.service.MediaPlayerService;
import com.gardedex.babysleepsounds.utils.Constants;
import com.gardedex.babysleepsounds.utils.TinyDB;

/**
 * One onClick handles every button by comparing the clicked view against the stored references.
 * Touches that no child view consumes reach onTouchEvent, which repeats the same next and previous
 * steps for swipes.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageButton next, previous, sleepTimer;
    /**
     * Static, so the play/pause icon can be changed without an activity reference. onClick,
     * playNext, playPrevious, startStreaming, onPause and onResume all swap its image between the
     * pause and play drawables.
     */
    public static ImageButton playPause;
    private ImageView light, settings, bg;
    private TextView sound, desc;
    private ViewFlipper viewFlipper;
    private TextView lights, showAll;
    private AudioManager audioManager;
    private SeekBar seekBarVolume;
    /**
     * Static like playPause. The pause branch of onClick and the "timer off" item of the sleep
     * timer dialog reset it to "00:00".
     */
    public static TextView timerText;
    /**
     * One image view per flipper page, bound in init to view1 through view28. Declaration order
     * differs from index order, so use the assignments in init for the index-to-view mapping.
     * setBackground and darkMode load icons into them with Glide.
     */
    ImageView tv, night, bird, forest, womb, waterdrop, stream, sea, rain, fire, heart, bell, shh, twinkle, car, train, plane, ship, dryer, vacuum, shower, carwiper, washingmc, clock, music1, music2, music3, music4;
    public static int musicResId;
    /**
     * Index 0 to 27 of the sound on screen; its Java default is 0. It indexes imagesRes, the
     * flipper children and MediaPlayerService.songs alike, so all three must keep the same order.
     * setBackground and darkMode write it through this.currentView, which is the same static
     * field.
     */
    public static int currentView;
    /**
     * Set in onPause and cleared when the sleep timer ends, so onResume restarts only a player
     * that was playing. Static so it outlives a recreated activity, like currentView.
     */
    public static boolean playingBeforePause;
    /**
     * Holds only the About dialog built in showAboutDialog.
     */
    AlertDialog dialog;
    /**
     * Holds the last streams or sleep timer dialog, whichever was built most recently. The
     * broadcast receiver dismisses whatever it refers to after a sound is picked.
     */
    AlertDialog myDialog;
    /**
     * x1 and y1 are taken on ACTION_DOWN and x2 and y2 on ACTION_UP. diffx and diffy are the up
     * point minus the down point, used to classify the swipe.
     */
    float x1 = 0, x2 = 0, y1 = 0, y2 = 0, diffx, diffy;
    /**
     * Sleep timer lengths in milliseconds, nine values: 300000 is 5 minutes, then 10, 15, 20, 30,
     * 45, 60 and 120 minutes, and the last is 3 × 3600000 = 10800000, three hours.
     * selectSleepTimer maps list item k (1 to 9) to entry k − 1, because item 0 turns the timer
     * off.
     */
    public static final int[] DURATION_VALUES = {300000, 600000, 900000, 1200000, 1800000, 2700000, 3600000, 7200000, (60 * 60 * 1000) * 3,
    };

    /**
     * The duration last chosen in the sleep timer dialog. It is copied straight into
     * MediaPlayerService.mTimeLeftInMillis.
     */
    private long START_TIME_IN_MILLIS;
    GridAdaptor adaptor;
    /**
     * Reloaded from R.array.titles every time the streams dialog opens.
     */
    private String[] titles;
    private TinyDB tinyDB;

    /**
     * lightsOn and lightsOff are always set as opposites. stateRest starts true in onCreate and
     * turns false on the first play press. Nothing in this class sets it back to true.
     */
    boolean lightsOn, lightsOff, stateRest;
    private Boolean backAd = false;

    private AdView mAdView;


    /**
     * setContentView must come before init, because init looks up every view by id. init must come
     * before setBackground, which needs those views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        // Lets the hardware volume keys adjust the music stream, the same stream the seek bar
        // controls.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        init();
        // Redraws the saved index, then shows the matching flipper page, so a recreated activity
        // opens on the sound the static index still holds.
        setBackground(currentView);
        viewFlipper.setDisplayedChild(currentView);
        initVolumeControls();

        // Receives sound positions sent under this action name. The registration must stay paired
        // with the unregister in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver,
                new IntentFilter("custom-event-name"));

        // The screen starts in light mode, and the light button first offers to turn the lights
        // off.
        lightsOn = true;
        lightsOff = false;

        // At rest until play is pressed. While true, next and previous only change pages and never
        // touch the player.
        stateRest = true;




    }

    /**
     * 28 icons in page order. imagesRes[i] is shown for flipper child i in setBackground. The
     * array length is also the wrap bound for at-rest navigation, so adding a sound means adding a
     * page, an icon, a color and a setBackground branch in the same position.
     */
    private int[] imagesRes = {R.drawable.nighticon, R.drawable.foresticon, R.drawable.streamicon, R.drawable.seaicon,
            R.drawable.rain_pngrepo_com, R.drawable.fireicon, R.drawable.hearticon, R.drawable.birdsicon,
            R.drawable.embryoicon, R.drawable.dropleticon, R.drawable.car_pngrepo_com, R.drawable.trainicon,
            R.drawable.airplane_pngrepo_com, R.drawable.shipicon, R.drawable.wipericon, R.drawable.hair_dryer_pngrepo_com,
            R.drawable.vacuum_cleaner_pngrepo_com, R.drawable.washing_machine_pngrepo_com, R.drawable.shower, R.drawable.clock_pngrepo_com
            , R.drawable.tvicon, R.drawable.bell_icon, R.drawable.newborn_mother_pngrepo_com, R.drawable.stars_pngrepo_com, R.drawable.musicbox1
            , R.drawable.musicbox2, R.drawable.musicbox3, R.drawable.musicbox4};

    /**
     * 28 background colors aligned with imagesRes and the setBackground branches; for example,
     * entry 17 is color_damla, the same color setBackground uses for index 17. Only the grid
     * adapter in showStreamsDialog receives this array.
     */
    private int[] colorArr = {R.color.color_night, R.color.color_forest, R.color.color_stream, R.color.color_sea,
            R.color.color_rain, R.color.color_fire, R.color.color_hearth, R.color.color_bird, R.color.color_womb,
            R.color.color_shhwater, R.color.color_car, R.color.color_train, R.color.color_plane,
            R.color.color_ship, R.color.color_wiper, R.color.color_dryer, R.color.color_vacum,
            R.color.color_damla, R.color.color_shower, R.color.color_clock, R.color.color_tv, R.color.color_bell,
            R.color.color_shh, R.color.color_shhrain, R.color.color_musicbox, R.color.color_musicbox, R.color.color_musicbox, R.color.color_musicbox};

    /**
     * Binds every view, wires the click listeners, may show at most one launch dialog driven by
     * stored flags, then loads the banner ad.
     */
    private void init() {
        viewFlipper = findViewById(R.id.flipper);
        next = findViewById(R.id.nextBtn);
        previous = findViewById(R.id.prevBtn);
        playPause = findViewById(R.id.playBtn);
        sleepTimer = findViewById(R.id.sleepTimerBtn);
        bg = findViewById(R.id.background);
        light = findViewById(R.id.lightBtn);
        settings = findViewById(R.id.settingsBtn);
        sound = findViewById(R.id.sound_name);
        desc = findViewById(R.id.desc_name);
        lights = findViewById(R.id.lighttxt);
        showAll = findViewById(R.id.showAllGrid);
        timerText = findViewById(R.id.sleepTimerText);
        // view1 to view28 become index 0 to 27; for example, view5 is index 4, the rain page.
        night = findViewById(R.id.view1);
        forest = findViewById(R.id.view2);
        stream = findViewById(R.id.view3);
        sea = findViewById(R.id.view4);
        rain = findViewById(R.id.view5);
        fire = findViewById(R.id.view6);
        heart = findViewById(R.id.view7);
        bird = findViewById(R.id.view8);
        womb = findViewById(R.id.view9);
        waterdrop = findViewById(R.id.view10);
        car = findViewById(R.id.view11);
        train = findViewById(R.id.view12);
        plane = findViewById(R.id.view13);
        ship = findViewById(R.id.view14);
        carwiper = findViewById(R.id.view15);
        dryer = findViewById(R.id.view16);
        vacuum = findViewById(R.id.view17);
        washingmc = findViewById(R.id.view18);
        shower = findViewById(R.id.view19);
        clock = findViewById(R.id.view20);
        tv = findViewById(R.id.view21);
        bell = findViewById(R.id.view22);
        shh = findViewById(R.id.view23);
        twinkle = findViewById(R.id.view24);
        music1 = findViewById(R.id.view25);
        music2 = findViewById(R.id.view26);
        music3 = findViewById(R.id.view27);
        music4 = findViewById(R.id.view28);

        tinyDB = new TinyDB(this);

        next.setOnClickListener(this);
        previous.setOnClickListener(this);
        light.setOnClickListener(this);
        settings.setOnClickListener(this);
        playPause.setOnClickListener(this);
        sleepTimer.setOnClickListener(this);
        showAll.setOnClickListener(this);


        // The flags are checked in a fixed order, so at most one dialog is shown per launch. Each
        // flag is cleared right after its dialog is shown, so that dialog appears once until the
        // flag is stored as true again.
        if (tinyDB.getBoolean(Constants.NewAppAlertMessage, false)) {
            newAppAlert();
            tinyDB.putBoolean(Constants.NewAppAlertMessage, false);
        } else if (tinyDB.getBoolean(Constants.NewVersoinForThisApp, false)) {
            newVersion();
            tinyDB.putBoolean(Constants.NewVersoinForThisApp, false);
        } else if (tinyDB.getBoolean(Constants.FeedBack, false)) {
            FeedBack();
            tinyDB.putBoolean(Constants.FeedBack, false);
        } else if (tinyDB.getBoolean(Constants.RatingAlert, false)) {
            Log.e("values", tinyDB.getBoolean(Constants.NewCheck, false) + " ");
            if (!tinyDB.getBoolean(Constants.NewCheck, false)) {
                RateNow();
                tinyDB.putBoolean(Constants.RatingAlert, false);
            }
        }

        // ADS

        mAdView = findViewById(R.id.adView);

        // Load an ad into the AdMob banner view.
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);



        // Set an AdListener for the AdView; only load failures are logged.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                // Code to be executed when an ad request fails.
                Log.e("Ads Error",adError.getMessage());
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdOpened() {
            }
        });



    }


    /**
     * The seek bar runs from 0 to the music stream's maximum volume and starts at the current
     * volume. setProgress is called before the listener is attached, so the initial value is not
     * written back to the stream.
     */
    private void initVolumeControls() {
        seekBarVolume = findViewById(R.id.seekbar);
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        seekBarVolume.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        seekBarVolume.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));

        seekBarVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Runs for every progress change, because fromUser is ignored; a programmatic
                // setProgress after this point would also change the system volume. A flags value
                // of 0 asks for no system volume UI.
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        // The whole dispatch is wrapped in one catch that only prints, so a branch that throws
        // partway, such as a missing player, leaves its earlier steps applied.
        try {
            if (view == next) {


                // At rest only the page moves. The index wraps with the icon count: 27 + 1 = 28
                // equals imagesRes.length, so it becomes 0. ViewFlipper's showNext wraps on its
                // own.
                if (stateRest == true) {

                    currentView++;
                    if (currentView == imagesRes.length) {
                        currentView = 0;
                    }

                    viewFlipper.showNext();
                    setBackground(currentView);

                } else if (stateRest == false) {
                    // While playing, playNext advances the index and swaps the player.
                    viewFlipper.showNext();
                    playNext();
                }
                // The page is redrawn in the current light mode. darkMode takes the index from the
                // flipper's displayed child, not from the field.
                if (lightsOff == true) {
                    darkMode();
                } else {
                    setBackground(currentView);
                }
            } else if (view == previous) {

                if (stateRest == true) {
                    // Going back from 0: the index is set to 28, then decremented after
                    // showPrevious to 27, the last page.
                    if (currentView == 0) {
                        currentView = imagesRes.length;
                    }
                    viewFlipper.showPrevious();
                    currentView--;
                    setBackground(currentView);
                } else if (stateRest == false) {
                    viewFlipper.showPrevious();
                    playPrevious();
                }
                if (lightsOff == true) {
                    darkMode();
                } else {
                    setBackground(currentView);
                }
            } else if (view == light) {
                // The icon switches to the opposite drawable, so it shows the action the next
                // press will take.
                if (lightsOn == true) {
                    light.setImageResource(R.drawable.lighton);
                    lightsOn = false;
                    lightsOff = true;
                    darkMode();
                } else {
                    light.setImageResource(R.drawable.lightoff);
                    lightsOn = true;
                    lightsOff = false;
                    setBackground(currentView);
                }

            } else if (view == playPause) {


                // The first press starts the service and leaves rest mode. The service owns
                // MediaPlayerService.mediaPlayer, which later presses use.
                if (stateRest) {
                    startService(new Intent(MainActivity.this, MediaPlayerService.class)); // start service
                    // Keeps the screen on only for API levels above 26. Nothing in this class
                    // clears the flag.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
                        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    }
                    playPause.setImageResource(R.drawable.ic_pause_48dp);
                    stateRest = false;
                } else if (MediaPlayerService.mediaPlayer.isPlaying() && stateRest == false) {
                    MediaPlayerService.mediaPlayer.pause();
                    playPause.setImageResource(R.drawable.ic_play_arrow_24dp);
                    MediaPlayerService.pauseTimer();
                    timerText.setText("00:00");
                } else if (!MediaPlayerService.mediaPlayer.isPlaying() && stateRest == false) {
                    MediaPlayerService.mediaPlayer.start();
                    playPause.setImageResource(R.drawable.ic_pause_48dp);
                }

            } else if (view == showAll) {
                showStreamsDialog();
            } else if (view == sleepTimer) {
                try {
                    // The timer list opens only while a sound plays. If this call throws, for
                    // example when the player field is null, the catch shows the same toast.
                    if (MediaPlayerService.mediaPlayer.isPlaying()) {
                        selectSleepTimer();
                    } else {
                        showToast("Play a sound first!");
                    }
                } catch (Exception e) {
                    showToast("Play a sound first!");
                }
            } else if (view == settings) {
                PopupMenu popup = new PopupMenu(MainActivity.this, settings);
                popup.getMenuInflater().inflate(R.menu.popup_menu, popup.getMenu());

                // Items one to five: share the app, email, open the developer's store page, open
                // this app's store listing, and show the About dialog. It always returns true to
                // mark the click handled.
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {

                        switch (item.getItemId()) {
                            case R.id.one:
                                getShareIntent();
                                break;
                            case R.id.two:
                                sendEmail();
                                break;
                            case R.id.three:
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer"));
                                startActivity(intent);
                                break;
                            case R.id.four:
                                // The market scheme needs an app that handles it. If none exists,
                                // startActivity throws, and the outer catch in onClick prints the
                                // error.
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.gardedex.babysleepsounds")));
                                break;

                            case R.id.five:
                                showAboutDialog();
                                break;
                        }

                        return true;
                    }
                });
                popup.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Advances the index and wraps with the length of songs rather than imagesRes; at index
     * songs.length − 1 it returns to 0. The old player is released before the field is replaced.
     * If a step throws, the index is already advanced and the error is only printed.
     */
    private void playNext() {
        try {
            currentView++;
            if (currentView == MediaPlayerService.songs.length) {
                currentView = 0;
            }

            // The old player is released, then the field is replaced by a new player created for the
            // new index. setLooping keeps the sound repeating until it is paused or stopped.
            MediaPlayerService.mediaPlayer.release();
            MediaPlayerService.mediaPlayer = MediaPlayer.create(getApplicationContext(), MediaPlayerService.songs[currentView]);
            MediaPlayerService.mediaPlayer.start();
            MediaPlayerService.mediaPlayer.setLooping(true);

            playPause.setImageResource(R.drawable.ic_pause_48dp);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void playPrevious() {
        try {
            // From 0 the index is set to songs.length and then decremented, so it lands on the
            // last song. The release happens before the decrement, and neither step depends on the
            // other.
            if (currentView == 0) {
                currentView = MediaPlayerService.songs.length;
            }

            MediaPlayerService.mediaPlayer.release();
            currentView--;
            MediaPlayerService.mediaPlayer = MediaPlayer.create(getApplicationContext(), MediaPlayerService.songs[currentView]);
            MediaPlayerService.mediaPlayer.start();
            MediaPlayerService.mediaPlayer.setLooping(true);

            playPause.setImageResource(R.drawable.ic_pause_48dp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called by the broadcast receiver after it has set currentView, so the new player is built
     * for songs[currentView]. It leaves stateRest unchanged. If the player field is null, the
     * first call throws and the receiver shows a toast instead.
     */
    public void startStreaming() {
        // A player that is playing is paused, stopped and released before its replacement is
        // created.
        if (MediaPlayerService.mediaPlayer.isPlaying()) {
            MediaPlayerService.mediaPlayer.pause();
            MediaPlayerService.mediaPlayer.stop();
            MediaPlayerService.mediaPlayer
                    .release();
            MediaPlayerService.mediaPlayer = MediaPlayer.create(getApplicationContext(), MediaPlayerService.songs[currentView]);
            MediaPlayerService.mediaPlayer.start();
            MediaPlayerService.mediaPlayer.setLooping(true);


        } else {
            // When nothing is playing, the paused player is released and a new one is created for
            // the current index. Start and looping below apply in both branches.
            MediaPlayerService.mediaPlayer.release();
            MediaPlayerService.mediaPlayer = MediaPlayer
                    .create(getApplicationContext(), MediaPlayerService.songs[currentView]);
        }
        // Both branches end here with the player started, looping, and the button showing pause.
        MediaPlayerService.mediaPlayer.start();
        MediaPlayerService.mediaPlayer.setLooping(true);
        playPause.setImageResource(R.drawable.ic_pause_48dp);

    }

    /**
     * Gives every page the same night color for the background and status bar, and loads the night
     * image into that page's view. Titles and categories match setBackground. The index comes from
     * the flipper's displayed child, which keeps the field in step with the visible page. An index
     * outside 0 to 27 changes only the label.
     */
    private void darkMode() {
        // The label shows the action the light button will take next.
        lights.setText("Lights on");
        currentView = viewFlipper.getDisplayedChild();

        if (currentView == 0) {
            bg.setImageResource(R.color.color_nightmode);
            setStatusBarColor(R.color.color_nightmode);
            Glide.with(getApplicationContext()).load(R.drawable.nightmode).into(night);
            sound.setText(R.string.night_stream_title);
            desc.setText("Nature");
        }

        if (currentView == 1) {
            bg.setImageResource(R.color.color_nightmode);
            setStatusBarColor(R.color.color_nightmode);
            Glide.with(getApplicationContext()).load(R.drawable.nightmode).into(forest);
            sound.setText(R.string.forest_stream_title);
            desc.setText("Nature");
        }
        if (currentView == 2) {
            bg.setImageResource(R.color.color_nightmode);
            setStatusBarColor(R.color.color_nightmode);
            Glide.with(getApplicationContext()).load(R.drawable.nightmode).into(stream);
            sound.setText(R.string.stream_stream_title);
            desc.setText("Nature");
        }
        if (currentView == 3) {
            bg.setImageResource(R.color.color_nightmode);
            setStatusBarColor(R.color.color_nightmode);
            Glide.with(getApplicationContext()).load(R.drawable.nightmode).into(sea);
            sound.setText(R.string.sea_stream_title);
            desc.setText("Nature");
        }
        if (currentView == 4) {
            bg.setImageResource(R.color.color_nightmode);
            setStatusBarColor(R.color.color_nightmode);
            Glide.with(getApplicationContext()).load(R.drawable.nightmode).into(rain);
            sound.setText(R.string.rain_stream_title);
            desc.setText("Nature");
        }

        if (currentView == 5) {
            bg.setImageResource(R.color.color_nightmode);
            setStatusBarColor(R.color.color_nightmode);
            Glide.with(getApplicationContext()).load(R.drawable.nightmode).into(fire);
            sound.setText(R.string.fire_stream_title);
            desc.setText("Nature");
        }

        if (currentView == 6) {
            bg.setImageResource(R.color.color_nightmode);
            setStatusBarColor(R.color.color_nightmode);
            Glide.with(getApplicationContext()).load(R.drawable.nightmode).into(heart);
            sound.setText(R.string.hearth_stream_title);
            desc.setText("Nature");
        }

        if (currentView == 7) {
            bg.setImageResource(R.color.color_nightmode);
            setStatusBarColor(R.color.color_nightmode);
            Glide.with(getApplicationContext()).load(R.drawable.nightmode).into(bird);
            sound.setText(R.string.bird_stream_title);
            desc.setText("Nature");
        }

        if (currentView == 8) {
            bg.setImageResource(R.color.color_nightmode);
            setStatusBarColor(R.color.color_nightmode);
            Glide.with(getApplicationContext()).load(R.drawable.nightmode).into(womb);
            sound.setText(R.string.womb_stream_title);
            desc.setText("White Noise");
        }

        if (currentView == 9) {
            bg.setImageResource(R.color.color_nightmode);
            setStatusBarColor(R.color.color_nightmode);
            Glide.with(getApplicationContext()).load(R.drawable.nightmode).into(waterdrop);
            sound.setText("Water Drops");
            desc.setText("Nature");
        }

        if (currentView == 10) {
            bg.setImageResource(R.color.color_nightmode);
            setStatusBarColor(R.color.color_nightmode);
            Glide.with(getApplicationContext()).load(R.drawable.nightmode).into(car);
            sound.setText(R.string.car_stream_title);
            desc.setText("Transport");
        }

        if (currentView == 11) {
            bg.setImageResource(R.color.color_nightmode);
            setStatusBarColor(R.color.color_nightmode);
            Glide.with(getApplicationContext()).load(R.drawable.nightmode).into(train);
            sound.setText(R.string.train_stream_title);
            desc.setText("Transport");
        }

        if (currentView == 12) {
            bg.setImageResource(R.color.color_nightmode);
            setStatusBarColor(R.color.color_nightmode);
            Glide.with(getApplicationContext()).load(R.drawable.nightmode).into(plane);
            sound.setText(R.string.plane_stream_title);
            desc.setText("Transport");
        }
        if (currentView == 13) {
            bg.setImageResource(R.color.color_nightmode);
            setStatusBarColor(R.color.color_nightmode);
            Glide.with(getApplicationContext()).load(R.drawable.nightmode).into(ship);
            sound.setText(R.string.ship_stream_title);
            desc.setText("Transport");
        }
        if (currentView == 14) {
            bg.setImageResource(R.color.color_nightmode);
            setStatusBarColor(R.color.color_nightmode);
            Glide.with(getApplicationContext()).load(R.drawable.nightmode).into(carwiper);
            sound.setText(R.string.wiper_stream_title);
            desc.setText("Transport");
        }

        if (currentView == 15) {
            bg.setImageResource(R.color.color_nightmode);
            setStatusBarColor(R.color.color_nightmode);
            Glide.with(getApplicationContext()).load(R.drawable.nightmode).into(dryer);
            sound.setText(R.string.hairdryer_stream_title);
            desc.setText("Household");
        }

        if (currentView == 16) {
            bg.setImageResource(R.color.color_nightmode);
            setStatusBarColor(R.color.color_nightmode);
            Glide.with(getApplicationContext()).load(R.drawable.nightmode).into(vacuum);
            sound.setText(R.string.vacuum_stream_title);
            desc.setText("Household");
        }

        if (currentView == 17) {
            bg.setImageResource(R.color.color_nightmode);
            setStatusBarColor(R.color.color_nightmode);
            Glide.with(getApplicationContext()).load(R.drawable.nightmode).into(washingmc);
            sound.setText("Clothes Washer");
            desc.setText("Household");
        }
        if (currentView == 18) {
            bg.setImageResource(R.color.color_nightmode);
            setStatusBarColor(R.color.color_nightmode);
            Glide.with(getApplicationContext()).load(R.drawable.nightmode).into(shower);
            sound.setText(R.string.shower_stream_title);
            desc.setText("Household");
        }
        if (currentView == 19) {
            bg.setImageResource(R.color.color_nightmode);
            setStatusBarColor(R.color.color_nightmode);
            Glide.with(getApplicationContext()).load(R.drawable.nightmode).into(clock);
            sound.setText(R.string.clock_stream_title);
            desc.setText("Household");
        }

        if (currentView == 20) {
            bg.setImageResource(R.color.color_nightmode);
            setStatusBarColor(R.color.color_nightmode);
            Glide.with(getApplicationContext()).load(R.drawable.nightmode).into(tv);

            sound.setText(R.string.tv_stream_title);
            desc.setText("Household");
        }

        if (currentView == 21) {
            bg.setImageResource(R.color.color_nightmode);
            setStatusBarColor(R.color.color_nightmode);
            Glide.with(getApplicationContext()).load(R.drawable.nightmode).into(bell);
            sound.setText(R.string.bell_stream_title);
            desc.setText("Household");
        }

        if (currentView == 22) {
            bg.setImageResource(R.color.color_nightmode);
            setStatusBarColor(R.color.color_nightmode);
            Glide.with(getApplicationContext()).load(R.drawable.nightmode).into(shh);
            sound.setText(R.string.shh_stream_title);
            desc.setText("White Noise");
        }

        if (currentView == 23) {
            bg.setImageResource(R.color.color_nightmode);
            setStatusBarColor(R.color.color_nightmode);
            Glide.with(getApplicationContext()).load(R.drawable.nightmode).into(twinkle);
            sound.setText(R.string.twinkle_stream_title);
            desc.setText(R.string.musicbox_desc);

        }

        if (currentView == 24) {
            bg.setImageResource(R.color.color_nightmode);
            setStatusBarColor(R.color.color_nightmode);
            Glide.with(getApplicationContext()).load(R.drawable.nightmode).into(music1);
            sound.setText(R.string.musicbox_stream_title);
            desc.setText(R.string.musicbox_desc);
        }

        if (currentView == 25) {
            bg.setImageResource(R.color.color_nightmode);
            setStatusBarColor(R.color.color_nightmode);
            Glide.with(getApplicationContext()).load(R.drawable.nightmode).into(music2);
            sound.setText(R.string.musicbox_stream_title2);
            desc.setText(R.string.musicbox_desc);
        }
        if (currentView == 26) {
            bg.setImageResource(R.color.color_nightmode);
            setStatusBarColor(R.color.color_nightmode);
            Glide.with(getApplicationContext()).load(R.drawable.nightmode).into(music3);
            sound.setText(R.string.musicbox_stream_title3);
            desc.setText(R.string.musicbox_desc);
        }
        if (currentView == 27) {
            bg.setImageResource(R.color.color_nightmode);
            setStatusBarColor(R.color.color_nightmode);
            Glide.with(getApplicationContext()).load(R.drawable.nightmode).into(music4);
            sound.setText(R.string.musicbox_stream_title4);
            desc.setText(R.string.musicbox_desc);
        }
    }

    /**
     * Takes a color resource id, not a color value, and resolves it through the resources. It acts
     * only on Lollipop and later. The system-bar-backgrounds flag is needed for setStatusBarColor
     * to have any effect.
     */
    private void setStatusBarColor(int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();

            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(color));
        }
    }

    /**
     * The argument decides the page: the value read from the flipper is replaced at once by the
     * parameter. For example, setBackground(3) paints color_sea, loads imagesRes[3] into the sea
     * view and sets the sea title with category "Nature". An index outside 0 to 27 matches no
     * branch, so only the label and the field change.
     */
    public void setBackground(int currentView) {
        lights.setText("Lights off");
        this.currentView = viewFlipper.getDisplayedChild();
        this.currentView = currentView;

        if (this.currentView == 0) {
            bg.setImageResource(R.color.color_night);
            setStatusBarColor(R.color.color_night);
            Glide.with(getApplicationContext()).load(imagesRes[this.currentView]).into(night);
            sound.setText(R.string.night_stream_title);
            desc.setText("Nature");


        }

        if (this.currentView == 1) {
            bg.setImageResource(R.color.color_forest);
            setStatusBarColor(R.color.color_forest);
            Glide.with(getApplicationContext()).load(imagesRes[this.currentView]).into(forest);
            sound.setText(R.string.forest_stream_title);
            desc.setText("Nature");


        }
        if (this.currentView == 2) {
            bg.setImageResource(R.color.color_stream);
            setStatusBarColor(R.color.color_stream);
            Glide.with(getApplicationContext()).load(imagesRes[this.currentView]).into(stream);
            sound.setText(R.string.stream_stream_title);
            desc.setText("Nature");
        }
        if (this.currentView == 3) {
            bg.setImageResource(R.color.color_sea);
            setStatusBarColor(R.color.color_sea);
            Glide.with(getApplicationContext()).load(imagesRes[this.currentView]).into(sea);
            sound.setText(R.string.sea_stream_title);
            desc.setText("Nature");
        }
        if (this.currentView == 4) {
            bg.setImageResource(R.color.color_rain);
            setStatusBarColor(R.color.color_rain);
            Glide.with(getApplicationContext()).load(imagesRes[this.currentView]).into(rain);
            sound.setText(R.string.rain_stream_title);
            desc.setText("Nature");
        }
        if (this.currentView == 5) {
            bg.setImageResource(R.color.color_fire);
            setStatusBarColor(R.color.color_fire);
            Glide.with(getApplicationContext()).load(imagesRes[this.currentView]).into(fire);
            sound.setText(R.string.fire_stream_title);
            desc.setText("Nature");
        }
        if (this.currentView == 6) {
            bg.setImageResource(R.color.color_hearth);
            setStatusBarColor(R.color.color_hearth);
            Glide.with(getApplicationContext()).load(imagesRes[this.currentView]).into(heart);
            sound.setText(R.string.hearth_stream_title);
            desc.setText("Nature");
        }
        if (this.currentView == 7) {
            bg.setImageResource(R.color.color_bird);
            setStatusBarColor(R.color.color_bird);
            Glide.with(getApplicationContext()).load(imagesRes[this.currentView]).into(bird);
            sound.setText(R.string.bird_stream_title);
            desc.setText("Nature");
        }
        if (this.currentView == 8) {
            bg.setImageResource(R.color.color_womb);
            setStatusBarColor(R.color.color_womb);
            Glide.with(getApplicationContext()).load(imagesRes[this.currentView]).into(womb);
            sound.setText(R.string.womb_stream_title);
            desc.setText("White Noise");
        }
        if (this.currentView == 9) {
            bg.setImageResource(R.color.color_shhwater);
            setStatusBarColor(R.color.color_shhwater);
            Glide.with(getApplicationContext()).load(imagesRes[this.currentView]).into(waterdrop);
            sound.setText("Water Drops");
            desc.setText("Nature");
        }

        if (this.currentView == 10) {
            bg.setImageResource(R.color.color_car);
            setStatusBarColor(R.color.color_car);
            Glide.with(getApplicationContext()).load(imagesRes[this.currentView]).into(car);
            sound.setText(R.string.car_stream_title);
            desc.setText("Transport");
        }

        if (this.currentView == 11) {
            bg.setImageResource(R.color.color_train);
            setStatusBarColor(R.color.color_train);
            Glide.with(getApplicationContext()).load(imagesRes[this.currentView]).into(train);
            sound.setText(R.string.train_stream_title);
            desc.setText("Transport");
        }

        if (this.currentView == 12) {
            bg.setImageResource(R.color.color_plane);
            setStatusBarColor(R.color.color_plane);
            Glide.with(getApplicationContext()).load(imagesRes[this.currentView]).into(plane);
            sound.setText(R.string.plane_stream_title);
            desc.setText("Transport");
        }
        if (this.currentView == 13) {
            bg.setImageResource(R.color.color_ship);
            setStatusBarColor(R.color.color_ship);
            Glide.with(getApplicationContext()).load(imagesRes[this.currentView]).into(ship);
            sound.setText(R.string.ship_stream_title);
            desc.setText("Transport");
        }
        if (this.currentView == 14) {
            bg.setImageResource(R.color.color_wiper);
            setStatusBarColor(R.color.color_wiper);
            Glide.with(getApplicationContext()).load(imagesRes[this.currentView]).into(carwiper);
            sound.setText(R.string.wiper_stream_title);
            desc.setText("Transport");
        }

        if (this.currentView == 15) {
            bg.setImageResource(R.color.color_dryer);
            setStatusBarColor(R.color.color_dryer);
            Glide.with(getApplicationContext()).load(imagesRes[this.currentView]).into(dryer);
            sound.setText(R.string.hairdryer_stream_title);
            desc.setText("Household");
        }

        if (this.currentView == 16) {
            bg.setImageResource(R.color.color_vacum);
            setStatusBarColor(R.color.color_vacum);
            Glide.with(getApplicationContext()).load(imagesRes[this.currentView]).into(vacuum);
            sound.setText(R.string.vacuum_stream_title);
            desc.setText("Household");
        }

        if (this.currentView == 17) {
            bg.setImageResource(R.color.color_damla);
            setStatusBarColor(R.color.color_damla);
            Glide.with(getApplicationContext()).load(imagesRes[this.currentView]).into(washingmc);
            sound.setText("Clothes Washer");
            desc.setText("Household");
        }
        if (this.currentView == 18) {
            bg.setImageResource(R.color.color_shower);
            setStatusBarColor(R.color.color_shower);
            Glide.with(getApplicationContext()).load(imagesRes[this.currentView]).into(shower);
            sound.setText(R.string.shower_stream_title);
            desc.setText("Household");
        }
        if (this.currentView == 19) {
            bg.setImageResource(R.color.color_clock);
            setStatusBarColor(R.color.color_clock);
            Glide.with(getApplicationContext()).load(imagesRes[this.currentView]).into(clock);
            sound.setText(R.string.clock_stream_title);
            desc.setText("Household");
        }
        if (this.currentView == 20) {
            bg.setImageResource(R.color.color_tv);
            setStatusBarColor(R.color.color_tv);
            Glide.with(getApplicationContext()).load(imagesRes[this.currentView]).into(tv);
            sound.setText(R.string.tv_stream_title);
            desc.setText("Household");
        }
        if (this.currentView == 21) {
            bg.setImageResource(R.color.color_bell);
            setStatusBarColor(R.color.color_bell);
            Glide.with(getApplicationContext()).load(imagesRes[this.currentView]).into(bell);
            sound.setText(R.string.bell_stream_title);
            desc.setText("Household");
        }
        if (this.currentView == 22) {
            bg.setImageResource(R.color.color_shh);
            setStatusBarColor(R.color.color_shh);
            Glide.with(getApplicationContext()).load(imagesRes[this.currentView]).into(shh);
            sound.setText(R.string.shh_stream_title);
            desc.setText("White Noise");
        }

        if (this.currentView == 23) {
            bg.setImageResource(R.color.color_shhrain);
            setStatusBarColor(R.color.color_shhrain);
            Glide.with(getApplicationContext()).load(imagesRes[this.currentView]).into(twinkle);
            sound.setText(R.string.twinkle_stream_title);
            desc.setText(R.string.musicbox_desc);
        }

        if (this.currentView == 24) {
            bg.setImageResource(R.color.color_musicbox);
            setStatusBarColor(R.color.color_musicbox);
            Glide.with(getApplicationContext()).load(imagesRes[this.currentView]).into(music1);
            sound.setText(R.string.musicbox_stream_title);
            desc.setText(R.string.musicbox_desc);
        }

        if (this.currentView == 25) {
            bg.setImageResource(R.color.color_musicbox);
            setStatusBarColor(R.color.color_musicbox);
            Glide.with(getApplicationContext()).load(imagesRes[this.currentView]).into(music2);
            sound.setText(R.string.musicbox_stream_title2);
            desc.setText(R.string.musicbox_desc);
        }

        if (this.currentView == 26) {
            bg.setImageResource(R.color.color_musicbox);
            setStatusBarColor(R.color.color_musicbox);
            Glide.with(getApplicationContext()).load(imagesRes[this.currentView]).into(music3);
            sound.setText(R.string.musicbox_stream_title3);
            desc.setText(R.string.musicbox_desc);
        }

        if (this.currentView == 27) {
            bg.setImageResource(R.color.color_musicbox);
            setStatusBarColor(R.color.color_musicbox);
            Glide.with(getApplicationContext()).load(imagesRes[this.currentView]).into(music4);
            sound.setText(R.string.musicbox_stream_title4);
            desc.setText(R.string.musicbox_desc);
        }


    }

    /**
     * Builds a two-column grid dialog of all sounds. The titles, icons and colors are passed side
     * by side to the adapter, with imagesRes and colorArr aligned by index. If the grid view is
     * missing, the dialog still opens, but empty.
     */
    public void showStreamsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        View view = getLayoutInflater().inflate(R.layout.dialog_sounds, null);
        builder.setView(view);

        titles = getResources().getStringArray(R.array.titles);

        RecyclerView gridList = view.findViewById(R.id.all_sounds_grid);
        if (gridList != null) {
            gridList.setLayoutManager(new GridLayoutManager(this, 2));
            adaptor = new GridAdaptor(titles, imagesRes, colorArr, MainActivity.this);
            gridList.setAdapter(adaptor);
        }

        // Stored in myDialog so the broadcast receiver can close it once a sound is chosen.
        myDialog = builder.create();
        myDialog.show();

    }


    /**
     * Opens a list from R.array.sleep_timer. Item 0 turns the timer off; item k writes
     * DURATION_VALUES[k − 1] into the service's remaining time and then starts the service timer.
     * For example, item 5 gives index 4, 1800000 ms, 30 minutes. Each case catches its own failure
     * and shows the same toast.
     */
    private void selectSleepTimer() {
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
        builder.setCancelable(true);
        builder.setTitle(R.string.sleep_timer_title)
                .setItems(R.array.sleep_timer, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The 'which' argument contains the index position
                        // of the selected item
                        switch (which) {
                            // Pauses the service timer and resets the shown time; the player keeps
                            // running.
                            case 0:
                                try {
                                    showToast("Timer off");
                                    MediaPlayerService.pauseTimer();
                                    timerText.setText("00:00");
                                } catch (Exception e) {
                                    showToast("Play a sound first!");
                                }
                                break;
                            // DURATION_VALUES[0] is 300000 ms, 5 minutes. The remaining time is
                            // written to the service's static field before startTimer is called.
                            case 1:
                                try {
                                    START_TIME_IN_MILLIS = DURATION_VALUES[0];
                                    MediaPlayerService.mTimeLeftInMillis = START_TIME_IN_MILLIS;
                                    MediaPlayerService.startTimer();
                                } catch (Exception e) {
                                    showToast("Play a sound first!");
                                }
                                break;
                            case 2:
                                try {
                                    START_TIME_IN_MILLIS = DURATION_VALUES[1];
                                    MediaPlayerService.mTimeLeftInMillis = START_TIME_IN_MILLIS;
                                    MediaPlayerService.startTimer();
                                } catch (Exception e) {
                                    showToast("Play a sound first!");
                                }
                                break;
                            case 3:
                                try {
                                    START_TIME_IN_MILLIS = DURATION_VALUES[2];
                                    MediaPlayerService.mTimeLeftInMillis = START_TIME_IN_MILLIS;
                                    MediaPlayerService.startTimer();
                                } catch (Exception e) {
                                    showToast("Play a sound first!");
                                }
                                break;
                            case 4:
                                try {
                                    START_TIME_IN_MILLIS = DURATION_VALUES[3];
                                    MediaPlayerService.mTimeLeftInMillis = START_TIME_IN_MILLIS;
                                    MediaPlayerService.startTimer();
                                } catch (Exception e) {
                                    showToast("Play a sound first!");
                                }
                                break;
                            case 5:
                                try {
                                    START_TIME_IN_MILLIS = DURATION_VALUES[4];
                                    MediaPlayerService.mTimeLeftInMillis = START_TIME_IN_MILLIS;
                                    MediaPlayerService.startTimer();
                                } catch (Exception e) {
                                    showToast("Play a sound first!");
                                }
                                break;
                            case 6:
                                try {
                                    START_TIME_IN_MILLIS = DURATION_VALUES[5];
                                    MediaPlayerService.mTimeLeftInMillis = START_TIME_IN_MILLIS;
                                    MediaPlayerService.startTimer();
                                } catch (Exception e) {
                                    showToast("Play a sound first!");
                                }
                                break;
                            case 7:
                                try {
                                    START_TIME_IN_MILLIS = DURATION_VALUES[6];
                                    MediaPlayerService.mTimeLeftInMillis = START_TIME_IN_MILLIS;
                                    MediaPlayerService.startTimer();
                                } catch (Exception e) {
                                    showToast("Play a sound first!");
                                }
                                break;

                            case 8:
                                try {
                                    START_TIME_IN_MILLIS = DURATION_VALUES[7];
                                    MediaPlayerService.mTimeLeftInMillis = START_TIME_IN_MILLIS;
                                    MediaPlayerService.startTimer();
                                } catch (Exception e) {
                                    showToast("Play a sound first!");
                                }
                                break;
                            // The last entry is 3 × 3600000 = 10800000 ms, three hours.
                            case 9:
                                try {
                                    START_TIME_IN_MILLIS = DURATION_VALUES[8];
                                    MediaPlayerService.mTimeLeftInMillis = START_TIME_IN_MILLIS;
                                    MediaPlayerService.startTimer();
                                } catch (Exception e) {
                                    showToast("Play a sound first!");
                                }
                                break;

                        }
                    }
                });
        // This replaces myDialog's reference, so a later dismiss in the receiver targets this
        // dialog if it was the last one built.
        myDialog = builder.create();
        myDialog.show();

    }

    /**
     * Turns a position from the "message" extra, which defaults to 0 when absent, into a page
     * change and a new player. For example, position 5 shows page 5, paints the fire colors, sets
     * currentView to 5 and starts songs[5] looping.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Get extra data included in the Intent
            int position = intent.getIntExtra("message", 0);
            Log.d("receiver", "Got message: " + String.valueOf(position));
            // The page is set first because darkMode reads the index from the displayed child.
            // setBackground takes the position directly. Either path leaves currentView equal to
            // the shown page before startStreaming uses it.
            viewFlipper.setDisplayedChild(position);
            if (!lightsOff) {
                setBackground(position);
            } else {
                darkMode();
            }

            try {
                startStreaming();
            } catch (Exception e) {
                showToast("Play the sound!");
            }

            // Closes the grid or timer dialog. If myDialog is still null, the call throws and the
            // error is only printed.
            try {
                myDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    public void showToast(String s) {
        Toast.makeText(MainActivity.this, s, Toast.LENGTH_SHORT).show();
    }


    /**
     * Shares a plain-text message containing this package's store link through a chooser, with a
     * fixed subject.
     */
    private void getShareIntent() {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Baby Sleep");
        String shareMessage = "\nFind the best app for your babies sound sleep here. \n\n";
        shareMessage = shareMessage + "https://play.google.com/store/apps/details?id=" + "com.gardedex.babysleepsounds" + "\n\n";
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
        startActivity(Intent.createChooser(sharingIntent, "choose one"));
    }

    /**
     * Builds a SENDTO intent whose scheme and address come from string resources, with a subject
     * from resources, and opens it through a chooser with a resource title.
     */
    private void sendEmail() {
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO,
                Uri.fromParts(getString(R.string.email_intent_type), getString(R.string.dev_email_address), null));
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.email_subject));

        String chooserTitle = getString(R.string.email_intent_title);

        Intent chosenEmailIntent = Intent.createChooser(emailIntent, chooserTitle);

        startActivity(chosenEmailIntent);
    }

    /**
     * The message is HTML from a string resource, turned into styled text with the one-argument
     * Html.fromHtml. The dialog is kept in the dialog field.
     */
    private void showAboutDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
        builder.setCancelable(true);
        builder.setTitle("About Baby Sleep");
        builder.setMessage(Html.fromHtml(getResources().getString(R.string.about_message)));
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        dialog = builder.create();
        dialog.show();
    }

    /**
     * Receives only touches that no view under the activity consumed. A swipe counts as horizontal
     * when |diffy| < |diffx|. For example, down at (100, 200) and up at (300, 220) gives diffx 200
     * and diffy 20, so a right swipe goes back. A swipe with |diffx| equal to |diffy| triggers
     * nothing.
     */
    @Override
    public boolean onTouchEvent(MotionEvent touchEvent) {
        switch (touchEvent.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                x1 = touchEvent.getX();
                y1 = touchEvent.getY();
                break;

            case MotionEvent.ACTION_UP:
                x2 = touchEvent.getX();
                y2 = touchEvent.getY();

                diffx = x2 - x1;
                diffy = y2 - y1;

                // swipe right - go back
                if (x1 < x2 && Math.abs(diffy) < Math.abs(diffx)) {

                    // This is the same step sequence as the previous button in onClick, with the
                    // same wrap from 0 to the last page.
                    if (stateRest == true) {
                        if (currentView == 0) {
                            currentView = imagesRes.length;
                        }
                        viewFlipper.showPrevious();
                        currentView--;
                        setBackground(currentView);
                    } else if (stateRest == false) {
                        viewFlipper.showPrevious();
                        playPrevious();
                    }
                    if (lightsOff == true) {
                        darkMode();
                    } else {
                        setBackground(currentView);
                    }
                }

                // swipe left - go forward
                if (x2 < x1 && Math.abs(diffy) < Math.abs(diffx)) {

                    // This is the same step sequence as the next button in onClick, with the same
                    // wrap to 0.
                    if (stateRest == true) {

                        currentView++;
                        if (currentView == imagesRes.length) {
                            currentView = 0;
                        }

                        viewFlipper.showNext();
                        setBackground(currentView);

                    } else if (stateRest == false) {
                        viewFlipper.showNext();
                        playNext();
                    }
                    if (lightsOff == true) {
                        darkMode();
                    } else {
                        setBackground(currentView);
                    }

                }

                if (y1 < y2) {
                    if (Math.abs(diffx) < Math.abs(diffy)) {

                    }
                }

                // swipe up - show all sounds
                if (y2 < y1) {
                    if (Math.abs(diffx) < Math.abs(diffy)) {
                        showStreamsDialog();
                    }
                }
        }

        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Above API 26 only, the player follows the activity: it is paused when the activity
        // leaves the foreground, and whether it was playing is kept for onResume.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
            if (MediaPlayerService.mediaPlayer != null) {
                // Recorded before pausing, because isPlaying always reports false once the player
                // is paused.
                playingBeforePause = MediaPlayerService.mediaPlayer.isPlaying();
                MediaPlayerService.mediaPlayer.pause();
                playPause.setImageResource(R.drawable.ic_play_arrow_24dp);
            }
        }

    }


    @Override
    protected void onResume() {
        super.onResume();

        // Also above API 26 only: the player is started on return if it was playing when the
        // activity left, and the button shows pause.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {

            // The null check skips the resume when the service has not created a player.
            if (MediaPlayerService.mediaPlayer != null && playingBeforePause) {
                MediaPlayerService.mediaPlayer.start();
                playPause.setImageResource(R.drawable.ic_pause_48dp);
            }
        }

    }


    /**
     * Back stops the service, ending playback, and finishes every activity in this task instead of
     * the default back step.
     */
    @Override
    public void onBackPressed() {
        stopService(new Intent(MainActivity.this, MediaPlayerService.class));

        finishAffinity();

    }


    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy so a destroyed instance no longer receives
        // positions.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        super.onDestroy();
    }


    /**
     * Shows a full-width, untitled custom dialog. The message text comes from TinyDB under
     * NewAppMessage, and the install button opens the store listing whose id is stored under
     * NewVersionUrl. The local dialog shadows the dialog field, so the About dialog reference is
     * untouched.
     */
    public void newAppAlert() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_new_app_alert);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        TextView decline = dialog.findViewById(R.id.tvRemLater);
        TextView install = dialog.findViewById(R.id.tvRateNow);
        TextView msg = dialog.findViewById(R.id.tvAppMsg);
        msg.setText(tinyDB.getString(Constants.NewAppMessage));

        decline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

            }
        });

        install.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://details?id=" +
                        (tinyDB.getString(Constants.NewVersionUrl))));
                startActivity(intent);

                dialog.dismiss();
            }
        });

        dialog.show();

    }


    /**
     * Same shape as newAppAlert but with the new-version layout. It reads the same NewAppMessage
     * and NewVersionUrl keys, so both dialogs show whatever those keys currently hold.
     */
    public void newVersion() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_new_version);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        TextView decline = dialog.findViewById(R.id.tvRemLater);
        TextView install = dialog.findViewById(R.id.tvRateNow);
        TextView msg = dialog.findViewById(R.id.tvMsg);
        msg.setText(tinyDB.getString(Constants.NewAppMessage));

        decline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

            }
        });

        install.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://details?id=" +
                        (tinyDB.getString(Constants.NewVersionUrl))));
                startActivity(intent);

                dialog.dismiss();
            }
        });

        dialog.show();

    }

    /**
     * The decline button only closes the dialog. The other button opens a mail chooser with a
     * fixed subject and body, then closes the dialog.
     */
    public void FeedBack() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_feedback);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        TextView decline = dialog.findViewById(R.id.tvRemLater);
        TextView install = dialog.findViewById(R.id.tvRateNow);

        decline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

            }
        });

        install.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:feedback@mail.example"));
                i.putExtra(Intent.EXTRA_SUBJECT, "Spanish Translator FeedBack");
                i.putExtra(Intent.EXTRA_TEXT, "Write Your ValueAble FeedBack.");
                startActivity(Intent.createChooser(i, "Send Email"));

                dialog.dismiss();
            }
        });

        dialog.show();

    }

    /**
     * Has three buttons. Later only closes the dialog, and because init already cleared
     * RatingAlert, the dialog returns only when that flag is stored as true again. No thanks and
     * rate both set NewCheck, which init checks to suppress every later rating dialog. Rate also
     * opens the store listing whose id is stored under RateNowUrl.
     */
    public void RateNow() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog_rate);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        TextView decline = dialog.findViewById(R.id.tvRemLater);
        TextView remove = dialog.findViewById(R.id.tvNoThanks);
        TextView install = dialog.findViewById(R.id.tvRateNow);
        TextView msg = dialog.findViewById(R.id.tvMsg);
        msg.setText(tinyDB.getString(Constants.RateNowMessage));

        decline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

            }
        });

        remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tinyDB.putBoolean(Constants.NewCheck, true);

                dialog.dismiss();
            }
        });

        install.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://details?id=" +
                        (tinyDB.getString(Constants.RateNowUrl))));
                startActivity(intent);

                tinyDB.putBoolean(Constants.NewCheck, true);

                dialog.dismiss();
            }
        });

        dialog.show();

    }


}

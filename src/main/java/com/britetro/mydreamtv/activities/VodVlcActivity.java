/*
 * Plays one video from a link passed in the intent through libVLC, with a control bar, seek bar,
 * title, background image and a clock. onCreate builds LibVLC and the MediaPlayer, then
 * readIntentExtras loads the name, image, link and type extras and hands off to startPlayback,
 * which sets the media, starts playback and wires the seek bar, root click and video views. The
 * type picks the seek rules: "onDemand" uses a fixed 23-hour length and 2-minute skips, any other
 * type uses the player's length and 10-second skips. Controls hide 8 seconds after the last key or
 * click, and the lifecycle methods pause, stop, detach and release the player.
 */
package com.britetro.mydreamtv.activities;

import android.annotation.TargetApi;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateFormat;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.britetro.mydreamtv.R;

import dagger.android.AndroidInjection;

import java.net.CookieHandler;
import java.net.CookiePolicy;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.Media;
import org.videolan.libvlc.MediaPlayer;
import org.videolan.libvlc.util.DisplayManager;
import org.videolan.libvlc.util.VLCVideoLayout;

public class VodVlcActivity extends BaseActivity {
    private final static String TAG = VodVlcActivity.class.getName();
    public DisplayManager displayManager;
    @BindView(R.id.exo_pause)
    Button btnPause;
    @BindView(R.id.exo_play)
    Button btnPlay;
    @BindView(R.id.menu_layout)
    ConstraintLayout controlLayout;
    @BindView(R.id.date_tv)
    TextView dateNow;
    @BindView(R.id.imageBackground)
    ImageView imageBackground;
    @BindView(R.id.loading)
    ProgressBar loadingProgress;
    @BindView(R.id.player_root)
    View mRootView;
    @BindView(R.id.video_layout)
    VLCVideoLayout mVideoLayout;
    @BindView(R.id.md_movie_name)
    TextView movieNameTxtView;
    @BindView(R.id.seekbar)
    SeekBar seekPlayerProgress;
    @BindView(R.id.time_tv)
    TextView timeNow;
    @BindView(R.id.ratio_button)
    ConstraintLayout tvRatio;
    @BindView(R.id.exo_duration)
    TextView txtDuration;
    @BindView(R.id.exo_position)
    TextView txtPosition;
    private LibVLC libVlc = null;
    private MediaPlayer mediaPlayer = null;
    /**
     * Length in milliseconds used for "onDemand" media; set in onCreate and used for the seek bar
     * maximum and the forward-skip limit.
     */
    private long maxDuration;
    /**
     * Cached video output of mediaPlayer, used by onPause and onResume to detach and re-attach the
     * views.
     */
    private org.videolan.libvlc.IVLCVout vlcVout;
    private String movieName, movieType, linkUrl, imageUrl;
    /**
     * Created with the activity on the main thread, so the seek and hide runnables posted here run
     * where views may be touched.
     */
    private Handler uiHandler = new Handler();
    private static final java.net.CookieManager cookieManager;

    static {
        // Static, so one manager serves every instance; it accepts cookies only from the server
        // that sent them.
        cookieManager = new java.net.CookieManager();
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
    }


    private Runnable hideControlsRunnable;
    private Runnable seekRunnable;
    private Thread clockThread;


    /**
     * Each extra overwrites its field only when its key is present; startPlayback runs even with
     * no extras, so the link must come in through "link".
     */
    private void readIntentExtras() {
        Bundle extras;
        extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("name")) {
                movieName = extras.getString("name", movieName);
            }
            if (extras.containsKey("image")) {
                imageUrl = extras.getString("image", imageUrl);
            }
            if (extras.containsKey("link")) {
                linkUrl = extras.getString("link", linkUrl);
            }
            if (extras.containsKey("movie")) {
                // movieType is dereferenced in setupSeekBar and both skip buttons, so the "movie"
                // extra must be supplied.
                movieType = extras.getString("movie", movieType);
            }

        }
        startPlayback();
    }

    /**
     * Sets the seek bar range in milliseconds and its starting position; progress is read once
     * here from the player's current time.
     */
    private void setupSeekBar() {

        mediaPlayer.setEventListener(new MediaPlayer.EventListener() {

        });

        seekPlayerProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            private void seekTo(int value) {
                mediaPlayer.setTime(value);

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int value,
                                          boolean fromUser) {
                // setProgress calls from code report fromUser false and are ignored, so only user
                // moves lead to a seek.
                if (!fromUser) {
                    return;
                }

                // Seek only once the user has left the bar alone for a second
                uiHandler.removeCallbacks(seekRunnable);
                // The lambda captures this value, so dragging 0 to 30000 to 60000 within a second
                // cancels the earlier seeks and only 60000 is applied.
                seekRunnable = () -> seekTo(value);
                uiHandler.postDelayed(seekRunnable, 1000);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }


        });

        long videoDuration;
        // For "onDemand" the bar spans 23 hours, 82,800,000 ms, which still fits in an int after
        // the cast below.
        if (movieType.equals("onDemand")) {
            videoDuration = maxDuration;
        } else {
            videoDuration = mediaPlayer.getLength();
        }
        int trackLength = (int) videoDuration;
        seekPlayerProgress.setMax(trackLength);
        seekPlayerProgress.setProgress((int) mediaPlayer.getTime());
    }

    private void setupRootClick() {
        mRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showControls();
            }
        });
    }

    /**
     * Runs from onCreate after the player exists; the media is set and the size listener added
     * before play, and the seek bar is read after play starts.
     */
    private void startPlayback() {
        Uri url = Uri.parse(linkUrl);
        mediaPlayer.setEventListener(new MediaPlayer.EventListener() {
        });
        Media media = new Media(libVlc, url);

        mediaPlayer.setMedia(media);
        attachLayoutListener();
        mediaPlayer.play();
        btnPause.requestFocus();
        movieNameTxtView.setText(movieName);
        try {
            // Any failure while setting up the image load is swallowed, so a bad image URL leaves
            // the no_image placeholder and does not stop playback.
            RequestOptions options = new RequestOptions().fitCenter()
                    .placeholder(R.drawable.no_image)
                    .error(R.drawable.no_image);
            Glide.with(this).load(imageUrl).apply(options).into(imageBackground);
        } catch (Exception ignored) {

        }
        showControls();
        setupSeekBar();
        setupRootClick();
        attachVideoView();
    }

    private void hideControls() {
        controlLayout.setVisibility(View.GONE);
        tvRatio.setVisibility(View.GONE);
    }

    /**
     * Adds a one-shot pre-draw listener, so the video window size is taken once the layout has
     * real width and height.
     */
    private void attachLayoutListener() {
        final ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removed first so the listener runs only on the first pre-draw, not on every
                // frame.
                mVideoLayout.getViewTreeObserver().removeOnPreDrawListener(this);
                Runnable sizeSetter = new Runnable() {
                    @Override
                    public void run() {
                        setVideoSize(mVideoLayout.getWidth(), mVideoLayout.getHeight());
                    }
                };
                sizeSetter.run();
                // Returning true lets that frame draw.
                return true;
            }
        };
        mVideoLayout.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
    }

    /**
     * Example: a 1920 by 1080 layout gives a 1920x1080 window and the aspect ratio "1920:1080";
     * scale 0 lets libVLC fit the video to the window.
     */
    private void setVideoSize(int width, int height) {

        mediaPlayer.getVLCVout().setWindowSize(width, height);
        mediaPlayer.setScale(0f);
        mediaPlayer.setAspectRatio(String.valueOf(width) + ":" + String.valueOf(height));
    }

    private void setVideoScale(MediaPlayer.ScaleType videoScale) {
        mediaPlayer.setVideoScale(videoScale);
    }

    /**
     * Each call restarts the 8-second hide timer, so the controls stay up until 8 seconds after
     * the last key or click.
     */
    private void showControls() {

        if (controlLayout.getVisibility() == View.GONE) {

            controlLayout.setVisibility(View.VISIBLE);
            tvRatio.setVisibility(View.VISIBLE);
            // Focus goes to whichever of play or pause is shown, so the remote's select key
            // toggles playback.
            if ((btnPlay.getVisibility() == View.VISIBLE))
                btnPlay.requestFocus();
            else
                btnPause.requestFocus();
        }
        uiHandler.removeCallbacks(hideControlsRunnable);
        hideControlsRunnable = () -> hideControls();
        uiHandler.postDelayed(hideControlsRunnable, 8000);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void attachVideoView() {
        // Attaches the output to the layout with subtitles on and no TextureView, keeps the screen
        // on and resets the scale to SURFACE_FILL.
        mediaPlayer.attachViews(mVideoLayout, displayManager, true, false);
        mRootView.setKeepScreenOn(true);
        setVideoScale(MediaPlayer.ScaleType.SURFACE_FILL);

    }

    /**
     * Shows the time in 24-hour hours:minutes and the date as day/month/four-digit year.
     */
    private void updateClock() {
        Date now = Calendar.getInstance().getTime();
        CharSequence timeNows = DateFormat.format("kk:mm", now);
        CharSequence dates = DateFormat.format("dd/MM/yyyy", now);
        timeNow.setText(timeNows);
        dateNow.setText(dates);
    }

    /**
     * Updates go through runOnUiThread because views may only be touched on the UI thread. The
     * first tick comes one second after start, and the loop ends when onDestroy interrupts it.
     */
    public void startClockThread() {
        clockThread = new Thread() {
            @Override
            public void run() {
                try {
                    while (!isInterrupted()) {
                        // An interrupt during the sleep throws and is caught below, ending run;
                        // one arriving between sleeps is caught by the loop test.
                        Thread.sleep(1000);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                updateClock();
                            }
                        });
                    }
                } catch (InterruptedException ignored) {
                }
            }
        };

        clockThread.start();
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only key-down events act, so a press is handled once and not again on release.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // Key 186 (blue programme key) cycles the video scale; any other key but volume shows the controls
            if (186 == event.getKeyCode()) {
                cycleVideoScale();
                // Key 186 is consumed; every other key still goes to super, so focused buttons
                // receive it after the controls show.
                return true;
            } else if (KeyEvent.KEYCODE_VOLUME_DOWN != event.getKeyCode() && KeyEvent.KEYCODE_VOLUME_UP != event.getKeyCode() && KeyEvent.KEYCODE_VOLUME_MUTE != event.getKeyCode()) {
                showControls();
            }

        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Steps to the next scale type and wraps at SURFACE_SCALES_COUNT, so the last index goes back
     * to 0; relies on ScaleType ordinals following values() order.
     */
    public void cycleVideoScale() {

        int index = mediaPlayer.getVideoScale().ordinal();
        index = (index + 1) % MediaPlayer.SURFACE_SCALES_COUNT;
        setVideoScale(MediaPlayer.ScaleType.values()[index]);

    }

    @Override
    public void onBackPressed() {
        // super is not called, so with no player Back does nothing; otherwise playback stops and
        // the views detach before finishing.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.getVLCVout().detachViews();
            finish();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks up views in it.
        setContentView(R.layout.activity_vod_vlc);
        AndroidInjection.inject(this);
        ButterKnife.bind(this);
        startClockThread();
        tvRatio.setVisibility(View.VISIBLE);
        // The default cookie handler is process-wide; the check avoids setting the same manager
        // again on each creation.
        if (CookieHandler.getDefault() != cookieManager) {
            CookieHandler.setDefault(cookieManager);
        }
        seekPlayerProgress.setVisibility(View.VISIBLE);
        // 23 hours, 82,800,000 ms.
        maxDuration = TimeUnit.HOURS.toMillis(23);


        ArrayList<String> options = new ArrayList<String>();
        // "-vvv" turns on libVLC's most verbose logging.
        options.add("-vvv");
        displayManager = new DisplayManager(this, null, false, false, false);
        libVlc = new LibVLC(this, options);
        mediaPlayer = new MediaPlayer(libVlc);
        vlcVout = mediaPlayer.getVLCVout();

        // Last, because startPlayback needs libVlc, mediaPlayer and the bound views.
        readIntentExtras();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the clock loop so it stops posting updates to a destroyed activity.
        clockThread.interrupt();
        // A seek still waiting for its second would run on the released player.
        uiHandler.removeCallbacks(seekRunnable);
        if (mediaPlayer != null) {
            // The player is released before the LibVLC instance it was created from.
            mediaPlayer.release();
            libVlc.release();
        }
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses and detaches only when playing; onResume re-attaches if needed and calls play.
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            vlcVout.detachViews();

        }
    }

    @OnClick()
    public void onPauseClick() {
        // Swaps the visible button and moves focus to it, since focus cannot stay on the button
        // just hidden.
        mediaPlayer.pause();
        btnPause.setVisibility(View.GONE);
        btnPlay.setVisibility(View.VISIBLE);
        btnPlay.requestFocus();
    }

    @OnClick()
    public void onPlayClick() {
        mediaPlayer.play();
        btnPlay.setVisibility(View.GONE);
        btnPause.setVisibility(View.VISIBLE);
        btnPause.requestFocus();
    }

    @OnClick
    public void onRatioClicked(View view) {
        cycleVideoScale();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onPause or onStop detached the video output.
        if (!vlcVout.areViewsAttached()) {
            attachVideoView();
        }
        mediaPlayer.play();

    }

    @OnClick
    public void onRewClicked() {

        // The step is 120000 ms for "onDemand" and 10000 ms otherwise; the jump is skipped unless
        // the time exceeds the step, so it never goes below zero, e.g. at 90,000 ms "onDemand"
        // nothing happens.
        if (movieType.equals("onDemand")) {

            if (mediaPlayer.getTime() > 120000) {
                mediaPlayer.setTime(mediaPlayer.getTime() - 120000L);
            }
        } else {
            if (mediaPlayer.getTime() > 10000) {
                mediaPlayer.setTime(mediaPlayer.getTime() - 10000L);
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Stopped and detached each time the activity leaves the screen; onResume re-attaches and
        // plays.
        mediaPlayer.stop();
        mediaPlayer.getVLCVout().detachViews();
    }

    @OnClick
    public void onffwdClicked() {

        // The jump happens only if it stays below the limit: 23 hours for "onDemand", else the
        // player's length; e.g. at 5,000 ms of 12,000 a 10-second jump to 15,000 is skipped.
        if (movieType.equals("onDemand")) {

            if (mediaPlayer.getTime() + 120000L < maxDuration) {
                mediaPlayer.setTime(mediaPlayer.getTime() + 120000L);
            }
        } else {
            if (mediaPlayer.getTime() + 10000L < mediaPlayer.getLength()) {
                mediaPlayer.setTime(mediaPlayer.getTime() + 10000L);
            }
        }
    }
}

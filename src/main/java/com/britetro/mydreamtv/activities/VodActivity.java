/*
 * Reads the stream link, title, image and content type from the launching intent during onCreate
 * and builds an ExoPlayer for that link. The MediaSource comes from a matching download request,
 * or else from the link's inferred type. onCreate must bind views, create default track parameters
 * and pick the data source factory before readIntentExtras calls initializePlayer. The player and
 * its track selector live together: on onStop, releasePlayer saves the selector's parameters and
 * frees both, and onStart rebuilds them from the saved parameters. Remote keys and on-screen
 * buttons lead to the track dialog, resize cycling and fixed-step seeks, while a player listener
 * keeps the track button and resolution label current.
 */
package com.britetro.mydreamtv.activities;

import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.RenderersFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.mediacodec.MediaCodecRenderer;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;
import com.google.android.exoplayer2.offline.DownloadRequest;
import com.google.android.exoplayer2.source.BehindLiveWindowException;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.britetro.mydreamtv.QuickPlayerApp;
import com.britetro.mydreamtv.R;
import com.britetro.mydreamtv.utils.DialogUtils;

import dagger.android.AndroidInjection;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.Calendar;
import java.util.Date;

/**
 * Plays one stream given by intent extras, with a clock, a title, a background image and on-screen
 * buttons for tracks and scaling. The player lives from initializePlayer until onStop.
 */
public class VodActivity extends BaseActivity {

    /**
     * Shared by every MediaSource built here and not cleared by releasePlayer; onCreate sets it
     * from the app when hasPackageTag() is true, otherwise initializePlayer creates it on first
     * use and later players reuse it.
     */
    DataSource.Factory mediaSourceFactory;
    @BindView(R.id.track_selector)
    Button selectTracksButton;
    @BindView(R.id.player_view)
    PlayerView playerView;
    @BindView(R.id.exo_pause)
    Button btnPause;
    @BindView(R.id.audio_button)
    ConstraintLayout tvAudio;
    /**
     * Bound to addfav_button, whose click opens the same track dialog as the audio button.
     */
    @BindView(R.id.addfav_button)
    ConstraintLayout tvSubtitle;
    @BindView(R.id.ratio_button)
    ConstraintLayout tvRatio;
    @BindView(R.id.date_tv)
    TextView dateNow;
    @BindView(R.id.time_tv)
    TextView timeNow;
    /**
     * Null until readIntentExtras finds the matching key; imageUrl2 feeds Glide, streamUrl feeds
     * the player and contentType picks the seek step.
     */
    private String imageUrl2, streamUrl, contentType;
    @BindView(R.id.md_movie_name)
    TextView movieNameTxtView;
    @BindView(R.id.resolution_txt)
    TextView resolutionTxt;
    /**
     * Belongs to the current player and is nulled with it in releasePlayer.
     */
    private DefaultTrackSelector trackSelector;
    /**
     * Outlives each player: it is built with defaults in onCreate, overwritten in
     * saveTrackSelectorParameters and handed to each new selector, so track choices survive onStop
     * and onStart.
     */
    private DefaultTrackSelector.Parameters trackSelectorParameters;
    private SimpleExoPlayer player;
    @BindView(R.id.exo_progress)
    DefaultTimeBar exoProgress;
    @BindView(R.id.imageBackground)
    ImageView imageBackground;
    private MediaSource mediaSource;
    /**
     * Set just before a dialog is shown and cleared by its dismiss callback, so repeated key
     * presses cannot stack dialogs.
     */
    private boolean trackDialogOpen;
    private Thread clockThread;
    private String title;
    /**
     * Static, so one manager holds cookies for the whole process across activity instances; the
     * static block sets its policy once when the class loads.
     */
    private static final CookieManager cookieManager2 = new CookieManager();

    static {
        // ACCEPT_ORIGINAL_SERVER stores a cookie only when its domain matches the host that sent
        // it.
        cookieManager2.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
    }


    /**
     * Used instead of the local DefaultDataSourceFactory only when hasPackageTag() is true in
     * onCreate.
     */
    private DataSource.Factory createDataSourceFactory() {
        return QuickPlayerApp.getInstance().buildDataSourceFactory();
    }

    /**
     * Needs mediaSourceFactory set first, which initializePlayer does just before calling it.
     */
    private MediaSource createMediaSource(Uri uri) {
        QuickPlayerApp app = (QuickPlayerApp) getApplication();
        DownloadRequest downloadRequest = app.getDownloadTracker().getDownloadRequest(uri);
        // A download request for this uri wins over building a source from the uri type.
        // (On ExoPlayer 2.14 DownloadHelper.createMediaSource gives progressive streams no extractors.)
        if (downloadRequest != null) {
            return new DefaultMediaSourceFactory(mediaSourceFactory).createMediaSource(downloadRequest.toMediaItem());
        }
        // The type is inferred from the path: a path ending in .m3u8 gives HLS and .mpd gives
        // DASH, while a plain file such as .mp4 falls to TYPE_OTHER and plays progressively.
        int type = Util.inferContentType(uri);
        // Any other type throws IllegalStateException, which ends setup.
        switch (type) {
            case C.TYPE_HLS:
                return new HlsMediaSource.Factory(
                        mediaSourceFactory).createMediaSource(uri);
            case C.TYPE_DASH:
                return new DashMediaSource.Factory(
                        mediaSourceFactory)
                        .createMediaSource(uri);
            case C.TYPE_SS:
                return new SsMediaSource.Factory(
                        mediaSourceFactory)
                        .createMediaSource(uri);
            case C.TYPE_OTHER:
                return new  ProgressiveMediaSource.Factory(mediaSourceFactory)
                        .createMediaSource(uri);
            default:
                throw new IllegalStateException("Unsupported type: " + type);
        }
    }


    /**
     * Each field changes only when its key is present, otherwise it keeps its earlier value.
     * "link" must supply streamUrl before initializePlayer parses it, and "movie" sets contentType,
     * which the skip buttons compare with "onDemand".
     */
    private void readIntentExtras(){
        Bundle extras = getIntent().getExtras();
        if(extras!=null && extras.containsKey("name")) {
            title = extras.getString("name", title);
        }
        if(extras!=null && extras.containsKey("image")) {
            imageUrl2 = extras.getString("image", imageUrl2);

        }
        if(extras!=null && extras.containsKey("link")) {
            streamUrl = extras.getString("link", streamUrl);
        }
        if(extras!=null && extras.containsKey("movie")) {
            contentType = extras.getString("movie", contentType);
        }
        initializePlayer();
    }


    /**
     * Runs from readIntentExtras in onCreate and from onStart after onStop freed the player;
     * releasing any earlier player first stores its track parameters, so the new selector below
     * starts from them.
     */
    private void initializePlayer() {
    releasePlayer();
    if (player ==null) {
        Uri uri = Uri.parse(streamUrl);

        // The user agent is used only by the fallback data source factory on the next line.
        String userAgent = Util.getUserAgent(this,
                "xtreamplus");
        // Kept when onCreate set the download cache's factory, so a finished download plays from the cache.
        if (mediaSourceFactory == null) mediaSourceFactory = new DefaultDataSourceFactory(this, userAgent);
        AdaptiveTrackSelection.Factory trackSelectionFactory = new AdaptiveTrackSelection.Factory();
        QuickPlayerApp app = (QuickPlayerApp)getApplication();
        RenderersFactory renderersFactory = app.buildRenderersFactory(true);
        // Setting the saved parameters before build means the first track selection already honors
        // them.
        trackSelector = new DefaultTrackSelector(trackSelectionFactory);
        trackSelector.setParameters(trackSelectorParameters);
        player = new SimpleExoPlayer.Builder(this, renderersFactory).setTrackSelector(trackSelector).build();
        // Each new player gets its own listener, which refreshes the track button and resolution
        // label as its state changes.
        player.addListener( new PlayerEventListener());
        // Playback starts by itself once prepare has buffered enough, with no user press.
        player.setPlayWhenReady(true);

        playerView.setPlayer(player);
        playerView.setErrorMessageProvider(new ErrorMessageProvider());
        playerView.setKeepScreenOn(true);
        // cycleVideoScale steps onward from this resize mode on the first ratio press.
        playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);


        player.setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT);
        mediaSource = createMediaSource(uri);
        // prepare starts loading; the state changes it causes reach PlayerEventListener, and a
        // load failure reaches onPlayerError and the error message provider.
        player.prepare(mediaSource);
        playerView.showController();



        // Initial focus on the pause button gives remote navigation a starting point inside the
        // controller shown above.
        btnPause.requestFocus();
         movieNameTxtView.setText(this.title);
       try {
           RequestOptions requestOptions = new RequestOptions().fitCenter().placeholder(R.drawable.no_image).error(R.drawable.no_image);
           Glide.with(this).load(imageUrl2).apply(requestOptions).into(imageBackground);
       }catch (Exception e){
           // the background image is optional
       }
        // Checked again on each later state change, since the selector learns the tracks only
        // after loading.
        updateTrackButton();
    }

}


    /**
     * True only when e.type is 0 and some cause in the chain is a BehindLiveWindowException; any other e.type, or a
     * chain without one, gives false.
     */
    private static boolean isBehindLiveWindow(ExoPlaybackException e) {
        if (e.type != ExoPlaybackException.TYPE_SOURCE) {
            return false;
        }
        Throwable cause = e.getSourceException();
        // Walks the whole cause chain, so a BehindLiveWindowException wrapped in another exception
        // still counts.
        while (cause != null) {
            if (cause instanceof BehindLiveWindowException) {
                return true;
            }
            cause = cause.getCause();
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Order matters: the layout must exist before ButterKnife.bind, and the bound views must
        // exist before the clock and buttons are touched. trackSelectorParameters and
        // mediaSourceFactory must also be set before readIntentExtras builds the player.
        super.onCreate(bundle);
        setContentView(R.layout.activity_vod);
        AndroidInjection.inject(this);
        ButterKnife.bind(this);
        startClockThread();

        showControlButtons();
        exoProgress.setVisibility(View.VISIBLE);
        trackSelectorParameters = new DefaultTrackSelector.ParametersBuilder().build();
        // hasPackageTag() decides whether the app's data source factory is used for every source
        // this activity builds.
        if (hasPackageTag()) {
            mediaSourceFactory = createDataSourceFactory();
        }

        // CookieHandler is process-wide and HttpURLConnection requests consult it; installing only
        // when absent leaves an already-installed manager and its cookies in place.
        if (CookieHandler.getDefault() != cookieManager2) {
            CookieHandler.setDefault(cookieManager2);
        }
        readIntentExtras();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The interrupt wakes the clock thread from sleep with InterruptedException, which ends
        // its loop.
        clockThread.interrupt();
    }
    /**
     * Passed to the dialog as its dismiss callback; clearing the flag lets
     * showTrackSelectionDialog open a new one.
     */
    private void onTrackDialogDismissed(DialogInterface dialog) {
        trackDialogOpen = false;
    }


    private void releasePlayer() {
        if (player != null) {
            // Parameters must be read before release and before trackSelector is nulled, or the
            // next player would lose the user's track choices.
            saveTrackSelectorParameters();
            player.release();
            // Clearing player makes initializePlayer build a new one and makes updateTrackButton disable
            // the track button.
            player = null;
            mediaSource = null;
            trackSelector = null;
        }
    }

    private void showControlButtons(){
        tvAudio.setVisibility(View.VISIBLE);
        tvSubtitle.setVisibility(View.VISIBLE);
        tvRatio.setVisibility(View.VISIBLE);
     }

    /**
     * Runs after prepare, on every player state change, and on every error other than
     * behind-live-window.
     */
    private void updateTrackButton() {
        selectTracksButton.setEnabled(player != null && DialogUtils.willHaveContent(trackSelector));
    }

    private void updateClock() {
        Date mDate = Calendar.getInstance().getTime();
        // Two-digit hours and minutes, then day, month and four-digit year separated by slashes.
        timeNow.setText(DateFormat.format("kk:mm", mDate));
        dateNow.setText(DateFormat.format("dd/MM/yyyy", mDate));
    }


    // keeps the current track selection parameters for the next player
    private void saveTrackSelectorParameters(){

        // With no selector, as before the first player, the earlier saved parameters stay.
        if (trackSelector != null) {
            trackSelectorParameters = trackSelector.getParameters();

                      }}

    /**
     * Returns width/height of the current video format, such as 1920/1080, or an empty string
     * until both a format and decoder counters are reported, as before a video track is playing.
     */
    protected String getResolution() {
        Format format = player.getVideoFormat();
        DecoderCounters counters = player.getVideoDecoderCounters();
        if (format == null || counters == null) {
            return "";
        }
        return "" + format.width + "/" + format.height;
    }
    /**
     * Updates the time and date labels about once a second. Labels are set through runOnUiThread
     * because views may only be touched on the UI thread; the first update comes after the first
     * one-second sleep. onDestroy interrupts it.
     */
    public void startClockThread() {
        clockThread = new Thread() {
            @Override
            public void run() {
                try {
                    while (!isInterrupted()) {
                        sleep(1000);
                        runOnUiThread(
                                new Runnable() {
                                    @Override
                                    public void run() {


                                        updateClock();
                                    }
                                });
                    }
                } catch (InterruptedException e) {

                }
            }
        };
        clockThread.start();
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        int action = event.getAction();
        if (action == KeyEvent.ACTION_DOWN) {
            if (186 == event.getKeyCode()) {
                cycleVideoScale();
                return true;
            } else if ((184 == event.getKeyCode()) || (183 == event.getKeyCode())) {
                showTrackSelectionDialog();
                return true;
            } else if ((KeyEvent.KEYCODE_VOLUME_DOWN == event.getKeyCode()) || (KeyEvent.KEYCODE_VOLUME_UP == event.getKeyCode()) || (KeyEvent.KEYCODE_VOLUME_MUTE == event.getKeyCode()) || playerView.isControllerVisible()) {

            } else {
                playerView.showController();
                return true;
            }
        }
        // The player view's media key handling runs only when normal dispatch did not consume the
        // event.
        return super.dispatchKeyEvent(event) || playerView.dispatchMediaKeyEvent(event);

    }

    /**
     * The audio and subtitle buttons and keys 183 and 184 all land here; it does nothing while a
     * dialog is open or when DialogUtils reports nothing to show.
     */
    public void showTrackSelectionDialog() {
        if (!trackDialogOpen) {
            if (DialogUtils.willHaveContent(trackSelector)) {
                trackDialogOpen = true;
                DialogUtils selectionDialog =
                        DialogUtils.createForTrackSelector(
                                trackSelector,
                                this::onTrackDialogDismissed);
                selectionDialog.show(
                        getSupportFragmentManager(), null);
            }
        }
    }





    /**
     * Adds one to the resize mode and wraps after 4, so 3 goes to 4, then 0, then 1.
     */
    public void cycleVideoScale() {
        int resizeMode = playerView.getResizeMode();
        if (resizeMode == 4) {
            playerView.setResizeMode(0);
        } else {
            playerView.setResizeMode(resizeMode + 1);

        }
    }
    @OnClick(R.id.addfav_button)
    public void onSubtitleClicked(View v) {
        showTrackSelectionDialog();
    }

    @OnClick(R.id.ratio_button)
    public void onRatioClicked(View v) {
        cycleVideoScale();
    }

    @OnClick(R.id.audio_button)
    public void onAudioClicked(View v) {
        showTrackSelectionDialog();

    }


    /**
     * Steps are in milliseconds: two minutes when contentType is "onDemand" and ten seconds
     * otherwise, so from 50000 an onDemand press seeks to 170000.
     */
    @OnClick(R.id.exo_ffwd)
    public void onffwdClicked() {
        if (contentType.equals("onDemand")) {
            player.seekTo(player.getCurrentPosition() + 120000L);
        } else player.seekTo(player.getCurrentPosition() + 10000L);

    }

    /**
     * Moves back only when player.getDuration() is above the step, so at exactly 120000 (or 10000) the click
     * does nothing; steps match onffwdClicked.
     */
    @OnClick(R.id.exo_rew)
    public void onRewClicked() {
        if (contentType.equals("onDemand")) {
            if (player.getDuration() <= 120000L) {
                return;
            }
            player.seekTo(player.getCurrentPosition() - 120000L);
        } else {
            if (player.getDuration() <= 10000L) {
                return;
            }
            player.seekTo(player.getCurrentPosition() - 10000L);
        }

    }


    /**
     * Called by PlayerEventListener on each state change and position discontinuity, so the label
     * follows format changes.
     */
    protected final void updateResolutionText() {
        resolutionTxt.setText(getResolution());
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStop released the player; it is built again for the same link.
        if (player == null) {
            initializePlayer();
        }
        // The view's own resume and pause are paired here with onStart and with onStop.
        if (playerView != null) {

            playerView.onResume();
        }
    }
    @Override
    public void onPause() {
        super.onPause();

    }


    /**
     * Releasing here saves the current track parameters and frees the player whenever the activity
     * stops; onStart builds a new one.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (playerView != null) {
            playerView.onPause();
        }
        releasePlayer();
    }
    /**
     * The player is built on the main thread, so these callbacks arrive there and may update views
     * directly.
     */
    private class PlayerEventListener implements Player.EventListener {


        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            // Every state change refreshes the track button and the resolution label; state 4 also
            // calls playerView.showController().
            if (playbackState == Player.STATE_ENDED) {
                playerView.showController();
            }
            updateTrackButton();
            updateResolutionText();

        }


        @Override
        public void onPositionDiscontinuity(int reason) {

                player.getPlaybackError();

            // A seek or period change can bring a new video format, so the label is refreshed.
            updateResolutionText();
        }

        @Override
        public void onPlayerError(ExoPlaybackException e) {
            // A behind-live-window error leaves the button and controller untouched; any other
            // error refreshes the button and shows the controller, where PlayerView displays the
            // provider's message.
            if (!isBehindLiveWindow(e)) {
                updateTrackButton();
                playerView.showController();
            }
            String errorString = e.getLocalizedMessage();

        }
    }

    /**
     * Chooses the text for a playback error. Only when e.type is 1 and the cause is a
     * MediaCodecRenderer.DecoderInitializationException is a specific message picked; every other error gets error_generic. The
     * first element of the pair is always 0.
     */
    private class ErrorMessageProvider implements com.google.android.exoplayer2.util.ErrorMessageProvider<ExoPlaybackException> {

        @Override
        public Pair<Integer, String> getErrorMessage(ExoPlaybackException e) {
            String errorString = getString(R.string.error_generic);
            if (e.type == ExoPlaybackException.TYPE_RENDERER) {
                Exception cause = e.getRendererException();
                if (cause instanceof MediaCodecRenderer.DecoderInitializationException) {
                    MediaCodecRenderer.DecoderInitializationException decoderInitializationException =
                            (MediaCodecRenderer.DecoderInitializationException) cause;
                    // Without codecInfo, the message depends on the cause type or the secureDecoderRequired flag and names
                    // mimeType; with codecInfo, it names codecInfo.name.
                    if (decoderInitializationException.codecInfo == null) {

                        if (decoderInitializationException.getCause() instanceof MediaCodecUtil.DecoderQueryException) {
                            errorString = getString(R.string.error_querying_decoders);
                        } else if (decoderInitializationException.secureDecoderRequired) {
                            errorString =
                                    getString(
                                            R.string.error_no_secure_decoder, decoderInitializationException.mimeType);
                        } else {
                            errorString = getString(R.string.error_no_decoder, decoderInitializationException.mimeType);
                        }
                    } else {
                        errorString =
                                getString(
                                        R.string.error_instantiating_decoder,
                                        decoderInitializationException.codecInfo.name);
                    }

                }
            }
            return Pair.create(0, errorString);
        }
    }
}

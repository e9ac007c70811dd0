/*
 * Runs a full-screen live TV player that plays channels with either ExoPlayer or LibVLC, picked
 * once in onCreate from the "player" intent extra and kept in playerEngine. The "id" extra selects
 * which categories CategoryViewModel loads. Each category list that arrives loads the channels of
 * the category at selectedCategoryIndex through ChannelViewModel LiveData, and the first channel
 * list delivered starts playback. Remote keys, list clicks, taps and the number pad all go through
 * playChannel. playChannel checks the lock flags kept by SettingsViewModel and asks for the
 * password saved in Prefs before playing a locked channel. The fields currentChannel,
 * selectedChannelIndex, selectedCategoryIndex and numberInput, plus the runnables posted on the
 * main-thread handler, are shared by all these paths. The lifecycle methods release the player and
 * start it again.
 */
package com.britetro.mydreamtv.activities;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.format.DateFormat;
import android.util.Base64;
import android.util.Pair;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;
import butterknife.OnItemLongClick;
import butterknife.OnItemSelected;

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
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.ErrorMessageProvider;
import com.google.android.exoplayer2.util.Util;
import com.britetro.mydreamtv.QuickPlayerApp;
import com.britetro.mydreamtv.R;
import com.britetro.mydreamtv.adapter.CategoryAdapter;
import com.britetro.mydreamtv.adapter.LiveAdapter;
import com.britetro.mydreamtv.api.PlayerApi;
import com.britetro.mydreamtv.api.RetrofitClient;
import com.britetro.mydreamtv.model.Category;
import com.britetro.mydreamtv.model.CategoryLockRequest;
import com.britetro.mydreamtv.model.Channel;
import com.britetro.mydreamtv.database.category.CategoryViewModel;
import com.britetro.mydreamtv.database.items.ChannelViewModel;
import com.britetro.mydreamtv.database.settings.SettingsViewModel;
import com.britetro.mydreamtv.model.EpgResponse;
import com.britetro.mydreamtv.model.epg.EpgListing;
import com.britetro.mydreamtv.utils.LinkUtils;
import com.britetro.mydreamtv.utils.Prefs;
import com.britetro.mydreamtv.utils.DialogUtils;
import com.britetro.mydreamtv.di.MapViewModelFactory;

import dagger.android.AndroidInjection;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import javax.inject.Inject;

import org.videolan.libvlc.IVLCVout;
import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.Media;
import org.videolan.libvlc.MediaPlayer;
import org.videolan.libvlc.util.DisplayManager;
import org.videolan.libvlc.util.VLCVideoLayout;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Screen state is kept in fields rather than in saved instance state, so a recreated activity
 * starts again from category position 1 and channel 0.
 */
public class LiveActivity extends BaseActivity {
    private static final String TAG = LiveActivity.class.getName();
    /**
     * One cookie store shared by every instance of the activity, because it is static. onCreate
     * installs it as the process-wide CookieHandler so HTTP requests made through java.net share
     * cookies.
     */
    private static final CookieManager COOKIE_MANAGER = new CookieManager();
    static {
        // ACCEPT_ORIGINAL_SERVER keeps only cookies whose domain matches the server that sent
        // them.
        COOKIE_MANAGER.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
    }

    /**
     * Filled in by AndroidInjection.inject in onCreate. That call must run before initViewModels,
     * which passes this factory to ViewModelProviders.
     */
    @Inject
    MapViewModelFactory viewModelFactory;

    /**
     * Video surface for LibVLC. onCreate makes it visible only when VLC is the engine.
     */
    @BindView(R.id.videoLayout)
    VLCVideoLayout videoLayout;

    /**
     * ExoPlayer surface. onCreate makes it visible only when ExoPlayer is the engine.
     */
    @BindView(R.id.playerView)
    PlayerView playerView;

    /**
     * This button and the three below are made visible in setupControls. tvAudio is hidden again
     * when VLC is the engine, because the track dialog works through ExoPlayer's track selector.
     */
    @BindView(R.id.add_favorite)
    ConstraintLayout addFavorite;
    @BindView(R.id.tv_search)
    ConstraintLayout tvSearch;
    @BindView(R.id.tv_lock)
    ConstraintLayout tvLock;
    @BindView(R.id.tv_audio)
    ConstraintLayout tvAudio;

    /**
     * Its visibility is what isMenuVisible tests, and that decides what the D-pad, number and
     * colour keys do in dispatchKeyEvent.
     */
    @BindView(R.id.main_menu)
    ConstraintLayout menuLayout;

    @BindView(R.id.mChannelName)
    TextView mChannelName;

    /**
     * Shows the decoded video size from getResolutionText and is refreshed by PlayerEventListener.
     */
    @BindView(R.id.resolution_txt)
    TextView resolutionTxt;

    /**
     * Taken from the category settings popup layout in setupPopup, not bound by ButterKnife.
     */
    Button lockButton,upButton,downButton;

    @BindView(R.id.mChannelGroup)
    TextView mChannelGroup;

    @BindView(R.id.dateNow)
    TextView dateNow;

    @BindView(R.id.tv_favourite)
    ConstraintLayout tvFavourite;

    @BindView(R.id.timeNow)
    TextView timeNow;

    @BindView(R.id.epgTitle)
    TextView epgTitle;

    @BindView(R.id.mChannelImage)
    ImageView mChannelImage;

    /**
     * Shows "Kategori:[selected/total]" from updateCategoryCount.
     */
    @BindView(R.id.categoryTotal)
    TextView categoryTotal;

    @BindView(R.id.channelTotal)
    TextView channelTotal;

    /**
     * Shows the digits typed on the remote, or "No exist data" when the number is past the end of
     * the channel list.
     */
    @BindView(R.id.search_key)
    TextView search_key;

    @BindView(R.id.lock_tv_text)
    TextView lockTVText;
    @BindView(R.id.fav_tv_text)
    TextView favTVText;
    @BindView(R.id.add_fav_tv_text)
    TextView addFavTVText;

    /**
     * Overlay with the channel number, name, logo and programme title. showChannelInfo shows it
     * and hideInfoRunnable hides it.
     */
    @BindView(R.id.channel_details)
    ConstraintLayout channelDetailsLayout;

    @BindView(R.id.channels)
    ListView channelsRV;

    @BindView(R.id.search_view)
    SearchView searchView;
    /**
     * The text field inside the SearchView, looked up by the support library id in setupSearch.
     * hideSearch uses it to clear the query.
     */
    EditText searchEditText;

    @BindView(R.id.packages)
    ListView packagesRV;

    @BindView(R.id.bottom_bar)
    ConstraintLayout bottomBar;

    /**
     * selectedChannelIndex and the list positions in every handler index into this adapter. Its
     * contents change with the chosen category, the favourites list or search results.
     */
    private LiveAdapter channelAdapter;
    private CategoryAdapter categoryAdapter;
    private ChannelViewModel channelViewModel;
    private CategoryViewModel categoryViewModel;
    /**
     * Stores favourite and lock flags for channels and lock flags for categories, despite the
     * name.
     */
    private SettingsViewModel favouriteViewModel;
    /**
     * Created in setupPopup. promptCategoryUnlock dismisses it after a successful unlock.
     */
    private PopupWindow popupWindow;

    private PlayerApi epgApi;

    /**
     * The channel last handed to a play method, or null before the first play. The lock and
     * favourite buttons and onResume act on it.
     */
    private Channel currentChannel;
    /**
     * Position of the playing channel in channelAdapter. The up and down keys wrap it around both
     * ends of the list.
     */
    private int selectedChannelIndex = 0;
    /**
     * Starts at 1, so the first category list loads the channels of the category at position 1,
     * not position 0.
     */
    private int selectedCategoryIndex = 1;
    /**
     * Digits typed so far for a direct channel jump. playChannel clears it when a channel starts.
     */
    private String numberInput = "";

    /**
     * Created while the activity is being constructed on the main thread, so everything posted to
     * it runs on the UI thread.
     */
    private Handler handler = new Handler();
    /**
     * Pending EPG lookup for the overlay. showChannelInfo cancels it before posting a new one, so
     * quick channel changes send only the last request.
     */
    private Runnable showInfoRunnable;
    /**
     * Holds either the overlay-hiding task or, after startNumberEntry, the number-commit task.
     * Whichever was set last is what showChannelInfo cancels.
     */
    private Runnable hideInfoRunnable;

    /**
     * Counts the one-second passes since the last digit. commitChannelNumber switches channel once
     * it is above 3.
     */
    private int numberKeyCount;

    /**
     * True until the first channel list arrives. That first delivery starts playback, and later
     * deliveries only refresh the list.
     */
    private boolean firstLoad = true;
    /**
     * Set while the audio track dialog is showing so a second key press does not open another one.
     * It is cleared in onDialogDismissed.
     */
    private boolean dialogOpen;

    private GestureDetector gestureDetector;
    /**
     * Ticks the clock once a second. onDestroy interrupts it.
     */
    private Thread clockThread;

    /**
     * Rebuilt by each playWithExo before buildMediaSource reads it.
     */
    DataSource.Factory dataSourceFactory;
    private DefaultTrackSelector trackSelector;
    /**
     * Track choices carried from one ExoPlayer instance to the next. setupExoPlayer gives them
     * default values and saveTrackState refreshes them before each release.
     */
    private DefaultTrackSelector.Parameters savedTrackParams;
    private MediaSource currentMediaSource;
    /**
     * Null whenever no player exists. playWithExo builds a new one only in that state, and
     * releasePlayer returns it to that state.
     */
    private SimpleExoPlayer exoPlayer;
    /**
     * Used by the left and right D-pad keys to change the stream volume while the menu is hidden.
     */
    AudioManager audioManager;


    /**
     * Builds the text PlayerView shows for a playback error. The integer in the pair is always 0.
     */
    private class PlayerErrorMessageProvider implements ErrorMessageProvider<ExoPlaybackException> {

        @Override
        public Pair<Integer, String> getErrorMessage(ExoPlaybackException e) {
            String errorString = getString(R.string.error_generic);
            // Only renderer errors caused by a failed decoder start get specific text. Every other
            // error keeps error_generic.
            if (e.type == ExoPlaybackException.TYPE_RENDERER) {
                Exception cause = e.getRendererException();
                if (cause instanceof MediaCodecRenderer.DecoderInitializationException) {
                    MediaCodecRenderer.DecoderInitializationException decoderInitializationException = (MediaCodecRenderer.DecoderInitializationException) cause;
                    // With no codecInfo, the text explains why no decoder could be found, in this
                    // order: the decoder query failed, a secure decoder was needed, or no decoder
                    // supports the MIME type.
                    if (decoderInitializationException.codecInfo == null) {
                        if (decoderInitializationException.getCause() instanceof MediaCodecUtil.DecoderQueryException) {
                            errorString = getString(R.string.error_querying_decoders);
                        } else if (decoderInitializationException.secureDecoderRequired) {
                            errorString = getString(R.string.error_no_secure_decoder, decoderInitializationException.mimeType);
                        } else {
                            errorString = getString(R.string.error_no_decoder, decoderInitializationException.mimeType);
                        }
                    } else {
                        // A decoder was found but could not be created, so its name goes into the
                        // message.
                        errorString = getString(R.string.error_instantiating_decoder, decoderInitializationException.codecInfo.name);
                    }
                }
            }
            return Pair.create(0, errorString);
        }
    }

    /**
     * Registered on every new ExoPlayer in playWithExo. It keeps the resolution label current and
     * retries after errors.
     */
    private class PlayerEventListener implements Player.EventListener {

        @Override
        public void onPositionDiscontinuity(int playbackState) {
            // A discontinuity with an error still pending makes the player retry the same source.
            if (exoPlayer.getPlaybackError() != null) {
                exoPlayer.retry();
            }

            updateResolution();
        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            updateResolution();
        }

        @Override
        public void onPlayerError(ExoPlaybackException e) {
            // Every playback error calls retry on the same media source at once, with no count or
            // delay.
            exoPlayer.retry();

        }

    }

    /**
     * A download request registered for the URI wins over URL-based detection. Otherwise
     * Util.inferContentType(uri) picks a factory: 0 gives DASH, 1 SmoothStreaming, 2 HLS and C.TYPE_OTHER a generic factory.
     */
    private MediaSource buildMediaSource(Uri uri) {
        // The download tracker belongs to the QuickPlayerApp application class. A URI it knows
        // about is played from its download request.
        DownloadRequest downloadRequest = ((QuickPlayerApp) getApplication()).getDownloadTracker().getDownloadRequest(uri);
        if (downloadRequest != null) {
            return new DefaultMediaSourceFactory(dataSourceFactory).createMediaSource(downloadRequest.toMediaItem());
        }

        int contentType = Util.inferContentType(uri);
        switch (contentType) {
            case C.TYPE_DASH:
                return new DashMediaSource.Factory(dataSourceFactory).createMediaSource(uri);
            case C.TYPE_SS:
                return new SsMediaSource.Factory(dataSourceFactory).createMediaSource(uri);
            case C.TYPE_HLS:
                return new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(uri);
            case C.TYPE_OTHER:
                // Any URI that Util.inferContentType does not match to DASH, SmoothStreaming or
                // HLS, for example one ending in ".ts", is played as a progressive stream.
                ProgressiveMediaSource.Factory mediaSourceFactory = new ProgressiveMediaSource.Factory(dataSourceFactory);

                return mediaSourceFactory.createMediaSource(uri);
            default: {
                // Propagates to the caller. playChannel shows error_generic for it, but the channel
                // password dialog calls playWithExo directly and does not.
                throw new IllegalStateException("Unsupported type: " + contentType);
            }
        }
    }

    /**
     * Turns swipes on the screen into the swipe callbacks and toggles the menu on a single tap
     */
    private final class GestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            // Returning true on the down event lets the detector receive the rest of the gesture.
            // Without it, onFling and onSingleTapUp would never be called.
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            boolean result = false;
            try {
                float diffY = e2.getY() - e1.getY();
                float diffX = e2.getX() - e1.getX();
                // The axis with the larger travel decides the direction. Example: dx=150 and dy=40
                // is horizontal, and a positive dx with velocityX=300 calls onSwipeRight.
                if (Math.abs(diffX) > Math.abs(diffY)) {
                    // Both thresholds must be passed. Example: dx=-80 with any velocity is under
                    // 100 pixels, so it returns false and no swipe fires.
                    if (!(Math.abs(diffX) > 100) || !(Math.abs(velocityX) > 100)) {
                        return result;
                    }
                    if (diffX > 0) {
                        onSwipeRight();
                    } else {
                        onSwipeLeft();
                    }
                } else {
                    // Vertical travel uses the same 100-pixel and 100-per-second thresholds. A
                    // positive dy means the finger moved down.
                    if (!(Math.abs(diffY) > 100) || !(Math.abs(velocityY) > 100)) {
                        return result;
                    }
                    if (diffY > 0) {
                        onSwipeDown();
                    } else {
                        onSwipeUp();
                    }
                }
                result = true;

            } catch (Exception exception) {
                exception.getMessage();
                exception.printStackTrace();
            }
            return result;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // A single tap shows the menu when it is hidden and hides it when it is shown.
            if (!isMenuVisible()) {
                showMenu();
            } else {
                hideMenu();
            }
            return true;
        }
    }

    /**
     * Called for every channel change while ExoPlayer is the engine. Each call throws away the old
     * player and builds a new one.
     */
    private void playWithExo(Channel channel) {

        Uri videoUrl;
        currentChannel = channel;
        releasePlayer();
        // Always true after releasePlayer. The new player picks up the track choices saved from
        // the one just released.
        if (exoPlayer == null) {
            // An empty stream URL means the address is built from the stream id with LinkUtils
            // under the "live" type.
            if (!currentChannel.getStreamUrl().equals("")) {
                videoUrl = Uri.parse(currentChannel.getStreamUrl());
            } else {
                videoUrl = Uri.parse(LinkUtils.buildStreamUrl("live", currentChannel.getStreamId().toString()));
            }

            // The same user agent is set on LibVLC in setupVlcPlayer.
            String userAgent = Util.getUserAgent(this,"xtreamplus");
            dataSourceFactory = new DefaultDataSourceFactory(this, userAgent);
            AdaptiveTrackSelection.Factory trackSelectionFactory;
            trackSelectionFactory = new AdaptiveTrackSelection.Factory();
            RenderersFactory renderersFactory = ((QuickPlayerApp) getApplication()).buildRenderersFactory(true);
            trackSelector = new DefaultTrackSelector(trackSelectionFactory);
            // Applies the parameters saved before the last release, so choices such as the audio
            // track stay the same across channel changes.
            trackSelector.setParameters(savedTrackParams);
            exoPlayer = new SimpleExoPlayer.Builder(this, renderersFactory)
                    .setTrackSelector(trackSelector).build();
            exoPlayer.addListener(new PlayerEventListener());
            // Set before prepare, so the stream starts playing as soon as enough is buffered.
            exoPlayer.setPlayWhenReady(true);

            // The player is attached to playerView only when BaseActivity's hasPackageTag()
            // returns true.
            if (hasPackageTag()) {
                playerView.setPlayer(exoPlayer);
            }
            // No on-screen transport controls. The remote keys drive everything through
            // dispatchKeyEvent.
            playerView.setUseController(false);
            playerView.setErrorMessageProvider(new PlayerErrorMessageProvider());
            playerView.setKeepScreenOn(true);
            // FILL stretches the video to the whole view and ignores its aspect ratio.
            playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
            exoPlayer.setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT);

            // buildMediaSource runs after the player is built, so an unsupported type throws while
            // a new player already exists.
            currentMediaSource = buildMediaSource(videoUrl);
            exoPlayer.prepare(currentMediaSource);

        }

    }

    /**
     * Resolution of the currently playing video as WIDTHXHEIGHT, or empty text when unknown
     */
    protected String getResolutionText() {
        String resolutionText = "";
        Format videoFormat = exoPlayer.getVideoFormat();
        DecoderCounters counters = exoPlayer.getVideoDecoderCounters();
        // Both are null until the first video format has been chosen and a decoder is running, so
        // the label stays empty while buffering. Example: a 1920 by 1080 stream gives "1920X1080".
        if (null == videoFormat || null == counters) {
            return resolutionText;
        }
        String resWidth = videoFormat.width + "";
        String resHeight = videoFormat.height + "";
        resolutionText = resWidth + "X" + resHeight;

        return resolutionText;
    }

    /**
     * Runs on each discontinuity and state change from PlayerEventListener, which ExoPlayer calls
     * on the main thread.
     */
    protected final void updateResolution() {
        String resolution = getResolutionText();
        resolutionTxt.setText(resolution);
    }
    private void updateClock() {
        // Runs once a second from startClockThread. It shows a 24-hour "kk:mm" time and a
        // day/month/year date.
        Date date = Calendar.getInstance().getTime();
        timeNow.setText(DateFormat.format("kk:mm", date));
        dateNow.setText(DateFormat.format("dd/MM/yyyy", date));
    }


    /**
     * The LibVLC instance, mediaPlayer2 and vlcVoutManager are created only in setupVlcPlayer.
     * They stay null when ExoPlayer is the engine, so VLC code paths must check playerEngine
     * first.
     */
    private LibVLC libVlc = null;
    public DisplayManager displayManager;
    private MediaPlayer mediaPlayer2 = null;

    /**
     * Video output of mediaPlayer2. startVlcMedia uses it to see whether views are attached, and
     * onPause and onDestroy use it to detach them.
     */
    private IVLCVout vlcVoutManager;

    /**
     * The Media being played. A new one is created for each channel.
     */
    private Media currentMedia;


    @TargetApi(17)
    private void attachVideoOutput() {
        // playWithVlc attaches the video layout and sets SURFACE_FILL. startVlcMedia, used for
        // later switches, does so only when the views are not attached.
        mediaPlayer2.attachViews(videoLayout,displayManager,true,false);
        // SURFACE_FILL stretches the picture over the whole layout.
        setVideoScale(MediaPlayer.ScaleType.SURFACE_FILL);
    }


    /**
     * Used only for the first channel of the first list delivered. Later switches go through
     * startVlcMedia, which does not check the lock itself.
     */
    private void playWithVlc(Channel channel) {

        Uri videoUrl;
        currentChannel = channel;
        // A locked first channel asks for the password, as playChannel does.
        if (isLocked(channel.getStreamId().toString(), 1)) {
            promptChannelPassword(channel, selectedChannelIndex);
            return;
        }
        if (!currentChannel.getStreamUrl().equals("")) {
            videoUrl = Uri.parse(currentChannel.getStreamUrl());
        } else {
            String streamId = currentChannel.getStreamId().toString();
            videoUrl = Uri.parse(LinkUtils.buildStreamUrl("live", streamId));
        }
        // Replaces any earlier event listener with one that handles nothing.
        mediaPlayer2.setEventListener(new MediaPlayer.EventListener() {

        });
        currentMedia = new Media(libVlc, videoUrl);
        mediaPlayer2.setMedia(currentMedia);
        // The window size is set at the next draw of videoLayout, once its width and height are
        // known.
        attachVideoLayoutListener();
        // Playback starts before the views are attached. attachVideoOutput then connects
        // videoLayout and sets the scale.
        mediaPlayer2.play();
        attachVideoOutput();

    }

    public void startClockThread() {
        // The thread sleeps before each update, so the clock first changes one second after start.
        // It loops until onDestroy interrupts it and posts each update to the UI thread.
        clockThread = new Thread() {
            @Override
            public void run() {
                try {
                    while (!isInterrupted()) {
                        Thread.sleep(1000);
                        // The update is posted to the UI thread because the clock TextViews can
                        // only be changed from there.
                        runOnUiThread(new Runnable() {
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


    /**
     * Copies the current selector parameters so the next player built by playWithExo starts with
     * them. Nothing happens when no selector exists.
     */
    private void saveTrackState() {
        if (trackSelector != null) {
            savedTrackParams = trackSelector.getParameters();
        }
    }

    /**
     * Case-insensitive substring match against three markers. Example: "Movies XXX" and "adults
     * only" both return true, and "Sports" returns false. The title must not be null.
     */
    public static boolean isAdultCategory(String title) {
        List<String> texts = Arrays.asList("ADULT", "+18", "XXX");
        for (String text : texts)
            if (title.toUpperCase().contains(text)) return true;
        return false;
    }

    /**
     * Callers pass stream ids here. The type value 1 is the one used for channels across this
     * class.
     */
    private boolean isFavourite(String channelId) {
        return favouriteViewModel.countFavorites(channelId, 1) != 0;
    }

    /**
     * Callers pass type 1 with a stream id for channels and type 2 with a category id for
     * categories.
     */
    private boolean isLocked(String uid, int type) {
        return favouriteViewModel.countLocked(uid, type) != 0;
    }

    private boolean isMenuVisible() {
        return menuLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * An empty stored password counts as none set, and the lock actions then open
     * showNewPasswordDialog instead of a prompt.
     */
    private boolean hasNoPassword() {
        return Prefs.getString("user_password").length() == 0;
    }

    private boolean isSearchVisible() {
        return searchView.getVisibility() == View.VISIBLE;
    }

    /**
     * Runs first from startNumberEntry and then every second. Example: typing "1" then "2" gives
     * numberInput "12", which maps to index 11 and plays the twelfth channel. numberInput is not
     * cleared here; playChannel clears it.
     */
    private void commitChannelNumber() {
        // numberKeyCount above 3 means the fifth pass, about four seconds after the digit that
        // reset the count.
        if (numberKeyCount > 3 && !numberInput.isEmpty()) {
            int channelIndex = Integer.parseInt(numberInput) - 1;
            // An index outside the list ("0" or past the end) clears the typed digits and hides
            // the label instead of switching.
            if (channelIndex >= 0 && channelIndex < channelAdapter.getCount()) {
                search_key.setVisibility(View.GONE);
                selectedChannelIndex = channelIndex;
                onChannelChanged();
                playChannel(selectedChannelIndex);
            } else {
                numberInput = "";
                search_key.setVisibility(View.GONE);
            }
        } else {
            scheduleKeyCommit();
        }
    }

    /**
     * Clearing the flag lets the audio track dialog be opened again.
     */
    private void onDialogDismissed(DialogInterface dialogInterface) {
        dialogOpen = false;
    }

    private void showEpgFor(Channel channel) {
        loadEpg(channel.getStreamId().toString());
    }

    /**
     * Fetches the short programme guide for one stream and shows the first listing. On failure, or
     * with no listings, the overlay keeps the no_epg text that showChannelInfo set.
     */
    private void loadEpg(String streamId) {
        epgApi.fetchShortEpg(LinkUtils.buildShortEpgRequest(streamId)).enqueue(new Callback<EpgResponse>() {
            @Override
            public void onFailure(Call<EpgResponse> call, Throwable t) {
            }

            @Override
            public void onResponse(Call<EpgResponse> call, Response<EpgResponse> response) {
                if (response.body() != null && response.body().getEpgListings().size() > 0) {
                    // Start and stop timestamps are epoch seconds, shown as HH:mm in the time zone
                    // from Prefs.
                    String start = formatTime(((EpgListing) response.body().getEpgListings().get(0)).getStartTimestamp(), "HH:mm");
                    String end = formatTime(((EpgListing) response.body().getEpgListings().get(0)).getStopTimestamp(), "HH:mm");
                    // Titles arrive Base64 encoded and are turned back into text with the platform
                    // default charset.
                    byte[] title = Base64.decode(((EpgListing) response.body().getEpgListings().get(0)).getTitle(), Base64.DEFAULT);
                    // A tab separates the title from the time range, for example "News\t20:00 :
                    // 21:00".
                    epgTitle.setText(String.format("%s\t%s : %s", new String(title), start, end));
                    // The description is decoded but not shown.
                    Base64.decode(((EpgListing) response.body().getEpgListings().get(0)).getDescription(), Base64.DEFAULT);
                }
            }
        });
    }

    /**
     * The bottom bar is hidden with the menu so neither is shown over the video alone.
     */
    private void hideMenu() {
        menuLayout.setVisibility(View.GONE);
        bottomBar.setVisibility(View.GONE);
    }

    /**
     * Clears the query and brings back the category list that showSearch hid.
     */
    private void hideSearch() {
        searchView.setVisibility(View.GONE);
        searchEditText.setText("");
        searchView.clearFocus();
        packagesRV.setVisibility(View.VISIBLE);
    }

    private void hideChannelDetails() {
        channelDetailsLayout.setVisibility(View.GONE);
    }

    /**
     * The trailing 2 is the same type value that category lookups pass to isLocked. The list is
     * redrawn so it shows the new lock state.
     */
    private void setCategoryLocked(Category category, boolean lock) {
        CategoryLockRequest request;
        request = new CategoryLockRequest(category.getCategoryId(), true, lock, 2);
        favouriteViewModel.save(request);
        categoryAdapter.notifyDataSetChanged();
    }

    /**
     * Locking a category asks only for confirmation. Unlocking goes through promptCategoryUnlock,
     * which asks for the password.
     */
    private void showCategoryLockDialog(Category category) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_message, null);
        Button yesBtn = dialogView.findViewById(R.id.yes_button);
        Button noBtn = dialogView.findViewById(R.id.cancel_button);
        TextView mTitle = dialogView.findViewById(R.id.dialog_title);
        TextView mMessage = dialogView.findViewById(R.id.dialog_text);
        yesBtn.setText(getResources().getString(R.string.add_lock));
        mMessage.setText(getResources().getString(R.string.lock_message));
        mTitle.setText(getResources().getString(R.string.lock_group_title));
        dialogBuilder.setView(dialogView);
        final AlertDialog alertDialog = dialogBuilder.create();
        // A transparent window background lets the dialog layout draw its own shape.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();
        yesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                setCategoryLocked(category, true);
            }
        });
        noBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
    }

    /**
     * Asks for the password before playing a locked channel. On a match it repeats the unlocked
     * steps of playChannel with the chosen engine.
     */
    private void promptChannelPassword(final Channel channel, final int position) {

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_enter_password, null);
        final EditText edtPassword = (EditText) dialogView.findViewById(R.id.password);
        // Focus alone never opens the keyboard. It opens only when the field is clicked, so moving
        // onto it with the D-pad does not cover the screen.
        edtPassword.setShowSoftInputOnFocus(false);
        edtPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showKeyboard(v);
            }
        });
        Button btnOk = (Button) dialogView.findViewById(R.id.enter_password);

        dialogBuilder.setView(dialogView);
        final AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Keeps the keyboard closed when the dialog first opens.
        alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        alertDialog.show();

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String password = edtPassword.getText().toString();
                String savedPass = Prefs.getString("user_password");
                // An empty entry is always rejected, even when the stored password is empty.
                if (!password.isEmpty() && password.equals(savedPass)) {
                    if (playerEngine.equals("EXOPlayer")) {
                        playWithExo(channel);
                    }
                    else {
                        startVlcMedia(channel);
                    }

                    showChannelInfo(position);
                    hideMenu();
                    numberInput = "";
                    if (isSearchVisible()) {
                        hideSearch();
                        loadChannels(channel.getCategoryId());
                    }
                } else {
                    showToast("Wrong Password");
                }
                // The dialog closes after any attempt, so a wrong password means starting the
                // action again.
                alertDialog.dismiss();
            }
        });
    }

    /**
     * On a match, the category becomes selected and its channels load starting at channel 0. On a
     * wrong password, selectedCategoryIndex stays on the previous category.
     */
    private void promptCategoryPassword(final Category category, final int position) {

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_enter_password, null);
        final EditText edtPassword = (EditText) dialogView.findViewById(R.id.password);
        edtPassword.setShowSoftInputOnFocus(false);
        edtPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showKeyboard(v);
            }
        });
        Button btnOk = (Button) dialogView.findViewById(R.id.enter_password);

        dialogBuilder.setView(dialogView);
        final AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        alertDialog.show();

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String password = edtPassword.getText().toString();
                String savedPass = Prefs.getString("user_password");
                if (!password.isEmpty() && password.equals(savedPass)) {
                    selectedCategoryIndex = position;
                    selectedChannelIndex = 0;
                    loadChannels(category.getCategoryId());
                    onChannelChanged();

                } else {
                    showToast("Wrong Password");
                }

                alertDialog.dismiss();
            }
        });
    }

    /**
     * Clears a category's lock after the password is checked. The popup is dismissed only on
     * success.
     */
    private void promptCategoryUnlock(final Category category) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_enter_password, null);
        final EditText edtPassword = (EditText) dialogView.findViewById(R.id.password);
        edtPassword.setShowSoftInputOnFocus(false);
        edtPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showKeyboard(v);
            }
        });
        Button btnOk = (Button) dialogView.findViewById(R.id.enter_password);

        dialogBuilder.setView(dialogView);
        final AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        alertDialog.show();

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String password = edtPassword.getText().toString();
                String savedPass = Prefs.getString("user_password");
                if (!password.isEmpty() && password.equals(savedPass)) {
                    setCategoryLocked(category, false);
                    popupWindow.dismiss();

                } else {
                    showToast("Wrong Password");
                }

                alertDialog.dismiss();
            }
        });
    }

    /**
     * After the password is checked, the stored flag is cleared and the adapter marks the row
     * unlocked with 0.
     */
    private void promptChannelUnlock(final Channel channel) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_enter_password, null);
        final EditText edtPassword = (EditText) dialogView.findViewById(R.id.password);
        edtPassword.setShowSoftInputOnFocus(false);
        edtPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showKeyboard(v);
            }
        });
        Button btnOk = (Button) dialogView.findViewById(R.id.enter_password);

        dialogBuilder.setView(dialogView);
        final AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        alertDialog.show();

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String password = edtPassword.getText().toString();
                String savedPass = Prefs.getString("user_password");
                if (!password.isEmpty() && password.equals(savedPass)) {
                    setChannelLocked(channel, false);
                    channelAdapter.setChannelLock(channel, 0);

                } else {
                    showToast("Wrong Password");
                }

                alertDialog.dismiss();
            }
        });
    }

    /**
     * Same call as setChannelFavourite except for the last argument, which is 2 here and 1 there.
     */
    private void setChannelLocked(Channel channel, boolean lock) {

        favouriteViewModel.updateFlag(channel.getStreamId().toString(), 1, lock, 2);
    }

    /**
     * Shows the overlay for the channel at a list position and restarts its timers. The EPG lookup
     * runs after 1.5 s and the overlay hides after 5 s.
     */
    private void showChannelInfo(final int position) {
        channelDetailsLayout.setVisibility(View.GONE);
        // Both pending tasks are cancelled first, so quick channel changes do not hide the new
        // overlay early or load the guide for a skipped channel.
        handler.removeCallbacks(hideInfoRunnable);
        handler.removeCallbacks(showInfoRunnable);
        // The number is 1-based and padded to three digits. Example: position 4 shows "005 |
        // name".
        String num = String.format(Locale.ENGLISH, "%03d", position + 1);
        final Channel channel = channelAdapter.getChannel(position);

        mChannelName.setText(String.format("%s |  %s", num, channel.getName()));
        // The category name comes from selectedCategoryIndex, not from the channel itself.
        mChannelGroup.setText(String.format("%s%s", getString(R.string.category), categoryAdapter.getCategory(selectedCategoryIndex).getCategoryName()));

        String drawableUrl = channel.getStreamIcon();

        // no_image is shown while the logo loads and when it fails to load.
        RequestOptions requestOptions = new RequestOptions().fitCenter()
                .placeholder(R.drawable.no_image)
                .error(R.drawable.no_image).optionalFitCenter();
        Glide.with(getApplicationContext()).load(drawableUrl).apply(requestOptions)
                .into(mChannelImage);


        channelDetailsLayout.setVisibility(View.VISIBLE);

        showInfoRunnable = () -> showEpgFor(channel);
        // Reset before the delayed lookup, so the previous channel's programme is not left on
        // screen.
        epgTitle.setText(R.string.no_epg);
        handler.postDelayed(showInfoRunnable, 1500);
        hideInfoRunnable = () -> hideChannelDetails();
        handler.postDelayed(hideInfoRunnable, 5000);
        refreshChannelState(channel);
    }

    private void refreshChannelState(Channel channel) {
        isFavourite(channel.getStreamId().toString());
        isLocked(channel.getStreamId().toString(), 1);
    }

    // Called after the selected channel changes; nothing to do here.
    private void onChannelChanged() {
    }

    /**
     * The timestamp string is in seconds and is multiplied by 1000 for Date. Example: "90" becomes
     * 90000 ms. A string that is not a whole number throws NumberFormatException.
     */
    public static String formatTime(String timestamp, String format) {
        final SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.ENGLISH);
        // Formats in the zone stored in Prefs.timeZone, not the device zone.
        sdf.setTimeZone(TimeZone.getTimeZone(Prefs.timeZone));
        String formattedTime = sdf.format(new Date(Long.parseLong(timestamp) * 1000));
        return formattedTime;
    }

    /**
     * Called after every digit. It resets the pass count and replaces hideInfoRunnable with the
     * commit task, so showChannelInfo cancels the commit task from then on.
     */
    private void startNumberEntry() {
        numberKeyCount = 0;
        hideInfoRunnable = () -> commitChannelNumber();
        // The first run only schedules the next pass, because the count is 0.
        hideInfoRunnable.run();
    }

    private void scheduleKeyCommit() {
        numberKeyCount++;
        // An uptime-based time one second ahead, which is the same as posting with a one-second
        // delay.
        long commitMillis = SystemClock.uptimeMillis() + 1000;
        handler.postAtTime(hideInfoRunnable, commitMillis);
    }


    /**
     * The index is 1-based. Example: the third of 12 categories shows "Kategori:[3/12]".
     * MessageFormat adds grouping separators above 999.
     */
    private void updateCategoryCount(int selectedIndex) {
        categoryTotal.setText(MessageFormat.format("Kategori:[{0}/{1}]", selectedIndex, categoryAdapter.getCount()));
    }

    private void updateChannelCount(int selectedIndex) {
        channelTotal.setText(MessageFormat.format("[{0}/{1}]", selectedIndex, channelAdapter.getCount()));
    }

    /**
     * The id "-1" loads the favourites list. Any other id loads that category's channels.
     */
    private void loadChannels(String categoryId) {

        boolean showAll = categoryId.equals("-1");
        try {
            LiveData<List<Channel>> elements = null;
            Observer<List<Channel>> elementObserver;

            if (showAll) {
                channelViewModel.selectFavourites();
                elements = channelViewModel.getFavourites();
                elementObserver = new Observer<List<Channel>>() {
                    @Override
                    public void onChanged(List<Channel> channels) {
                        channelAdapter.setChannels(channels);
                        // The list selection goes back to the first row each time new data
                        // arrives.
                        channelsRV.setSelectionAfterHeaderView();
                        // Pressing left from the channel list moves focus to the category list.
                        channelsRV.setNextFocusLeftId(packagesRV.getId());
                        if (firstLoad) {
                            if (playerEngine.equals("EXOPlayer")) {
                                playChannel(selectedChannelIndex);
                            } else {
                                // With VLC the first channel goes through playWithVlc, which
                                // checks the lock itself.
                                playWithVlc(channelAdapter.getChannel(selectedChannelIndex));
                            }
                            firstLoad = false;
                        }
                    }
                };
            } else {
                channelViewModel.setCategoryId(categoryId);
                elements = channelViewModel.getChannels();
                elementObserver = new Observer<List<Channel>>() {
                    @Override
                    public void onChanged(List<Channel> channels) {
                        channelAdapter.setChannels(channels);
                        channelsRV.setSelectionAfterHeaderView();
                        channelsRV.setNextFocusLeftId(packagesRV.getId());
                        if (firstLoad) {
                            if (playerEngine.equals("EXOPlayer")) {
                                playChannel(selectedChannelIndex);
                            } else {
                                playWithVlc(channelAdapter.getChannel(selectedChannelIndex));
                            }
                            firstLoad = false;
                        }
                    }

                };
            }

            // Only the list asked for last keeps an observer, so an earlier one can't replace it.
            channelViewModel.getFavourites().removeObservers(this);
            channelViewModel.getChannels().removeObservers(this);
            elements.observe(this, elementObserver);
        }
        catch (Exception e){

        }


    }

    /**
     * The category type comes from the "id" intent extra. Adult categories are included only when
     * the show_adults preference is set.
     */
    private void loadCategories(String categoryType) {
        boolean showAdults = Prefs.getBoolean("show_adults");
        categoryViewModel.fetchByTypeAndLive(Category.CategoryType.TYPE_LIVE.getValue(), categoryType, showAdults);
        categoryViewModel.getCategories().observe(this, new Observer<List<Category>>() {

                    @Override
                    public void onChanged(List<Category> categories) {
                        categoryAdapter.setCategories(categories);
                        // Every category update reloads the channels of the category at
                        // selectedCategoryIndex, which is position 1 on first load.
                        loadChannels(categoryAdapter.getCategory(selectedCategoryIndex).getCategoryId());
                    }
                });
    }

    @OnClick
    public void onAudioClicked(View view) {
        // Opens the same track dialog as the red key.
        showAudioTrackDialog();
    }

    @OnClick
    public void onSearchClicked(View view) {
        showSearch();
    }

    /**
     * Locking needs no password, but unlocking asks for it. The first lock action with no password
     * set opens the dialog that creates one.
     */
    @OnClick
    public void onLockClicked(View view) {
        if (hasNoPassword()) {
            showNewPasswordDialog();
        } else {
            boolean isLocked = isLocked(currentChannel.getStreamId().toString(), 1);
            if (isLocked) {
                promptChannelUnlock(currentChannel);
            } else {
                setChannelLocked(currentChannel, true);
                channelAdapter.setChannelLock(currentChannel, 1);
            }
        }
        refreshChannelState(currentChannel);

    }

    @OnClick
    public void onFavListClicked(View view) {
        if (isMenuVisible()) {
            // Shows the favourites only while the menu is open, like the unknown-key shortcut in
            // dispatchKeyEvent.
            loadChannels("-1");
        }

    }

    @OnClick
    public void onAddFavClicked(View view) {
        Channel cName = currentChannel;
        boolean fav = isFavourite(cName.getStreamId().toString());
        // Flips the flag. Example: a favourite channel gives 0, which removes it from the store
        // and the adapter.
        int favouriteFlag = fav ? 0 : 1;
        setChannelFavourite(cName, favouriteFlag != 0);
        channelAdapter.setChannelFavorite(cName, favouriteFlag);
        refreshChannelState(cName);
    }



    /**
     * Type 1 with the stream id, the same key that isFavourite counts.
     */
    private void setChannelFavourite(Channel channel, boolean favourite) {
        favouriteViewModel.updateFlag(channel.getStreamId().toString(), 1, favourite, 1);
    }

    public void showAudioTrackDialog() {
        // Opens only when no track dialog is already open and the track selector has tracks to
        // choose from.
        if (!dialogOpen && DialogUtils.willHaveContent(trackSelector)) {
            dialogOpen = true;
            DialogUtils.createForTrackSelector( trackSelector, dismissedDialog -> onDialogDismissed(dismissedDialog)).show(getSupportFragmentManager(), null);
        }
    }


    /**
     * Central play path for the remote, lists and number pad. A null channel is ignored, a locked
     * channel opens the password prompt, and any exception shows error_generic.
     */
    private void playChannel(int index) {
        Channel channel = channelAdapter.getChannel(index);
        currentChannel = channel;
        try {
            if (channel != null) {
                if (!isLocked(channel.getStreamId().toString(), 1)) {
                    if (playerEngine.equals("EXOPlayer")) {
                        playWithExo(currentChannel);
                    }
                    else {
                        startVlcMedia(currentChannel);
                    }

                    showChannelInfo(index);
                    hideMenu();
                    numberInput = "";
                    // After playing a search result, search closes and the list goes back to the
                    // channel's own category.
                    if (isSearchVisible()) {
                        hideSearch();
                        loadChannels(channel.getCategoryId());
                    }
                } else {
                    promptChannelPassword(channel, index);
                }
            }
        }
        catch (Exception e){
            showToast(getString(R.string.error_generic));
        }

    }


    /**
     * The info overlay is hidden first. Focus goes to the channel list, scrolled to the playing
     * channel.
     */
    private void showMenu() {
        channelDetailsLayout.setVisibility(View.GONE);
        menuLayout.setVisibility(View.VISIBLE);
        bottomBar.setVisibility(View.VISIBLE);
        packagesRV.setSelection(selectedCategoryIndex);
        channelsRV.requestFocus();
        channelsRV.setSelection(selectedChannelIndex);
        channelsRV.smoothScrollToPosition(selectedChannelIndex);
    }

    /**
     * The category list is hidden while searching. hideSearch shows it again.
     */
    private void showSearch() {
        searchView.setVisibility(View.VISIBLE);
        searchView.requestFocus();
        packagesRV.setVisibility(View.GONE);

    }

    private void setupSearch() {
        searchEditText = (EditText) searchView
                .findViewById(R.id.search_src_text);
        searchEditText.setTextColor(getResources().getColor(R.color.white_color));
        searchEditText.setHintTextColor(getResources().getColor(R.color.grey_light));
        searchEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard opens only when the field is clicked, not when it gets focus.
                searchEditText.setShowSoftInputOnFocus(true);
                showKeyboard(v);

            }
        });

        ImageView closeButton = searchView.findViewById(R.id.search_close_btn);
        closeButton.setImageResource(R.drawable.ic_close_white_24dp);

        ImageView submitButton = searchView.findViewById(R.id.search_button);
        submitButton.setImageResource(R.drawable.ic_search_white);

        // Expands the search field now, then drops the focus it takes so D-pad navigation is not
        // captured.
        searchView.setIconified(false);
        searchView.clearFocus();
        //Query Listener for search view
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                // A non-empty query shows the matching channels. An empty one reloads the selected
                // category.
                if (!query.isEmpty()) {
                    channelViewModel.setSearchQuery(query);
                    channelViewModel.getSearchResults().observe(LiveActivity.this, new Observer<List<Channel>>() {
                                @Override
                                public void onChanged(List<Channel> channels) {

                                    channelAdapter.setChannels(channels);
                                }
                            }
                    );
                } else {
                    loadChannels(categoryAdapter.getCategory(selectedCategoryIndex).getCategoryId());
                }

                // Returning false lets SearchView run its default submit handling as well.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {

                return false;
            }
        });

    }

    /**
     * Shows the menu actions and sets the labels for the favourites list and favourite toggle.
     */
    private void setupControls() {
        addFavorite.setVisibility(View.VISIBLE);
        tvSearch.setVisibility(View.VISIBLE);
        tvLock.setVisibility(View.VISIBLE);
        tvAudio.setVisibility(View.VISIBLE);
        favTVText.setText(getResources().getString(R.string.favorite_list));
        addFavTVText.setText(getResources().getString(R.string.favorite));
        tvFavourite.setVisibility(View.VISIBLE);
    }

    private void showKeyboard(View v) {
        InputMethodManager imm = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
        if (null != imm) {
            imm.showSoftInput(v, 0);
        }
    }

    /**
     * Switches VLC to another channel by replacing the media on the existing player, with the same
     * URL rule as playWithExo.
     */
    private void startVlcMedia(Channel channel) {
        Uri videoUrl;
        currentChannel = channel;
        if (!currentChannel.getStreamUrl().equals("")) {
            videoUrl = Uri.parse(currentChannel.getStreamUrl());
        } else {
            String streamId = currentChannel.getStreamId().toString();
            videoUrl = Uri.parse(LinkUtils.buildStreamUrl("live", streamId));
        }
        currentMedia = new Media(libVlc, videoUrl);
        mediaPlayer2.setMedia(currentMedia);
        attachVideoLayoutListener();
        mediaPlayer2.play();
        // Views detached in onPause or onStop, or never attached because the first channel was
        // locked, are attached again.
        if (!vlcVoutManager.areViewsAttached()) {
            attachVideoOutput();
        }
    }

    /**
     * A one-shot listener. It removes itself at the next pre-draw so the window size is set only
     * once per call.
     */
    private void attachVideoLayoutListener() {
        ViewTreeObserver vto = videoLayout.getViewTreeObserver();
        ViewTreeObserver.OnPreDrawListener listenerLayout = new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                (videoLayout).getViewTreeObserver().removeOnPreDrawListener(this);
                new Runnable() {
                    @Override
                    public void run() {
                        int height, width;
                        width = videoLayout.getWidth();
                        height = videoLayout.getHeight();
                        // Runs inline, before the draw, using the layout's measured size.
                        applyVideoSize(width, height);

                    }
                }.run();

                // Returning true lets the pending draw go ahead.
                return true;
            }
        };
        vto.addOnPreDrawListener(listenerLayout);
    }

    /**
     * Scale 0 is LibVLC's automatic fit. The aspect ratio is the layout's own, for example
     * "1920:1080" for a full HD view, so the picture fills it.
     */
    private void applyVideoSize(final int width, final int height) {
        IVLCVout vlcVout = mediaPlayer2.getVLCVout();
        vlcVout.setWindowSize(width, height);
        mediaPlayer2.setScale(0f);
        mediaPlayer2.setAspectRatio(width + ":" + height);
    }



    private void setVideoScale(MediaPlayer.ScaleType scale) {
        mediaPlayer2.setVideoScale(scale);

    }

    /**
     * The track choices are saved before release, and every player field is cleared so playWithExo
     * builds fresh.
     */
    private void releasePlayer() {
        if (exoPlayer != null) {
            saveTrackState();
            exoPlayer.release();
            exoPlayer = null;
            currentMediaSource = null;
            trackSelector = null;
        }
    }


    /**
     * Creates the password that every lock prompt checks. It is saved under user_password only
     * when both fields are filled, at least four characters long and equal.
     */
    public void showNewPasswordDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_new_password, null);
        TextView mTitle = (TextView) dialogView.findViewById(R.id.dialog_title);
        mTitle.setText(getResources().getString(R.string.create_pass));
        final EditText edtPassword = (EditText) dialogView.findViewById(R.id.password);
        final EditText edtConfirmPassword = (EditText) dialogView.findViewById(R.id.confirm_password);
        edtPassword.setShowSoftInputOnFocus(false);
        edtConfirmPassword.setShowSoftInputOnFocus(false);
        edtPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showKeyboard(v);
            }
        });
        edtConfirmPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showKeyboard(v);
            }
        });
        Button btnSave = (Button) dialogView.findViewById(R.id.save_password);

        dialogBuilder.setView(dialogView);
        final AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        alertDialog.show();
        edtPassword.requestFocus();

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String txtPassword = edtPassword.getText().toString();
                String txtConfirmPassword = edtConfirmPassword.getText().toString();
                if (!txtPassword.isEmpty() && !txtConfirmPassword.isEmpty()) {
                    // Example: "12" gives pass_only_4_digits, and "1234" with "1235" gives
                    // pass_must_be_same. In both cases the dialog stays open.
                    if (txtPassword.length() >= 4 && txtConfirmPassword.length() >= 4) {
                        if (txtPassword.equals(txtConfirmPassword)) {
                            showToast(getString(R.string.password_saved));
                            Prefs.putString("user_password", txtPassword);
                            alertDialog.dismiss();
                        } else {
                            showToast(getString(R.string.pass_must_be_same));
                        }
                    } else {
                        showToast(getString(R.string.pass_only_4_digits));
                    }
                } else {
                    showToast(getString(R.string.pass_not_empty));
                }
            }
        });
    }

    /**
     * The popup is focusable, touchable and closes on an outside touch. A transparent background
     * is set so outside touches dismiss it.
     */
    private void setupPopup() {
        LayoutInflater OptionLayout = getLayoutInflater();
        View optionsView = OptionLayout.inflate(R.layout.category_settings, null, false);
        popupWindow = new PopupWindow(optionsView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);

        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        lockButton = (Button) optionsView.findViewById(R.id.btn_lock);
        upButton = optionsView.findViewById(R.id.button_up);
        downButton = optionsView.findViewById(R.id.button_down);
    }

    /**
     * Display a simple toast message
     *
     * @param message Warning message
     */
    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * The adapters must be attached before loadCategories, because its observer fills them.
     * Without an "id" extra, no categories or channels are loaded.
     */
    private void initViewModels() {
        channelViewModel = ViewModelProviders.of(this, viewModelFactory)
                .get(ChannelViewModel.class);
        // CategoryViewModel is created only when hasPackageTag() is true, and loadCategories
        // depends on it.
        if (hasPackageTag()) {
            categoryViewModel = ViewModelProviders.of(this, viewModelFactory)
                    .get(CategoryViewModel.class);
        }
        favouriteViewModel = ViewModelProviders.of(this, viewModelFactory)
                .get(SettingsViewModel.class);

        channelAdapter = new LiveAdapter(this);
        categoryAdapter = new CategoryAdapter(this);
        channelsRV.setAdapter(channelAdapter);
        packagesRV.setAdapter(categoryAdapter);
        gestureDetector = new GestureDetector(this, new GestureListener());
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("id")) {
                String categoryId = bundle.getString("id");
                loadCategories(categoryId);
            }
        }
        setupPopup();
        setupSearch();
        setupControls();
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

    }

    /**
     * Default track parameters are set before initViewModels, because the first channel list may
     * build a player that reads them.
     */
    private void setupExoPlayer() {
        savedTrackParams = new DefaultTrackSelector.ParametersBuilder(this).build();
        initViewModels();
        tvAudio.setVisibility(View.VISIBLE);
    }
    /**
     * The VLC objects are created before initViewModels, because the first channel list calls
     * playWithVlc on mediaPlayer2.
     */
    private void setupVlcPlayer() {
        ArrayList<String> options = new ArrayList<String>();
        // "-vvv" turns on verbose LibVLC logging.
        options.add("-vvv");
        options.add("--fullscreen");

        displayManager=new DisplayManager(this,null,false,false,false);
        libVlc = new LibVLC(this,options);
        libVlc.setUserAgent(Util.getUserAgent(this,"xtreamplus"),Util.getUserAgent(this,"xtreamplus"));
        mediaPlayer2 = new MediaPlayer(libVlc);
        vlcVoutManager = mediaPlayer2.getVLCVout();
        initViewModels();
        tvAudio.setVisibility(View.GONE);

    }

    /**
     * Dispatch incoming touch events.
     *
     * @param ev The motion event being dispatched.
     * @return Return true if this event was consumed.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (gestureDetector.onTouchEvent(ev)) {
            return true;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        // Only key-down events are handled. Key-up events and unhandled keys go to the default
        // dispatch.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {

            String keyCode = event.getKeyCode() + "";
            if (KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
                // Back closes search first, then the menu, and only then releases the player and
                // finishes.
                if (isSearchVisible()) {
                    hideSearch();
                    return true;
                } else if (isMenuVisible()) {
                    hideMenu();
                    return true;
                } else{
                    if (playerView != null) {
                        releasePlayer();
                    }
                    finish();
                }
            }

            // With the menu already open the key is not consumed, so it reaches the focused list
            // and selects the highlighted item.
            if (KeyEvent.KEYCODE_DPAD_CENTER == event.getKeyCode() || KeyEvent.KEYCODE_ENTER == event.getKeyCode()) {
                if (!isMenuVisible()) {
                    showMenu();
                    return true;
                }
            }


            // While the menu is open, a key the platform reports as KEYCODE_UNKNOWN shows the
            // favourites list.
            if (event.getKeyCode() == KeyEvent.KEYCODE_UNKNOWN && isMenuVisible()) {
                loadChannels("-1");
                return true;
            }

            if (KeyEvent.KEYCODE_PROG_YELLOW == event.getKeyCode() && isMenuVisible()) {
                showSearch();
                return true;
            }
            // Toggles the lock on the highlighted channel, but only when the channel list has
            // focus. The key is consumed either way.
            if (KeyEvent.KEYCODE_PROG_BLUE == event.getKeyCode()) {
                if (hasNoPassword()) {
                    showNewPasswordDialog();
                } else {
                    if (channelsRV.isFocused()) {
                        final Channel channel = channelAdapter.getChannel(channelsRV.getSelectedItemPosition());
                        boolean isLocked = isLocked(channel.getStreamId().toString(), 1);
                        if (isLocked) {
                            promptChannelUnlock(channel);
                        } else {
                            setChannelLocked(channel, true);
                            channelAdapter.setChannelLock(channel, 1);
                        }
                        refreshChannelState(channel);
                    }
                }
                return true;
            }

            // With the menu hidden, the info key shows the overlay again for the playing channel.
            if (KeyEvent.KEYCODE_INFO == event.getKeyCode() && !isMenuVisible()) {
                showChannelInfo(selectedChannelIndex);
                return true;
            }

            //AUDIO TRACK KEYS
            if (KeyEvent.KEYCODE_PROG_RED == event.getKeyCode()) {
                showAudioTrackDialog();
                return true;
            }

            // Toggles the favourite on the highlighted channel when the channel list has focus.
            // The key is always consumed.
            if (KeyEvent.KEYCODE_PROG_GREEN == event.getKeyCode()) {
                if (channelsRV.isFocused()) {
                    final Channel channel = channelAdapter.getChannel(channelsRV.getSelectedItemPosition());
                    boolean isFavourite = isFavourite(channel.getStreamId().toString());
                    if (isFavourite) {
                        setChannelFavourite(channel, false);
                        channelAdapter.setChannelFavorite(channel, 0);

                    } else {
                        setChannelFavourite(channel, true);
                        channelAdapter.setChannelFavorite(channel, 1);
                    }
                    refreshChannelState(channel);

                }
                return true;

            }

            // Previous channel: D-pad down or channel down key
            if ((KeyEvent.KEYCODE_DPAD_DOWN == event.getKeyCode() || KeyEvent.KEYCODE_CHANNEL_DOWN == event.getKeyCode()) && !isMenuVisible()) {
                // Wraps to the end before stepping back. Example: with 10 channels, index 0
                // becomes 10 and then 9, the last channel.
                selectedChannelIndex = selectedChannelIndex == 0 ? channelAdapter.getCount() : selectedChannelIndex;
                selectedChannelIndex--;
                playChannel(selectedChannelIndex);
                onChannelChanged();
                return true;
            }
            //CHANNEL INCREMENT BUTTON
            if ((KeyEvent.KEYCODE_DPAD_UP == event.getKeyCode() || KeyEvent.KEYCODE_CHANNEL_UP == event.getKeyCode()) && !isMenuVisible()) {

                // Wraps to the start. Example: with 10 channels, index 9 goes to 0.
                if (selectedChannelIndex == channelAdapter.getCount() - 1) {
                    selectedChannelIndex = 0;
                } else {
                    selectedChannelIndex++;
                }
                playChannel(selectedChannelIndex);
                onChannelChanged();
                return true;
            }

            //VOLUME CONTROLER
            if (KeyEvent.KEYCODE_DPAD_LEFT == event.getKeyCode()) {
                if (!isMenuVisible()) {
                    audioManager.adjustVolume(AudioManager.ADJUST_LOWER, AudioManager.FLAG_PLAY_SOUND);
                } else if (channelsRV.isFocused()) {
                    packagesRV.requestFocus();
                }
            }
            if (KeyEvent.KEYCODE_DPAD_RIGHT == event.getKeyCode()) {
                // Volume goes up only while the info overlay is hidden.
                if (!isMenuVisible()) {
                    if (channelDetailsLayout.getVisibility() == View.GONE) {
                        audioManager.adjustVolume(AudioManager.ADJUST_RAISE, AudioManager.FLAG_PLAY_SOUND);

                    }
                }
            }

            //NUMBER KEYS
            if (KeyEvent.KEYCODE_0 == event.getKeyCode()) {

                // Keys 7 to 16 append the digits "0" to "9" while the menu is hidden. A number
                // past the channel count shows the "No exist data" label until the commit clears it.
                // Example: with 50 channels, "6" then "0" gives 60.
                if (!isMenuVisible()) {
                    if (search_key.getVisibility() == View.GONE) {
                        search_key.setVisibility(View.VISIBLE);
                    }

                    numberInput += "0";

                    search_key.setText(numberInput);
                    // Both branches restart the commit countdown. Only the label differs when the
                    // number is past the last channel.
                    if (Integer.parseInt(numberInput) - 1 > channelAdapter.getCount() - 1) {
                        search_key.setText("No exist data");
                        startNumberEntry();
                    }

                    else{
                        startNumberEntry();
                    }
                    return true;
                }
            }

            if (KeyEvent.KEYCODE_1 == event.getKeyCode()) {

                if (!isMenuVisible()) {
                    if (search_key.getVisibility() == View.GONE) {
                        search_key.setVisibility(View.VISIBLE);
                    }
                    // Leading zeros are kept in the text but dropped by parseInt. Example: "0"
                    // then "5" shows "05" and selects channel 5.
                    numberInput += "1";

                    search_key.setText(numberInput);
                    // parseInt throws once the typed digits go past the int range, which takes at
                    // least ten digits.
                    if (Integer.parseInt(numberInput) - 1 > channelAdapter.getCount() - 1) {
                        search_key.setText("No exist data");
                        startNumberEntry();
                    }
                    else{
                        startNumberEntry();
                    }
                    return true;
                }
            }

            if (KeyEvent.KEYCODE_2 == event.getKeyCode()) {

                if (!isMenuVisible()) {
                    if (search_key.getVisibility() == View.GONE) {
                        search_key.setVisibility(View.VISIBLE);
                    }
                    // Same handling as the other digit keys, with the digit 2.
                    numberInput += "2";

                    search_key.setText(numberInput);
                    if (Integer.parseInt(numberInput) - 1 > channelAdapter.getCount() - 1) {
                        search_key.setText("No exist data");
                        startNumberEntry();
                    }
                    else{
                        startNumberEntry();
                    }
                    return true;
                }
            }
            if (KeyEvent.KEYCODE_3 == event.getKeyCode()) {

                if (!isMenuVisible()) {
                    if (search_key.getVisibility() == View.GONE) {
                        search_key.setVisibility(View.VISIBLE);
                    }
                    // Same handling as the other digit keys, with the digit 3.
                    numberInput += "3";

                    search_key.setText(numberInput);
                    if (Integer.parseInt(numberInput) - 1 > channelAdapter.getCount() - 1) {
                        search_key.setText("No exist data");
                        startNumberEntry();
                    }
                    else{
                        startNumberEntry();
                    }
                    return true;
                }
            }
            if (KeyEvent.KEYCODE_4 == event.getKeyCode()) {

                if (!isMenuVisible()) {
                    if (search_key.getVisibility() == View.GONE) {
                        search_key.setVisibility(View.VISIBLE);
                    }
                    // Same handling as the other digit keys, with the digit 4.
                    numberInput += "4";

                    search_key.setText(numberInput);
                    if (Integer.parseInt(numberInput) - 1 > channelAdapter.getCount() - 1) {
                        search_key.setText("No exist data");
                        startNumberEntry();
                    }
                    else{
                        startNumberEntry();
                    }
                    return true;
                }
            }
            if (KeyEvent.KEYCODE_5 == event.getKeyCode()) {

                if (!isMenuVisible()) {
                    if (search_key.getVisibility() == View.GONE) {
                        search_key.setVisibility(View.VISIBLE);
                    }
                    // Same handling as the other digit keys, with the digit 5.
                    numberInput += "5";

                    search_key.setText(numberInput);
                    if (Integer.parseInt(numberInput) - 1 > channelAdapter.getCount() - 1) {
                        search_key.setText("No exist data");
                        startNumberEntry();
                    }
                    else{
                        startNumberEntry();
                    }
                    return true;
                }
            }
            if (KeyEvent.KEYCODE_6 == event.getKeyCode()) {

                if (!isMenuVisible()) {
                    if (search_key.getVisibility() == View.GONE) {
                        search_key.setVisibility(View.VISIBLE);
                    }
                    // Same handling as the other digit keys, with the digit 6.
                    numberInput += "6";

                    search_key.setText(numberInput);
                    if (Integer.parseInt(numberInput) - 1 > channelAdapter.getCount() - 1) {
                        search_key.setText("No exist data");
                        startNumberEntry();
                    }
                    else{
                        startNumberEntry();
                    }
                    return true;
                }
            }
            if (KeyEvent.KEYCODE_7 == event.getKeyCode()) {

                if (!isMenuVisible()) {
                    if (search_key.getVisibility() == View.GONE) {
                        search_key.setVisibility(View.VISIBLE);
                    }
                    // Same handling as the other digit keys, with the digit 7.
                    numberInput += "7";

                    search_key.setText(numberInput);
                    if (Integer.parseInt(numberInput) - 1 > channelAdapter.getCount() - 1) {
                        search_key.setText("No exist data");
                        startNumberEntry();
                    }
                    else{
                        startNumberEntry();
                    }
                    return true;
                }
            }
            if (KeyEvent.KEYCODE_8 == event.getKeyCode()) {

                if (!isMenuVisible()) {
                    if (search_key.getVisibility() == View.GONE) {
                        search_key.setVisibility(View.VISIBLE);
                    }
                    // Same handling as the other digit keys, with the digit 8.
                    numberInput += "8";

                    search_key.setText(numberInput);
                    if (Integer.parseInt(numberInput) - 1 > channelAdapter.getCount() - 1) {
                        search_key.setText("No exist data");
                        startNumberEntry();
                    }
                    else{
                        startNumberEntry();
                    }
                    return true;
                }
            }
            if (KeyEvent.KEYCODE_9 == event.getKeyCode()) {

                if (!isMenuVisible()) {
                    if (search_key.getVisibility() == View.GONE) {
                        search_key.setVisibility(View.VISIBLE);
                    }
                    // Same handling as the other digit keys, with the digit 9.
                    numberInput += "9";

                    search_key.setText(numberInput);
                    if (Integer.parseInt(numberInput) - 1 > channelAdapter.getCount() - 1) {
                        search_key.setText("No exist data");
                        startNumberEntry();
                    }
                    else{
                        startNumberEntry();
                    }
                    return true;
                }
            }

        }

        // Keys not handled above, and digits typed while the menu is open, go to the default
        // dispatch.
        return super.dispatchKeyEvent(event);
    }



    /**
     * On selecting any channel start playing it
     */
    @OnItemClick(R.id.channels)
    public void onChannelItemClick(AdapterView<?> parent, int position) {
        // The index is set before playChannel, so the up and down keys continue from the clicked
        // channel.
        selectedChannelIndex = position;
        onChannelChanged();
        playChannel(selectedChannelIndex);
    }

    /**
     * Moves focus to the first channel when a category is clicked
     */
    @OnItemClick(R.id.packages)
    public void onPackageItemClick(AdapterView<?> parent, int position) {
        // The category itself changes in onPackageItemSelected. A click only moves focus.
        channelsRV.requestFocus();
        channelsRV.setSelection(0);
    }

    /**
     * Change Channel Number based on channel selection
     */
    @OnItemSelected(R.id.channels)
    public void onChannelItemSelected(AdapterView<?> parent, int position) {
        // The counter is 1-based. Example: the first row shows "[1/total]".
        updateChannelCount(position + 1);
    }

    /**
     * Change channels based on category selection
     */
    @OnItemSelected(R.id.packages)
    public void onPackageItemSelected(AdapterView<?> parent, int position) {
        Category category = categoryAdapter.getCategory(position);
        boolean isLocked = isLocked(category.getCategoryId(), 2);
        // Locked categories and adult-titled categories, such as "Adult Movies", both need the
        // password. With none set, the create-password dialog opens and the category is not
        // switched.
        if (isLocked || isAdultCategory(category.getCategoryName())) {
            if (!hasNoPassword()) {
                promptCategoryPassword(category, position);
            } else showNewPasswordDialog();
        } else {
            selectedCategoryIndex = position;
            selectedChannelIndex = 0;
            loadChannels(category.getCategoryId());
            onChannelChanged();
        }

        // Both counters update even when a password prompt holds the switch back.
        updateCategoryCount(position + 1);
        updateChannelCount(1);
    }

    /**
     * Adds or removes a channel from favourites list
     */
    @OnItemLongClick(R.id.channels)
    public boolean onLongChannelItemClick(AdapterView<?> parent, int position) {
        final Channel channel = channelAdapter.getChannel(position);
        boolean isFavourite = isFavourite(channel.getStreamId().toString());
        if (isFavourite) {
            setChannelFavourite(channel, false);
            channelAdapter.setChannelFavorite(channel, 0);
        } else {
            setChannelFavourite(channel, true);
            channelAdapter.setChannelFavorite(channel, 1);
        }
        refreshChannelState(channel);
        // Returning true consumes the long press, so no click follows it.
        return true;
    }

    /**
     * Lock or Unlock a particular category from list
     */
    @OnItemLongClick(R.id.packages)
    public boolean onLongCategoryItemClick(AdapterView<?> parent, int position) {
        final Category category = categoryAdapter.getCategory(position);
        promptCategoryLock(category);
        return true;
    }

    /**
     * A locked category asks for the password to unlock it. Otherwise a confirmation dialog locks
     * it.
     */
    private void promptCategoryLock(final Category category) {
        boolean isLocked = isLocked(category.getCategoryId(), 2);
        if (isLocked) {
            promptCategoryUnlock(category);
        } else {
            showCategoryLockDialog(category);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the clock loop. The thread exits through its InterruptedException catch.
        clockThread.interrupt();
        // Of the players only VLC is freed here. ExoPlayer is released in onPause, onStop or on back.
        if(!playerEngine.equals("EXOPlayer")){
            if (mediaPlayer2 != null) {
                mediaPlayer2.release();
                // Views are detached after the player is released, and the LibVLC instance is
                // released last.
                vlcVoutManager.detachViews();
                libVlc.release();
            }
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        if (playerEngine.equals("EXOPlayer")) {
            // From API 24 the ExoPlayer view resumes in onStart and is released in onStop, so
            // video keeps playing while visible in multi-window. Below that, onPause handles it.
            if (Util.SDK_INT > 23) {
                if (playerView != null) {
                    playerView.onResume();
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Playback released in onPause or onStop starts again on the current channel, unless
        // it is locked.
        if (currentChannel != null && !isLocked(currentChannel.getStreamId().toString(), 1)) {
            if (playerEngine.equals("EXOPlayer")) {
                if (exoPlayer == null) {
                    playWithExo(currentChannel);
                }
            } else if (!mediaPlayer2.isPlaying()) {
                startVlcMedia(currentChannel);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (playerEngine.equals("EXOPlayer")) {
            // On API 23 and below, the ExoPlayer is released here. Newer versions wait for onStop.
            if (Util.SDK_INT <= 23) {
                if (playerView != null) {
                    playerView.onPause();
                }
                releasePlayer();
            }
        } else {
            // VLC pauses and detaches its views only if it was playing.
            if (mediaPlayer2.isPlaying()) {
                mediaPlayer2.pause();
                vlcVoutManager.detachViews();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (playerEngine.equals("EXOPlayer")) {
            if (Util.SDK_INT > 23) {
                if (playerView != null) {
                    playerView.onPause();
                }
                releasePlayer();
            }
        }
        else{
            // VLC always stops and detaches here, so onResume or startVlcMedia must attach again.
            mediaPlayer2.stop();
            mediaPlayer2.getVLCVout().detachViews();
        }

    }

    @Override
    public void onBackPressed() {
        // Same order as the back key in dispatchKeyEvent: search, then menu, then release and
        // finish.
        if (isSearchVisible()) {
            hideSearch();
        } else if (isMenuVisible()) {
            hideMenu();
        } else {
            if (playerEngine.equals("EXOPlayer")) {
                if (playerView != null) {
                    releasePlayer();
                }
            } else {
                if (mediaPlayer2 != null) {
                    mediaPlayer2.stop();

                }
            }
            finish();
        }

    }

    /**
     * Its default is "EXOPlayer", and onCreate overwrites it. Every lifecycle and play method
     * compares against it.
     */
    private String playerEngine = "EXOPlayer";



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live);
        // Injection runs before the ButterKnife binding and player setup, because initViewModels
        // needs the factory.
        AndroidInjection.inject(this);
        ButterKnife.bind(this);
        startClockThread();
        epgApi = RetrofitClient.getRetrofit().create(PlayerApi.class);
        CookieHandler currentHandler = CookieHandler.getDefault();
        // The shared cookie manager is installed only if it is not already the default.
        if (currentHandler != COOKIE_MANAGER) {
            CookieHandler.setDefault(COOKIE_MANAGER);
        }

        // Any "player" value other than "EXOPlayer" selects VLC.
        if(getIntent().getStringExtra("player").equals("EXOPlayer")){
            playerView.setVisibility(View.VISIBLE);
            playerEngine = "EXOPlayer";
            setupExoPlayer();
        }
        else {
            videoLayout.setVisibility(View.VISIBLE);
            playerEngine = "VLC";
            setupVlcPlayer();
        }
    }


    /**
     * GestureListener.onFling calls this for a right fling. The body is empty.
     */
    public void onSwipeRight() {

    }

    /**
     * GestureListener.onFling calls this for a left fling. The body is empty.
     */
    public void onSwipeLeft() {

    }

    /**
     * GestureListener.onFling calls this when the finger moves down. The body is empty.
     */
    public void onSwipeDown() {

    }

    /**
     * GestureListener.onFling calls this when the finger moves up. The body is empty.
     */
    public void onSwipeUp() {

    }
}

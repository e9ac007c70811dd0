// Stand-in for LibVLC 3.2.5's org.videolan.libvlc.MediaPlayer (native, cannot load under
// Robolectric). It decodes nothing: it keeps the state the app sets and reads back (media,
// playing, time, scale, aspect ratio, video scale, attached views, listener, released), and its
// length stays 0.
package org.videolan.libvlc;

import org.videolan.libvlc.util.DisplayManager;
import org.videolan.libvlc.util.VLCVideoLayout;

public class MediaPlayer {

    /**
     * Declares no method: the app only ever passes an empty implementation.
     */
    public interface EventListener {
    }

    public enum ScaleType {
        SURFACE_BEST_FIT,
        SURFACE_FIT_SCREEN,
        SURFACE_FILL,
        SURFACE_16_9,
        SURFACE_4_3,
        SURFACE_ORIGINAL
    }

    public static final int SURFACE_SCALES_COUNT = ScaleType.values().length;

    private final LibVLC libVLC;
    private final Vout vout = new Vout();
    private EventListener eventListener;
    private Media media;
    private boolean playing;
    private long time;
    private float scale;
    private String aspectRatio;
    private ScaleType videoScale = ScaleType.SURFACE_BEST_FIT;
    private VLCVideoLayout videoLayout;
    private DisplayManager displayManager;
    private boolean released;

    public MediaPlayer(LibVLC libVLC) {
        this.libVLC = libVLC;
    }

    public void setEventListener(EventListener listener) {
        this.eventListener = listener;
    }

    public EventListener getEventListener() {
        return eventListener;
    }

    /**
     * A new media stops what was playing; play() starts it.
     */
    public void setMedia(Media media) {
        this.media = media;
        playing = false;
        time = 0;
    }

    public Media getMedia() {
        return media;
    }

    /**
     * Playback starts at once, and only while a media is set and the player is not released,
     * whereas LibVLC starts it asynchronously in native code and reports it through events.
     */
    public void play() {
        if (media != null && !released) {
            playing = true;
        }
    }

    public void pause() {
        playing = false;
    }

    public void stop() {
        playing = false;
        time = 0;
    }

    public boolean isPlaying() {
        return playing;
    }

    public long getTime() {
        return time;
    }

    public long setTime(long time) {
        this.time = Math.max(0, time);
        return this.time;
    }

    public long getLength() {
        return 0;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public float getScale() {
        return scale;
    }

    public void setAspectRatio(String aspect) {
        this.aspectRatio = aspect;
    }

    public String getAspectRatio() {
        return aspectRatio;
    }

    public void setVideoScale(ScaleType type) {
        this.videoScale = type;
    }

    public ScaleType getVideoScale() {
        return videoScale;
    }

    /**
     * The subtitles and textureView arguments are ignored here, whereas LibVLC uses them to choose
     * which surfaces it creates.
     */
    public void attachViews(VLCVideoLayout surfaceFrame, DisplayManager dm, boolean subtitles, boolean textureView) {
        this.videoLayout = surfaceFrame;
        this.displayManager = dm;
        vout.attached = true;
    }

    public void detachViews() {
        vout.detachViews();
    }

    /**
     * The layout given to attachViews, or null when no views are attached.
     */
    public VLCVideoLayout getVideoLayout() {
        return vout.attached ? videoLayout : null;
    }

    public IVLCVout getVLCVout() {
        return vout;
    }

    public void release() {
        playing = false;
        released = true;
    }

    public boolean isReleased() {
        return released;
    }

    private class Vout implements IVLCVout {

        private boolean attached;
        private int width;
        private int height;

        /**
         * The size is only stored here, whereas LibVLC passes it to its native video output.
         */
        @Override
        public void setWindowSize(int width, int height) {
            this.width = width;
            this.height = height;
        }

        @Override
        public void detachViews() {
            attached = false;
            videoLayout = null;
            displayManager = null;
        }

        @Override
        public boolean areViewsAttached() {
            return attached;
        }
    }
}

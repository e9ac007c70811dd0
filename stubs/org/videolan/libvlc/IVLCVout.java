// Stand-in for LibVLC 3.2.5's org.videolan.libvlc.IVLCVout, the video output of a MediaPlayer.
package org.videolan.libvlc;

/**
 * Declares only three of the methods that LibVLC's IVLCVout has.
 */
public interface IVLCVout {

    void setWindowSize(int width, int height);

    void detachViews();

    boolean areViewsAttached();
}

// Stand-in for LibVLC 3.2.5's org.videolan.libvlc.util.DisplayManager (the second argument, a
// renderer in the library, is taken as any object; the app passes null).
package org.videolan.libvlc.util;

import android.app.Activity;

public class DisplayManager {

    private final Activity activity;
    private final boolean textureView;
    private final boolean cloneMode;
    private final boolean benchmark;

    /**
     * Only stores its arguments, whereas LibVLC's class also tracks secondary displays.
     */
    public DisplayManager(Activity activity, Object selectedRender, boolean textureView, boolean cloneMode, boolean benchmark) {
        this.activity = activity;
        this.textureView = textureView;
        this.cloneMode = cloneMode;
        this.benchmark = benchmark;
    }
}

// Stand-in for LibVLC 3.2.5's org.videolan.libvlc.util.VLCVideoLayout: an empty FrameLayout that
// layouts can inflate.
package org.videolan.libvlc.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class VLCVideoLayout extends FrameLayout {

    /**
     * Inflates no surface views, unlike LibVLC's layout.
     */
    public VLCVideoLayout(Context context) {
        super(context);
    }

    public VLCVideoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

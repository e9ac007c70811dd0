// Stand-in for LibVLC 3.2.5's org.videolan.libvlc.LibVLC (native, cannot load under
// Robolectric): keeps its options, user agent and released flag, loads nothing.
package org.videolan.libvlc;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class LibVLC {

    private final Context context;
    private final List<String> options;
    private String userAgentName;
    private String userAgentHttp;
    private boolean released;

    public LibVLC(Context context, List<String> options) {
        this.context = context;
        this.options = options != null ? new ArrayList<>(options) : new ArrayList<>();
    }

    public void setUserAgent(String name, String http) {
        this.userAgentName = name;
        this.userAgentHttp = http;
    }

    /**
     * Only sets the flag, whereas LibVLC counts retains and frees the native instance when that
     * count reaches zero.
     */
    public void release() {
        released = true;
    }

    public boolean isReleased() {
        return released;
    }
}

// Stand-in for LibVLC 3.2.5's org.videolan.libvlc.Media: holds the URI it was made for.
package org.videolan.libvlc;

import android.net.Uri;

public class Media {

    private final LibVLC libVLC;
    private final Uri uri;

    /**
     * Creates no native media, unlike LibVLC.
     */
    public Media(LibVLC libVLC, Uri uri) {
        this.libVLC = libVLC;
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }
}

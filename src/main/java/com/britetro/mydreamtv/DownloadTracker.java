/*
 * Searches the download index of an ExoPlayer DownloadManager for a finished download of a given
 * stream uri and returns that download's request. It holds no state of its own beyond the manager
 * passed in, so every call reads the index afresh.
 */
package com.britetro.mydreamtv;

import android.net.Uri;

import com.google.android.exoplayer2.offline.Download;
import com.google.android.exoplayer2.offline.DownloadCursor;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.offline.DownloadRequest;

import java.io.IOException;

/**
 * Answers the players' question whether a stream has a finished download to play from.
 */
public class DownloadTracker {

    private final DownloadManager downloadManager;

    public DownloadTracker(DownloadManager downloadManager) {
        this.downloadManager = downloadManager;
    }

    /**
     * The request of a completed download of this uri in the download index, or null when there
     * is none or the index cannot be read.
     */
    public DownloadRequest getDownloadRequest(Uri uri) {
        // Only downloads in STATE_COMPLETED are listed, so queued, running or failed ones never
        // match; try-with-resources closes the cursor on every exit, including the early return
        // inside the loop.
        try (DownloadCursor cursor = downloadManager.getDownloadIndex().getDownloads(Download.STATE_COMPLETED)) {
            while (cursor.moveToNext()) {
                Download download = cursor.getDownload();
                // Android Uri equality compares the full string form, so the same stream with a
                // different scheme or query does not match; the first completed match wins.
                if (download.request.uri.equals(uri)) {
                    return download.request;
                }
            }
        } catch (IOException e) {
            // The failure is only printed, and control falls through to return null exactly as
            // when nothing is found.
            e.printStackTrace();
        }
        return null;
    }
}

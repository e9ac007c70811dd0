package com.britetro.mydreamtv.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;

import com.britetro.mydreamtv.QuickPlayerApp;
import com.britetro.mydreamtv.R;
import com.britetro.mydreamtv.StandIns;
import com.britetro.mydreamtv.activities.VodActivity;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.offline.DownloadRequest;
import com.google.android.exoplayer2.offline.DownloadService;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.util.Util;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNotificationManager;

import java.lang.reflect.Field;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AppDownloadServiceTest {
    private QuickPlayerApp app;
    private ShadowNotificationManager notifications;

    @Before
    public void setUp() throws Exception {
        StandIns.reset();
        StandIns.signIn("alice", "alice123");
        app = (QuickPlayerApp) StandIns.context();
        notifications = shadowOf(app.getSystemService(NotificationManager.class));
        // DownloadService keeps each service class's manager in a static map that outlives the test's app.
        Field helpers = DownloadService.class.getDeclaredField("downloadManagerHelpers");
        helpers.setAccessible(true);
        ((Map<?, ?>) helpers.get(null)).clear();
        // A device's network is validated; Robolectric's is not, and downloads wait for that.
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
    }

    /** Downloads the link through the app's service and returns the title of the notification it posts. */
    private String download(String link) {
        DownloadRequest request = new DownloadRequest.Builder(link, Uri.parse(link))
                .setData(Util.getUtf8Bytes("The Big Escape")).build();
        Robolectric.buildService(AppDownloadService.class, DownloadService.buildAddDownloadIntent(
                app, AppDownloadService.class, request, false)).create().startCommand(0, 1);
        StandIns.waitFor("the download's notification", () -> notifications.getNotification(2) != null);
        Notification notification = notifications.getNotification(2);
        assertEquals("The Big Escape", notification.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
        return notification.extras.getString(Notification.EXTRA_TITLE);
    }

    @Test
    public void finishedDownloadIsNotifiedAndPlayedFromTheCache() {
        String link = LinkUtils.buildStreamUrl("movie", "1001.mp4");
        assertEquals("Download completed", download(link));
        assertNotNull(app.getDownloadTracker().getDownloadRequest(Uri.parse(link)));

        StandIns.server().clearRequests();
        VodActivity activity = Robolectric.buildActivity(VodActivity.class, new Intent(app, VodActivity.class)
                .putExtra("link", link).putExtra("name", "The Big Escape").putExtra("movie", "movie")).setup().get();
        Player player = ((PlayerView) activity.findViewById(R.id.player_view)).getPlayer();
        StandIns.waitFor("the end of the downloaded file", () -> player.getPlaybackState() == Player.STATE_ENDED);
        assertFalse(StandIns.server().requestedPaths().contains("/movie/alice/alice123/1001.mp4"));
    }

    @Test
    public void failedDownloadIsNotified() {
        app.getDownloadManager().setMinRetryCount(0);
        assertEquals("Download failed", download(LinkUtils.buildStreamUrl("movie", "9999.mp4")));
    }
}

/*
 * Runs the ExoPlayer download service, which keeps a progress notification in the foreground and
 * posts a separate notification when a download completes or fails. Downloads come from the
 * DownloadManager held by QuickPlayerApp. The notification helper is made in onCreate and used by
 * both the progress and state-change callbacks.
 */
package com.britetro.mydreamtv.utils;

import android.app.Notification;

import com.google.android.exoplayer2.offline.Download;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.offline.DownloadService;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.util.NotificationUtil;

import com.google.android.exoplayer2.scheduler.PlatformScheduler;
import com.google.android.exoplayer2.ui.DownloadNotificationHelper;
import com.britetro.mydreamtv.QuickPlayerApp;
import com.britetro.mydreamtv.R;

import java.util.List;

public class AppDownloadService extends DownloadService {
  /**
   * Id for the next completed or failed notification. Starting at 2 keeps these apart from
   * foreground id 1, and incrementing per notification stops each one replacing the last. It is
   * static, so instances share it and each new instance resets it to 2.
   */
  private static int notificationId = 2;

  private DownloadNotificationHelper notificationHelper = null;

  /**
   * Passes foreground notification id 1, a 1000 ms progress refresh interval, and the channel id
   * and channel-name resource.
   */
  public AppDownloadService() {
    // "download_channel" must match the channel passed to DownloadNotificationHelper in onCreate.
    super(
        1,
        1000L,
        "download_channel",
        R.string.exo_download_notification_channel_name);
    notificationId = 2;
  }

  @Override
  protected DownloadManager getDownloadManager() {
    // The application object must be QuickPlayerApp, or this cast fails.
    return ((QuickPlayerApp) getApplication()).getDownloadManager();
  }

  @Override
  protected Notification getForegroundNotification(List<Download> downloads) {
    // Built with no tap action and no message, so only the icon and the progress of the given
    // downloads show.
    return notificationHelper.buildProgressNotification(
        this, R.drawable.ic_download_done, null, null, downloads);
  }

  @Override
  public void onCreate() {
    super.onCreate();
    // Created in onCreate, so getForegroundNotification() and onDownloadChanged() must not run before onCreate.
    notificationHelper = new DownloadNotificationHelper(this, "download_channel");
  }

  @Override
  protected void onDownloadChanged(Download download) {
    Notification notification;
    // Only the completed and failed states post a notification; every other state returns without
    // one.
    switch (download.state) {
      // completed
      case Download.STATE_COMPLETED:
        // The notification text is the request's data bytes read as UTF-8.
        notification =
            notificationHelper.buildDownloadCompletedNotification(
                    this,
                    R.drawable.ic_download_done,
                    null,
                    Util
                        .fromUtf8Bytes(download.request.data));
        break;
      // failed
      case Download.STATE_FAILED:
        notification =
            notificationHelper.buildDownloadFailedNotification(
                    this,
                    R.drawable.ic_download_done,
                    null,
                    Util
                        .fromUtf8Bytes(download.request.data));
        break;
      default:
        return;
    }
    // Post-increment: the first completed or failed download after construction gets id 2, the
    // next gets 3.
    NotificationUtil.setNotification(this, notificationId++, notification);
  }

  /**
   * Job id 1 is passed to PlatformScheduler.
   */
  @Override
  protected PlatformScheduler getScheduler() {
    // PlatformScheduler is built only when Util.SDK_INT is at least 21; otherwise null is returned.
    return Util.SDK_INT >= 21 ? new PlatformScheduler(this, 1) : null;
  }
}

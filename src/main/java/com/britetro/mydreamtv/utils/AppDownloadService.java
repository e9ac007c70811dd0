package com.britetro.mydreamtv.utils;

import android.app.Notification;

import c.c.a.a.j1.j;
import c.c.a.a.j1.o;
import c.c.a.a.j1.r;
import c.c.a.a.n1.m0;
import c.c.a.a.n1.w;

import com.google.android.exoplayer2.scheduler.PlatformScheduler;
import com.google.android.exoplayer2.ui.f_2;
import com.britetro.mydreamtv.QuickPlayerApp;
import com.britetro.mydreamtv.R;

import java.util.List;

public class AppDownloadService extends r {
  /**
   * Static, so the counter survives new instances, though the constructor resets it to 2.
   */
  private static int notificationId = 2;

  private f_2 notificationHelper = null;

  public AppDownloadService() {
    // "download_channel" must match the channel passed to f_2 in onCreate.
    super(
        1,
        1000L,
        "download_channel",
        R.string.exo_download_notification_channel_name);
    notificationId = 2;
  }

  @Override
  protected o i() {
    // The cast fails unless the application class is QuickPlayerApp.
    return ((QuickPlayerApp) getApplication()).getDownloadManager();
  }

  @Override
  protected Notification j(List<j> downloads) {
    return notificationHelper.e(
        R.drawable.ic_download_done, null, null, downloads);
  }

  @Override
  public void onCreate() {
    super.onCreate();
    // Created in onCreate, so j() and r() must not run before onCreate.
    notificationHelper = new f_2(this, "download_channel");
  }

  @Override
  protected void r(j download) {
    Notification notification;
    // Only states 3 and 4 post a notification. Every other state returns first.
    switch (download.b) {
      // completed
      case 3:
        notification =
            notificationHelper.a(
                    R.drawable.ic_download_done,
                    null,
                    m0
                        .y(download.a.g));
        break;
      // failed
      case 4:
        notification =
            notificationHelper.b(
                    R.drawable.ic_download_done,
                    null,
                    m0
                        .y(download.a.g));
        break;
      default:
        return;
    }
    // A new id per event keeps each completed or failed download as a separate notification: 2, 3,
    // 4 and so on.
    w.b(this, notificationId++, notification);
  }

  @Override
  protected PlatformScheduler l() {
    // PlatformScheduler is built only when m0.a is at least 21; otherwise null is returned.
    return m0.a >= 21 ? new PlatformScheduler(this, 1) : null;
  }
}

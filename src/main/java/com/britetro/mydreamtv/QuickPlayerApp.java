/*
 * Application class that makes itself reachable through a static getter, runs Dagger injection at
 * startup and builds one shared ExoPlayer download stack on demand. The database provider,
 * download cache and HTTP factory are each created on first request by synchronized getters. The
 * download manager and tracker are built on top of them, so every caller shares one cache folder
 * and one download index. Playback data source factories read through that same cache. getInstance
 * returns null until onCreate has run.
 */
package com.britetro.mydreamtv;

import android.app.Activity;
import android.app.Application;

import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.RenderersFactory;
import com.google.android.exoplayer2.database.ExoDatabaseProvider;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.android.exoplayer2.util.Util;
import com.britetro.mydreamtv.di.component.DaggerAppComponent;
import com.britetro.mydreamtv.di.module.AppModule;

import java.io.File;
import java.util.concurrent.Executors;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasActivityInjector;

public class QuickPlayerApp extends Application implements HasActivityInjector {

    /**
     * Name of the subfolder, under the chosen files directory, where the SimpleCache keeps its
     * data.
     */
    private static final String DOWNLOAD_DIRECTORY = "downloads";

    /**
     * Written once in onCreate and static, so it is reachable without a Context; it stays null
     * before onCreate.
     */
    private static QuickPlayerApp instance;

    /**
     * Set by ActivityInjectorSetter while the component injects this app in onCreate.
     */
    DispatchingAndroidInjector<Activity> activityInjector;

    private ExoDatabaseProvider databaseProvider;
    private Cache downloadCache;
    private HttpDataSource.Factory httpDataSourceFactory;
    private DownloadManager downloadManager;
    private DownloadTracker downloadTracker;

    public static QuickPlayerApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before injection, so anything reached during inject that calls getInstance already
        // sees this app.
        instance = this;
        // Builds the Dagger component from this app and a new AppModule, then injects this
        // instance's fields.
        DaggerAppComponent.builder()
                .application(this)
                .module(new AppModule())
                .build()
                .inject(this);
    }

    @Override
    public AndroidInjector<Activity> activityInjector() {
        // Returns null if asked before injection has filled the field.
        return activityInjector;
    }

    /**
     * Served by AppDownloadService; made on the first call.
     */
    public synchronized DownloadManager getDownloadManager() {
        // All lazy getters lock on this same object, so two threads cannot build two managers over
        // the one cache folder.
        if (downloadManager == null) {
            // Six download threads; the manager writes into the same cache and index that
            // buildDataSourceFactory and the tracker read.
            downloadManager = new DownloadManager(this, getDatabaseProvider(), getDownloadCache(),
                    getHttpDataSourceFactory(), Executors.newFixedThreadPool(6));
        }
        return downloadManager;
    }

    public synchronized DownloadTracker getDownloadTracker() {
        // Built over the shared manager, so it reads the very index that manager keeps.
        if (downloadTracker == null) {
            downloadTracker = new DownloadTracker(getDownloadManager());
        }
        return downloadTracker;
    }

    public RenderersFactory buildRenderersFactory(boolean preferExtensionDecoders) {
        // PREFER tries extension decoders before the platform ones; ON still allows extension
        // decoders but only after the platform ones.
        int extensionRendererMode = preferExtensionDecoders
                ? DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER
                : DefaultRenderersFactory.EXTENSION_RENDERER_MODE_ON;
        // A new renderers factory on every call, unlike the cached download objects.
        return new DefaultRenderersFactory(this).setExtensionRendererMode(extensionRendererMode);
    }

    /**
     * Reads through the download cache without writing to it, so downloaded content is served
     * from the cache and everything else from the network.
     */
    public DataSource.Factory buildDataSourceFactory() {
        // A new factory on each call, yet every instance shares the single cache and the single
        // HTTP factory.
        return new CacheDataSource.Factory()
                .setCache(getDownloadCache())
                .setUpstreamDataSourceFactory(new DefaultDataSourceFactory(this, getHttpDataSourceFactory()))
                .setCacheWriteDataSinkFactory(null)
                .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR);
    }

    private synchronized HttpDataSource.Factory getHttpDataSourceFactory() {
        // Created once and shared by the download manager and every playback data source.
        if (httpDataSourceFactory == null) {
            // The same user agent the players use.
            httpDataSourceFactory = new DefaultHttpDataSource.Factory()
                    .setUserAgent(Util.getUserAgent(this, "xtreamplus"));
        }
        return httpDataSourceFactory;
    }

    private synchronized ExoDatabaseProvider getDatabaseProvider() {
        // One provider backs both the download index and the cache's own metadata.
        if (databaseProvider == null) {
            databaseProvider = new ExoDatabaseProvider(this);
        }
        return databaseProvider;
    }

    private synchronized Cache getDownloadCache() {
        if (downloadCache == null) {
            // For example, with external storage present this is the app's external files
            // directory followed by downloads.
            File downloadDirectory = new File(getDownloadDirectory(), DOWNLOAD_DIRECTORY);
            // NoOpCacheEvictor never removes entries on its own, so cached downloads stay until
            // they are removed explicitly.
            downloadCache = new SimpleCache(downloadDirectory, new NoOpCacheEvictor(), getDatabaseProvider());
        }
        return downloadCache;
    }

    private File getDownloadDirectory() {
        // getExternalFilesDir returns null when shared storage is unavailable; the internal files
        // directory is then used, so the cache location can differ between runs.
        File directory = getExternalFilesDir(null);
        return directory != null ? directory : getFilesDir();
    }
}

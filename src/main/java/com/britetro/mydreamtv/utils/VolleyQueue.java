/*
 * A lazily made singleton: getInstance creates the one VolleyQueue from the application context,
 * and the RequestQueue inside it is built and started on the first addToRequestQueue, not at
 * getInstance. Holding only the application context lets the singleton outlive the activity that
 * first asked for it. StandIns.reset clears instance by reflection, so each test starts with a new
 * queue.
 */
package com.britetro.mydreamtv.utils;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import java.io.File;

/**
 * One request queue for the whole app, made on the first request.
 */
public class VolleyQueue {

    private static VolleyQueue instance;

    private final Context context;
    private RequestQueue requestQueue;

    private VolleyQueue(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized VolleyQueue getInstance(Context context) {
        if (instance == null) {
            instance = new VolleyQueue(context);
        }
        return instance;
    }

    /**
     * Built as Volley.newRequestQueue builds it on current devices, without naming that class: its
     * old-device branch names Apache HttpClient, which the JVM (Robolectric) cannot load.
     */
    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            // Responses are cached in a "volley" folder under the app's cache directory; HurlStack
            // sends requests through HttpURLConnection.
            requestQueue = new RequestQueue(new DiskBasedCache(new File(context.getCacheDir(), "volley")),
                    new BasicNetwork(new HurlStack()));
            // start launches the cache and network dispatcher threads; a queue that is never
            // started holds its requests without sending them.
            requestQueue.start();
        }
        return requestQueue;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        getRequestQueue().add(request);
    }
}

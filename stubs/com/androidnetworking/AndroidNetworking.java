// Stand-in for Fast Android Networking 1.0.x (com.androidnetworking, not served here): a small
// working replacement on OkHttp 3.14.9 with only the members the app calls.
package com.androidnetworking;

import com.androidnetworking.common.ANRequest;

import okhttp3.OkHttpClient;

public class AndroidNetworking {

    private static OkHttpClient okHttpClient;

    private AndroidNetworking() {
    }

    public static ANRequest.PostRequestBuilder post(String url) {
        return new ANRequest.PostRequestBuilder(url);
    }

    /**
     * The client every request goes through, created on first use.
     */
    public static synchronized OkHttpClient getClient() {
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient();
        }
        return okHttpClient;
    }
}

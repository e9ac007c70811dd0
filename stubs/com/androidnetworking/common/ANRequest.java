// Stand-in for Fast Android Networking's com.androidnetworking.common.ANRequest: a form-encoded
// POST sent by OkHttp on a background thread, answered on the main thread.
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.OkHttpResponseListener;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class ANRequest {

    // Error detail the library gives a request that got no response.
    private static final String CONNECTION_ERROR = "connectionError";

    private final String url;
    private final Priority priority;
    private final Map<String, String> bodyParameterMap;

    private ANRequest(PostRequestBuilder builder) {
        this.url = builder.url;
        this.priority = builder.priority;
        this.bodyParameterMap = new LinkedHashMap<>(builder.bodyParameterMap);
    }

    /**
     * Any HTTP status reaches onResponse, with the body already read on the background thread;
     * a request that gets no response reaches onError.
     */
    public void getAsOkHttpResponse(final OkHttpResponseListener listener) {
        final Request request;
        try {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> entry : bodyParameterMap.entrySet()) {
                form.add(entry.getKey(), entry.getValue());
            }
            request = new Request.Builder().url(url).post(form.build()).build();
        } catch (Exception e) {
            deliverError(listener, e);
            return;
        }
        AndroidNetworking.getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverError(listener, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                final Response buffered;
                try (ResponseBody body = response.body()) {
                    byte[] bytes = body.bytes();
                    buffered = response.newBuilder().body(ResponseBody.create(body.contentType(), bytes)).build();
                } catch (Exception e) {
                    deliverError(listener, e);
                    return;
                }
                new Handler(Looper.getMainLooper()).post(() -> listener.onResponse(buffered));
            }
        });
    }

    private static void deliverError(final OkHttpResponseListener listener, Exception cause) {
        final ANError error = new ANError();
        error.initCause(cause);
        error.setErrorDetail(CONNECTION_ERROR);
        new Handler(Looper.getMainLooper()).post(() -> listener.onError(error));
    }

    public static class PostRequestBuilder {

        private final String url;
        private Priority priority = Priority.MEDIUM;
        private final Map<String, String> bodyParameterMap = new LinkedHashMap<>();

        public PostRequestBuilder(String url) {
            this.url = url;
        }

        public PostRequestBuilder addBodyParameter(String key, String value) {
            bodyParameterMap.put(key, value);
            return this;
        }

        public PostRequestBuilder setPriority(Priority priority) {
            this.priority = priority;
            return this;
        }

        public ANRequest build() {
            return new ANRequest(this);
        }
    }
}

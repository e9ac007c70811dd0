/*
 * Sends encrypted JSON requests to a configured panel and decrypts the replies. postJson encrypts
 * the request text with the panel key and posts it as the "json" form field through the
 * AndroidNetworking library. It then decrypts the response body with the same key and parses it as
 * JSON for the caller's callback.
 */
package com.britetro.mydreamtv.utils;

import android.os.StrictMode;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.OkHttpResponseListener;

import okhttp3.Response;

import org.json.JSONObject;

/**
 * Single shared instance. The panel address and the Crypto key are the "panel_url" and
 * "panel_key" settings, so Prefs must be set up before postJson runs.
 */
public class Requests {

    /**
     * Read on every call, so a changed panel_url applies to the next request without recreating
     * the instance.
     */
    public String getConnectionString() {
        return Prefs.getString("panel_url");
    }

    public String getValueString() {
        return Prefs.getString("panel_key");
    }

    /**
     * StrictMode policy is per thread, so only the thread that first calls getInstance gets this
     * permissive policy.
     */
    private Requests() {
        // Allow network access on the calling thread
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
    }

    private static Requests instance = null;
    /**
     * Created on the first call, and that one instance is returned after.
     */
    public static Requests getInstance(){
        return instance != null
                ? instance
                : (instance = new Requests());
    }

    public void postJson(JSONObject jsonObject, RequestCallback callback) {
        // Both the request here and the reply below use the current panel_key.
        Crypto crypt = Crypto.encrypt(getValueString(), jsonObject.toString());
        if (!crypt.isSuccess()) crypt.getResult();

        // Posts to panel_url as a form body, with the ciphertext in the "json" field, at high
        // priority.
        AndroidNetworking.post(getConnectionString())
                .addBodyParameter("json", crypt.getResult())
                .setPriority(Priority.HIGH)
                .build()
                .getAsOkHttpResponse(new OkHttpResponseListener() {
                    @Override
                    public void onError(ANError error) {
                        error.getErrorBody();
                        // Network and HTTP errors reach the caller as the library's own ANError.
                        callback.onFailure(error);
                    }

                    @Override
                    public void onResponse(Response response) {
                        try{
                            String encryptedJson = response.body().string();
                            Crypto decryptedJson = Crypto.decrypt(getValueString(), encryptedJson);

                            // A failed decryption, a non-JSON reply, or an exception thrown inside
                            // callback.onSuccess all land in the catch below; in that last case
                            // the caller gets onFailure after onSuccess.
                            JSONObject responseJson = new JSONObject(decryptedJson.getResult());
                            callback.onSuccess(responseJson);
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                            // The exception message becomes both error body and detail, so callers
                            // read every failure through the same ANError type.
                            ANError androidNetworkingError = new ANError();
                            androidNetworkingError.setErrorBody(e.getMessage());
                            androidNetworkingError.setErrorDetail(e.getMessage());
                            callback.onFailure(androidNetworkingError);
                        }
                    }
                });
    }

    /**
     * Implemented by callers of postJson to receive the decrypted reply or an error.
     */
    public interface RequestCallback {
        void onSuccess(JSONObject info);
        void onFailure(ANError error);
    }
}

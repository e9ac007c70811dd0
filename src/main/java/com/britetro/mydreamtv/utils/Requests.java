package com.britetro.mydreamtv.utils;

import android.os.StrictMode;

import c.b.c.e_2;
import c.b.e.a_2;
import c.b.g.m;

import okhttp3.Response;

import org.json.JSONObject;

/**
 * Single shared instance. The two native methods supply the values used for the request and for
 * Crypto.
 */
public class Requests {

    public native String getConnectionString();
    public native String getValueString();

    /**
     * The policy applies only to the thread that first calls getInstance.
     */
    private Requests() {
        // Allow network access on the calling thread
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
    }

    private static Requests instance = null;
    public static Requests getInstance(){
        return instance != null
                ? instance
                : (instance = new Requests());
    }

    public void postJson(JSONObject jsonObject, RequestCallback callback) {
        // The same getValueString value is used again to decrypt the response.
        Crypto crypt = Crypto.encrypt(getValueString(), jsonObject.toString());
        if (!crypt.isSuccess()) crypt.getResult();

        // The encrypted payload is sent under the name "json".
        c.b.a_2.b(getConnectionString())
                .s("json", crypt.getResult())
                .u(e_2.HIGH)
                .t()
                .p(new m() {
                    @Override
                    public void a(a_2 error) {
                        error.a();
                        callback.onFailure(error);
                    }

                    @Override
                    public void b(Response response) {
                        try{
                            // Any failure while reading, decrypting or parsing the body is
                            // reported through onFailure. An exception thrown by onSuccess itself
                            // is caught here too and also reaches onFailure.
                            String encryptedJson = response.body().string();
                            Crypto decryptedJson = Crypto.decrypt(getValueString(), encryptedJson);

                            JSONObject responseJson = new JSONObject(decryptedJson.getResult());
                            callback.onSuccess(responseJson);
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                            // The exception message is set in both places so the callback sees it
                            // whichever one it reads.
                            a_2 androidNetworkingError = new a_2();
                            androidNetworkingError.d(e.getMessage());
                            androidNetworkingError.f(e.getMessage());
                            callback.onFailure(androidNetworkingError);
                        }
                    }
                });
    }

    public interface RequestCallback {
        void onSuccess(JSONObject info);
        void onFailure(a_2 error);
    }
}

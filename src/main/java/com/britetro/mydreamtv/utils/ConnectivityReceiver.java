/*
 * A BroadcastReceiver that ignores the Intent's contents and, on every broadcast, asks
 * ConnectivityManager afresh whether the active network is connected, passing that boolean to the
 * listener given at construction. isConnected is static, so the same check works without a
 * registered receiver.
 */
package com.britetro.mydreamtv.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Reports every connectivity broadcast it receives to its listener.
 */
public class ConnectivityReceiver extends BroadcastReceiver {

    private final ConnectivityListener listener;

    public ConnectivityReceiver(ConnectivityListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        listener.onConnectionChanged(isConnected(context));
    }

    public static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
        // No active network gives null, which reads as disconnected; a network that exists but is
        // still connecting also gives false.
        return activeNetwork != null && activeNetwork.isConnected();
    }

    public interface ConnectivityListener {
        void onConnectionChanged(boolean isConnected);
    }
}

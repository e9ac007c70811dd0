/*
 * Starts SplashScreen after the device finishes booting, but only when the "runOnStartUp" flag in
 * the "user_info" preferences is true; UserSettingsFragment's run-on-start checkbox writes this
 * same key name through Prefs.
 */
package com.britetro.mydreamtv.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.britetro.mydreamtv.activities.SplashScreen;

public class BootUpReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        SharedPreferences preferences = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
        // Defaults to false, so nothing starts until the option has been turned on.
        boolean isRunOnStartUpEnable = preferences.getBoolean("runOnStartUp", false);

        if (isRunOnStartUpEnable) {
            String action = intent.getAction();
            // Any other broadcast action is ignored, even when the flag is set.
            if (Intent.ACTION_BOOT_COMPLETED.equals(action)) {
                Intent backIntent = new Intent(context, SplashScreen.class);
                // A receiver's context is not an activity, so the new-task flag is needed to start
                // an activity from it.
                backIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(backIntent);
            }
        }
    }
}

/*
 * Static access to one SharedPreferences file and one shared Editor. Reads go to preferences, and
 * each write is put and then applied through editor at once, so a later read sees it straight
 * away. outputFormats and timeZone are plain statics held in memory and are not stored. Every
 * method throws NullPointerException if called before preferences and editor are set.
 */
package com.britetro.mydreamtv.utils;

import android.content.SharedPreferences;

import java.util.List;

/**
 * The app's "user_info" preferences. SplashScreen sets preferences and editor before any other
 * call; every write is applied through editor.
 */
public class Prefs {

    public static SharedPreferences preferences;
    public static SharedPreferences.Editor editor;
    public static List<String> outputFormats;
    public static String timeZone;

    /**
     * "" when the key is missing.
     */
    public static String getString(String key) {
        return preferences.getString(key, "");
    }

    /**
     * A null value removes the key.
     */
    public static void putString(String key, String value) {
        if (value == null) {
            editor.remove(key);
        } else {
            editor.putString(key, value);
        }
        // apply updates the in-memory values at once and writes the file in the background, so a
        // write does not block the calling thread.
        editor.apply();
    }

    /**
     * false when the key is missing.
     */
    public static boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public static void setBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
        editor.apply();
    }

    public static void putInt(String key, int value) {
        editor.putInt(key, value);
        editor.apply();
    }
}

/*
 * Wraps one private SharedPreferences file behind a lazily created single instance, with boolean
 * and string get and put.
 */
package com.lanritra.basicprj.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SDK的本地持久化(SharedPreferences)
 */
public class PreferenceStore {

    public static final String KEY_OTHER = "OTHER";

    private static PreferenceStore instance;
    private final SharedPreferences preferences;

    private PreferenceStore(Context context) {
        // Using the application context means the instance does not keep the Activity passed in on
        // the first call.
        preferences = context.getApplicationContext().getSharedPreferences("csdk_preference", Context.MODE_PRIVATE);
    }

    /**
     * Only the first call's context is used; contexts passed in later calls are ignored.
     */
    public static synchronized PreferenceStore getInstance(Context context) {
        if (instance == null) {
            instance = new PreferenceStore(context);
        }
        return instance;
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        // apply writes to disk asynchronously, while the new value can be read at once in this
        // process.
        preferences.edit().putBoolean(key, value).apply();
    }

    public String getString(String key) {
        return preferences.getString(key, null);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

}

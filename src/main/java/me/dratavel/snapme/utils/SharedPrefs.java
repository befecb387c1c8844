/*
 * Wraps one private SharedPreferences file behind a lazily created singleton. Every save method
 * writes through a single shared editor and commits synchronously. Getters read the same
 * preferences, and some fill in a sentinel default when the key is missing.
 */
package me.dratavel.snapme.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Class for interacting with shared preferences.
 */
@SuppressWarnings({"unused", "WeakerAccess"})
public class SharedPrefs {

    private static final String PREFS = "SnapMePrefs";

    private static SharedPrefs sSharedPrefs;

    // Both fields are created once in the constructor and reused for the life of the singleton.
    // All saves go through the same editor, so pending edits from getEditor() are committed by the
    // next save call.
    private SharedPreferences mSharedPreferences;
    private SharedPreferences.Editor mEditor;

    @SuppressLint("CommitPrefEdits")
    private SharedPrefs(@NonNull Context context) {
        // The application context is used because the instance outlives whichever caller's context
        // first creates it.
        mSharedPreferences = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        mEditor = mSharedPreferences.edit();
    }

    @SuppressWarnings("SameParameterValue")
    public static SharedPrefs getInstance(@NonNull Context context) {
        // The context is only used on the first call; later calls return the existing instance
        // whatever context they pass.
        if (sSharedPrefs == null) {
            sSharedPrefs = new SharedPrefs(context);
        }
        return sSharedPrefs;
    }

    public SharedPreferences getPreferences() {
        return mSharedPreferences;
    }

    public SharedPreferences.Editor getEditor() {
        return mEditor;
    }

    public void removeEntry(String entry) {
        // commit() writes synchronously on the calling thread, as do all the save methods below.
        getEditor().remove(entry).commit();
    }

    public void saveString(@NonNull String key, @Nullable String value) {
        mEditor.putString(key, value);
        mEditor.commit();
    }

    public void saveBoolean(@NonNull String key, boolean value) {
        mEditor.putBoolean(key, value);
        mEditor.commit();
    }

    public void saveInt(@NonNull String key, int value) {
        mEditor.putInt(key, value);
        mEditor.commit();
    }

    public void saveLong(@NonNull String key, long value) {
        mEditor.putLong(key, value);
        mEditor.commit();
    }

    public void saveFloat(@NonNull String key, float value) {
        mEditor.putFloat(key, value);
        mEditor.commit();
    }

    public String getString(@NonNull String key) {
        return getPreferences().getString(key, null);
    }

    public String getString(@NonNull String key, @Nullable String defaultValue) {
        return getPreferences().getString(key, defaultValue);
    }

    public int getInt(@NonNull String key) {
        // Integer.MIN_VALUE is the "missing" marker, so a stored MIN_VALUE cannot be told apart
        // from an absent key.
        return getPreferences().getInt(key, Integer.MIN_VALUE);
    }

    public int getInt(@NonNull String key, int defaultValue) {
        return getPreferences().getInt(key, defaultValue);
    }

    public boolean getBoolean(@NonNull String key, boolean defaultValue) {
        return getPreferences().getBoolean(key, defaultValue);
    }

    public Long getLong(@NonNull String key) {
        // Long.MIN_VALUE marks a missing key, and the result is boxed into a Long.
        return getPreferences().getLong(key, Long.MIN_VALUE);
    }

    public Float getFloat(@NonNull String key) {
        // Float.MIN_VALUE is the smallest positive float, not a negative value. A missing key
        // therefore returns a tiny positive number.
        return getPreferences().getFloat(key, Float.MIN_VALUE);
    }
}

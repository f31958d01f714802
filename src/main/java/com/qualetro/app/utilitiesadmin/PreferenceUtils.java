/*
 * Provides typed reads and writes against one private SharedPreferences file, "pathshala.pref",
 * fetched through the given context on every call. Writes use commit, which saves synchronously on
 * the calling thread before returning.
 */
package com.qualetro.app.utilitiesadmin;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceUtils
{
    public static SharedPreferences.Editor getEditor(Context context) {
        return getPreferences(context).edit();
    }

    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("pathshala.pref", Context.MODE_PRIVATE);
    }

    public static boolean getBooleanPref(Context context, String key, boolean defaultValue) {
        return getPreferences(context).getBoolean(key, defaultValue);
    }

    /**
     * The default is returned only when the key is absent. A key holding a non-int value makes
     * SharedPreferences throw ClassCastException.
     */
    public static int getIntPref(Context context, String key, int defaultValue) {
        return getPreferences(context).getInt(key, defaultValue);
    }

    public static void putBooleanPref(Context context, String key, boolean value) {
        getEditor(context).putBoolean(key, value).commit();
    }

    public static void putIntPref(Context context, String key, int value) {
        getEditor(context).putInt(key, value).commit();
    }
}

/*
 * Static shortcuts for reading and writing booleans and ints in one private SharedPreferences
 * file, "pathshala.pref"; each call fetches the preferences afresh, and reads return the given
 * default when the key is absent.
 */
package com.qualetro.pathshalaadmin.common;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceHelper {
    public static SharedPreferences.Editor getEditor(Context context) {
        return getPreferences(context).edit();
    }

    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("pathshala.pref", Context.MODE_PRIVATE);
    }

    public static boolean readBoolean(Context context, String key, boolean defValue) {
        return getPreferences(context).getBoolean(key, defValue);
    }

    public static int readInt(Context context, String key, int defValue) {
        return getPreferences(context).getInt(key, defValue);
    }

    public static void writeBoolean(Context context, String key, boolean value) {
        // commit writes synchronously on the calling thread, and its success result is discarded.
        getEditor(context).putBoolean(key, value).commit();
    }

    public static void writeInt(Context context, String key, int value) {
        getEditor(context).putInt(key, value).commit();
    }
}

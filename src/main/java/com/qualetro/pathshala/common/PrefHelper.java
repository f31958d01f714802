package com.qualetro.pathshala.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.qualetro.pathshala.wsdl.Constants;
import com.qualetro.sums.KeyValueEncryptedPreference;

import java.util.Map;

public class PrefHelper {

	//Encrypted pref methods.
	@SuppressLint("CommitPrefEdits")
	public static SharedPreferences.Editor getEditor(Context context) {
		return getPrefs(context, Constants.IS_ENCRYPTED_PREF).edit();
	}

	public static KeyValueEncryptedPreference getEncryptedPrefs(Context context, String key) {
		return KeyValueEncryptedPreference.getInstance(context, key);
	}

	/**
	 * Both the plain and encrypted stores use the name "pathshala.pref"; isEncrypted alone picks
	 * which one is used.
	 */
	public static SharedPreferences getPrefs(Context context, boolean isEncrypted) {
		if(isEncrypted){
			return getEncryptedPrefs(context, "pathshala.pref");
		}
		return context.getSharedPreferences("pathshala.pref",
				Activity.MODE_PRIVATE);
	}


	public static boolean getBoolean2(Context context, String key,
									 boolean default_) {
			return getPrefs(context, Constants.IS_ENCRYPTED_PREF).getBoolean(key, default_);
	}

	public static int getInt2(Context context, String key, int default_) {
			return getPrefs(context, Constants.IS_ENCRYPTED_PREF).getInt(key, default_);
	}

	public static long getLong2(Context context, String key, long default_) {
			return getPrefs(context, Constants.IS_ENCRYPTED_PREF).getLong(key, default_);
	}

	public static String getString2(Context context, String key, String default_) {
        return getPrefs(context, Constants.IS_ENCRYPTED_PREF).getString(key, default_);
	}

	public static void putBoolean2(Context context, String key, boolean value) {
			// commit writes synchronously and is used in each put helper, so the value is saved
			// before the call returns.
			getEditor(context).putBoolean(key, value).commit();
	}

	public static void putInt2(Context context, String key, int value) {
			getEditor(context).putInt(key, value).commit();
	}

	public static void putLong2(Context context, String key, long value) {
			getEditor(context).putLong(key, value).commit();
	}

	public static void putString2(Context context, String key, String value) {
	        getEditor(context).putString(key, value).commit();
	}



    /**
     * Moves every plain pref into the encrypted store; the flag is set before the first put so
     * the put helpers write to the encrypted file. Both stores share one file, so its encrypted
     * entries ("k_" names) stay as they are, and each plain entry is removed once copied.
     */
    public void migrateToEncrypted(Context context){
        SharedPreferences pref = getPrefs(context, false);

        Map<String, ?> allPrefs = pref.getAll();
        // Sets a global flag, so after this runs every PrefHelper read and write goes to the
        // encrypted store, also when there is no plain entry to move.
        Constants.IS_ENCRYPTED_PREF = true;
        for (Map.Entry<String, ?> entry : allPrefs.entrySet()) {
            Log.e("Shared pref values:   ", entry.getKey());
			if (entry.getKey().startsWith("k_")) continue;
			if(entry.getValue() instanceof Integer) {
				putInt2(context, entry.getKey(), (int) entry.getValue());
			} else if(entry.getValue() instanceof Boolean){
				putBoolean2(context, entry.getKey(), (boolean) entry.getValue());
			} else if(entry.getValue() instanceof String) {
				putString2(context, entry.getKey(), entry.getValue().toString());
			} else if(entry.getValue() instanceof Long) {
				putLong2(context, entry.getKey(), (long) entry.getValue());
			}
			pref.edit().remove(entry.getKey()).commit();

        }
    }

}

package com.quaveto.luncher.quickluncher.utill;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * String settings kept in the app's default shared preferences, so they outlive the activity.
 */
public class SharedPrefUtil {

	public static String getSetting(Context mContext, String key, String defaultValue) {
		return PreferenceManager.getDefaultSharedPreferences(mContext).getString(key, defaultValue);
	}

	public static void setSetting(Context mContext, String key, String value) {
		PreferenceManager.getDefaultSharedPreferences(mContext).edit().putString(key, value).apply();
	}
}

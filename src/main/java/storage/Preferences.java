/*
 * Static string get and put over the private SharedPreferences file named radio, reached through
 * ApplicationManager.instance on each call. put uses apply, so a following get sees the value at
 * once.
 */
package storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.tordenor.musicadelos80s.application.ApplicationManager;

/**
 * String values kept in the app's SharedPreferences, so they survive a restart.
 */
public final class Preferences {

	private static SharedPreferences preferences() {
		return ApplicationManager.instance.getSharedPreferences("radio", Context.MODE_PRIVATE);
	}

	public static String get(String key, String defaultValue) {
		return preferences().getString(key, defaultValue);
	}

	public static void put(String key, String value) {
		preferences().edit().putString(key, value).apply();
	}
}

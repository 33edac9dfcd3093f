package com.norvolio.boxedinlite.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Saves and reads progress and settings. Each store ("level_lite", "score_lite", ...) is the app's
 * private SharedPreferences file of that name, and an entry never saved reads as the default.
 * BaseAct builds this before the activity has a context, so the context is used only when reading
 * or saving.
 */
public class DataSaveAndRead {
	Context context;

	public DataSaveAndRead(Context context) {
		this.context = context;
	}

	private SharedPreferences store(String file) {
		return context.getSharedPreferences(file, Context.MODE_PRIVATE);
	}

	public int readData(String file, String key, int defaultValue) {
		return store(file).getInt(key, defaultValue);
	}

	public boolean readData(String file, String key, boolean defaultValue) {
		return store(file).getBoolean(key, defaultValue);
	}

	// commit writes at once, so a read right after a save sees the value.
	public void saveData(String file, String key, int value) {
		store(file).edit().putInt(key, value).commit();
	}

	public void saveData(String file, String key, boolean value) {
		store(file).edit().putBoolean(key, value).commit();
	}
}

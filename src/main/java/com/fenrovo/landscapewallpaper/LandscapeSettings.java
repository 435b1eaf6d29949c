/*
 * Holds speed settings in the default SharedPreferences. Any preference change sets changed, which
 * LandscapeEngine polls each frame to reload. load clears the flag and reads through loadCustom,
 * while save writes through saveCustom and commits synchronously. Subclasses add keys by
 * overriding both hooks.
 */
package com.fenrovo.landscapewallpaper;

import android.content.*;
import android.preference.PreferenceManager;

public class LandscapeSettings implements SharedPreferences.OnSharedPreferenceChangeListener {
	public SharedPreferences sp;
	public int cloudSpeed, scrollSpeed;
	// The lock: nothing in the program sets it.
	public boolean unlockSettings;
	public boolean changed;

	public LandscapeSettings(Context _c) {
		sp = PreferenceManager.getDefaultSharedPreferences(_c);
		sp.registerOnSharedPreferenceChangeListener(this);
	}

	public void load() {
		changed = false;
		loadCustom(sp);
	}

	public void save() {
		SharedPreferences.Editor editor = sp.edit();
		saveCustom(editor);
		editor.commit();
	}

	public void loadCustom(SharedPreferences sp) {
		// Both default to 100 when nothing is stored.
		cloudSpeed = sp.getInt("cloud_speed", 100);
		scrollSpeed = sp.getInt("scroll_speed", 100);
	}

	public void saveCustom(SharedPreferences.Editor editor) {
		editor.putInt("cloud_speed", cloudSpeed);
		editor.putInt("scroll_speed", scrollSpeed);
	}

	public void onSharedPreferenceChanged(SharedPreferences sp, String key) {
		changed = true;
	}
}

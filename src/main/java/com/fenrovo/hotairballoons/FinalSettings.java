/*
 * Extends the landscape settings with a persisted balloon count. Loading and saving both use the
 * "balloon_count" key, with 15 as the default on a first load.
 */
package com.fenrovo.hotairballoons;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenrovo.landscapewallpaper.LandscapeSettings;

public class FinalSettings extends LandscapeSettings {
	public int balloonCount;
	
	public FinalSettings(Context _c) {
		super(_c);
	}

    @Override	
    public void loadCustom(SharedPreferences sp) {
    	super.loadCustom(sp);
    	balloonCount = sp.getInt("balloon_count", 15);    	
    }

    @Override	
    public void saveCustom(SharedPreferences.Editor editor) {
    	super.saveCustom(editor);
    	editor.putInt("balloon_count", balloonCount);    	
    }
}

/*
 * Preview and settings screen. onCreate inflates the layout, builds a renderer of engineClass on
 * the preview view, registers it and then calls initControls. The button handlers open the
 * live-wallpaper chooser for serviceName or a browser at fullVersionURL. None of these three
 * fields is set here, so subclasses must assign them before use.
 */
package com.fenrovo.landscapewallpaper;

import android.app.*;
import android.content.*;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.fenrovo.glwallpaper.GLWallpaperEngine;

public class LandscapeActivity extends Activity {
	public Class<? extends GLWallpaperEngine> engineClass;
	public String fullVersionURL;
	public String serviceName;
	public GLWallpaperEngine engine;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		registerEngine(GLWallpaperEngine.create(engineClass, this, findViewById(R.id.preview)));
		initControls();
	}

	public void registerEngine(GLWallpaperEngine e) {
		engine = e;
	}

	public void initControls() {
	}

	public void setWallpaper(View v) {
		// Pre-selects the service named by serviceName, inside this package, in the system
		// chooser.
		startActivity(new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER)
				.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(this, serviceName)));
	}

	public void fullVersion(View v) {
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(fullVersionURL)));
	}

	public void setValues() {
	}

	/**
	 * The cast assumes the registered engine is a LandscapeEngine; any other renderer throws
	 * ClassCastException.
	 */
	public void saveSettings() {
		((LandscapeEngine) engine).settings.save();
	}
}

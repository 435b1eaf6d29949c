/*
 * Activity that names the full version's wallpaper service, then runs the inherited GL activity
 * setup.
 */
package com.fenrovo.hotairballoonsfull;

import android.os.Bundle;

import com.fenrovo.hotairballoons.GLActivity;

public class LWPActivity extends GLActivity {

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// Set before super.onCreate so the value is already in place when the inherited setup
		// runs.
		serviceName = "com.fenrovo.hotairballoonsfull.LWPService";
		super.onCreate(savedInstanceState);
	}	
}

/*
 * Live wallpaper service whose init hook picks FinalEngine as its engine.
 */
package com.fenrovo.hotairballoonsfull;

import com.fenrovo.glwallpaper.GLLWPService;
import com.fenrovo.hotairballoons.FinalEngine;

public class LWPService extends GLLWPService
{
	
	@Override
	public void init() 
	{
		// Stores the class itself, not an instance.
		engineClass = FinalEngine.class;
	}
}

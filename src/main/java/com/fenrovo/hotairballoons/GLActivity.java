/*
 * Adds the balloon count slider to the landscape settings screen. onCreate picks FinalEngine
 * before the base setup runs, and registerEngine keeps a typed reference to it. The slider reads
 * and writes e.s, so an engine must be registered before initControls or setValues runs. When
 * settings are locked, releasing the slider shows a notice and restores the saved value.
 */
package com.fenrovo.hotairballoons;

import android.os.Bundle;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.fenrovo.glwallpaper.GLWallpaperEngine;
import com.fenrovo.landscapewallpaper.LandscapeActivity;

public class GLActivity extends LandscapeActivity {
	public FinalEngine e;

	public TextView txtBalloonCount;
	public SeekBar sbBalloonCount;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	engineClass = FinalEngine.class;
        fullVersionURL = "market://details?id=com.fenrovo.hotairballoonsfull";
    	super.onCreate(savedInstanceState);
    }
	
    @Override
    public void registerEngine(GLWallpaperEngine e) {
    	super.registerEngine(e);
    	this.e = (FinalEngine) e;
    }

    @Override
    public void initControls() {
    	super.initControls();
    	
	    txtBalloonCount = findViewById(R.id.txtBalloonCount);
    	// The listener is attached only the first time, so repeated initControls calls do not add
    	// it again.
    	if (sbBalloonCount == null) {
    		sbBalloonCount = findViewById(R.id.sbBalloonCount);
    		sbBalloonCount.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
    			public void onStopTrackingTouch(SeekBar seekBar) {
    				// The value is saved only when settings are unlocked. Otherwise setValues
    				// moves the slider back to the stored count.
    				if (e.s.unlockSettings) {
	    				e.s.balloonCount = seekBar.getProgress();
	    				saveSettings();
    				} else {
    					Toast.makeText(GLActivity.this, getString(R.string.lockedSettings), Toast.LENGTH_LONG).show();
    					setValues();
    				}    					
    			}
    			
    			public void onStartTrackingTouch(SeekBar seekBar) {
    			}
    			
    			public void onProgressChanged(SeekBar seekBar, int progress,
    			         boolean fromUser) {
    				// The label updates live while dragging, but the count is saved only when the
    				// touch ends.
    				txtBalloonCount.setText(getString(R.string.balloonCount) + ": " + progress);
    			}
    		});
    	}    	
    	
    	setValues();
		
    }

    @Override
    public void setValues() {
    	super.setValues();
    	sbBalloonCount.setProgress(e.s.balloonCount);
    }
}

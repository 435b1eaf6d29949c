/*
 * Builds a landscape wallpaper scene holding one grass strip and a settings-driven number of
 * balloon sprites that drift right and toward the viewer. start creates the settings and helper
 * before the base engine starts, and init loads textures once and then calls initSprites. The
 * cached balloonCount is compared with the saved setting so that the sprites are rebuilt only when
 * the count changes. tick refreshes visibility for non-balloon sprites and sorts the list while
 * holding the lock on this. The sprite rebuilds take the same lock.
 */
package com.fenrovo.hotairballoons;

import android.content.Context;
import android.graphics.Bitmap;

import com.fenrovo.landscapewallpaper.LandscapeEngine;
import com.fenrovo.landscapewallpaper.LandscapeHelper;
import com.fenrovo.opengl.OpenGLEngine;
import com.fenrovo.opengl.Plane;
import com.fenrovo.opengl.Sprite;

import java.util.ArrayList;
import java.util.Collections;

import javax.microedition.khronos.opengles.GL10;

public class FinalEngine extends LandscapeEngine {
	public FinalSettings s;
	
	/**
	 * Reset to 5 in init; no other shown code reads it.
	 */
	public int grassCount = 5;
	/**
	 * Starts at -1 so the first initSprites always differs from any saved count and builds the
	 * sprites.
	 */
	public int balloonCount = -1;
	
	@Override
	public void start(Context c) {
        farZ = 1000f;
        
        s = new FinalSettings(c);
        registerSettings(s);
	
        h = new LandscapeHelper(c);
        registerHelper(h);

		super.start(c);
	}
	
	public class Grass extends Sprite {
    	public Grass(OpenGLEngine _e) {
    		registerEngine(_e);
    	}
    	
    	/**
    	 * The copy shares this sprite's plane and is shifted by whole plane widths, so a 3.6 wide
    	 * plane with offset 2 gives x + 7.2.
    	 */
    	public Grass copyAndOffsetX(int offset) {
    		Grass ret = new Grass(engine);
    		ret.x = x;
    		ret.y = y;
    		ret.z = z;
    		ret.plane = plane;
    		
    		ret.x += offset * plane.width;
    		return ret;
    	}
    	
    	public void draw(GL10 gl) {
    		plane.setColor(((LandscapeEngine) engine).fgColor);
    		((LandscapeEngine) engine).fillDraw(gl, this);
    	}
	};
		
	public class Balloon extends Sprite {
    	float yDir;
    	float yAcc;
    	
		public Balloon(OpenGLEngine _e) {
			registerEngine(_e);
		}

    	/**
    	 * Picks a depth from -15 to -365 and a height between 0.2 and 1.0 of the visible range.
    	 */
    	public void init() {
    		generateRandomPlane();
    		z = -15f - rand.nextFloat()*350;
    		x = engine.getX(rand.nextFloat(), z, plane);
    		x += realOffsetX;
			
			y = engine.getY(0.2f + rand.nextFloat() * 0.8f, z, plane);
			yDir = 0f;
			yAcc = 0f;
    	}
    	
		@Override
		public void tick() {
			super.tick();
			if (!isVisible(x, y, z, plane.width, plane.height)) {
				init();
				// On respawn the balloon keeps its new depth and height but starts one plane width
				// left of the view's left edge.
				x = engine.getX(0f, z, plane) - plane.width;
				x += engine.realOffsetX;
			}
			
			// yAcc eases toward yDir. With cloudSpeed 100 the step is 0.03 and the snap threshold
			// is 0.05, so going from 0 to 0.08 gives 0.03 and then snaps to 0.08.
			if (yAcc != yDir) {
				if (Math.abs(yAcc - yDir) > 0.05f*(s.cloudSpeed / 100f)) {
					if (yAcc < yDir)
						yAcc += 0.03f*(s.cloudSpeed / 100f);
					else
						yAcc -= 0.03f*(s.cloudSpeed / 100f);
				} else {
					yAcc = yDir;
				}
			}
			
			x += 0.214f*(s.cloudSpeed / 100f);
			z += 0.171f*(s.cloudSpeed / 100f);
			y += yAcc*(s.cloudSpeed / 100f);
			
			// A balloon below 0.2 of the view height is given an upward target speed.
			if (y < engine.getY(0.2f, z, plane))
				yDir = 0.08f;
		}
		
    	public void draw(GL10 gl) {
    		plane.setColor(fgColor);
    		super.draw(gl);
    	}		
	}
		
	@Override
	public void init(GL10 gl) {
		if (!initialized) {
			super.init(gl);
	    	
	    	grassCount = 5;

	    	Bitmap bmp = loadBitmap(R.drawable.grassplane, -2, Bitmap.Config.ARGB_4444);
	    	// Four textures are registered under Balloon.class, one for each of the balloon
	    	// drawables.
	    	drawables.add(Grass.class, new Plane(gl, bmp, 3.6f, 0.45f, 1, 1));
	    	bmp.recycle();
	    	
	    	bmp = loadBitmap(R.drawable.balloon1, -2, Bitmap.Config.ARGB_4444);
	    	drawables.add(Balloon.class, new Plane(gl, bmp, 5f, 5f, 1, 1));
	    	bmp.recycle();
	    	bmp = loadBitmap(R.drawable.balloon2, -2, Bitmap.Config.ARGB_4444);
	    	drawables.add(Balloon.class, new Plane(gl, bmp, 5f, 5f, 1, 1));
	    	bmp.recycle();
	    	bmp = loadBitmap(R.drawable.balloon3, -2, Bitmap.Config.ARGB_4444);
	    	drawables.add(Balloon.class, new Plane(gl, bmp, 5f, 5f, 1, 1));
	    	bmp.recycle();
	    	bmp = loadBitmap(R.drawable.balloon4, -2, Bitmap.Config.ARGB_4444);
	    	drawables.add(Balloon.class, new Plane(gl, bmp, 5f, 5f, 1, 1));
	    	bmp.recycle();

	    	birdsMinY = 0.3f;
	    	
			initSprites();
		}		
	}

    /**
     * Left empty, so the scene scrolls only through swipe.
     */
    @Override
	public void setOffset(float xOffset, float yOffset) {
	}	

    @Override
    public void tick() {
    	super.tick();

    	// Sprites are not built until init has run.
    	if (sprites == null) 
    		return;
    	
		for (Sprite sprite : sprites) {
			if (sprite == null)
				continue;
			if (sprite instanceof Balloon)
				continue;
			if (isVisible(sprite.x, sprite.y, sprite.z, sprite.plane.width, sprite.plane.height)) {
				sprite.visible = true;
			}
			else if (!(sprite instanceof Grass)) {
				// fillDraw tiles grass over the view.
				sprite.visible = false;
			}
		}
 		
		synchronized (this) {
			try {
				// The sort runs under the same lock as the rebuild in initSprites.
				Collections.sort(sprites);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
    }    	

    public void initSprites() {
    	if ((sprites == null) || (balloonCount != s.balloonCount)) {
    		synchronized (this) {
    	    	balloonCount = s.balloonCount;
    			plantGrass();
    			blowBalloons();
    		}
    	}
    }
    
    public void plantGrass() {
    	removeSprites(Grass.class);
    	Grass g = new Grass(this);
		g.generateRandomPlane();
		g.z = -3.6f;
		g.x = 0f;
		g.y = getY(g.x, g.z, g.plane);
		sprites.add(g);    	
    }
    
    public void blowBalloons() {
    	balloonCount = s.balloonCount;
    	
		removeSprites(Balloon.class);
		for (int i=0; i<balloonCount; i++) {
			Balloon b = new Balloon(this);
			b.init();
			sprites.add(b);
		}    	
    }
    
    @Override
    public void swipe(float velocityX, float velocityY) {
    	if (velocityX > 300f)
    		velocityX = 300f;
    	if (velocityX < -300f)
    		velocityX = -300f;
    	
    	float offset = 6f*(velocityX/600f)*(s.scrollSpeed / 100f);
		offsetX -= offset;
    }
    
    @Override
    public void removeSprites(Class<? extends Sprite> clazz) {
		// Matches are collected first and removed afterwards, so the list is not changed while it
		// is being iterated.
		ArrayList<Sprite> matches = new ArrayList<Sprite>();
		for (Sprite sprite : sprites) {
			if (clazz.isInstance(sprite))
				matches.add(sprite);
		}
		sprites.removeAll(matches);
		matches.clear();    	
    }
    
    @Override
    public void checkChangedSettings(GL10 gl) {
    	super.checkChangedSettings(gl);
    	// Rebuilds the sprites only after GL init, when the setting may have changed.
    	if (initialized && (sprites != null))
    		initSprites();
    	if (balloonCount != s.balloonCount)
    		blowBalloons();
    }
}

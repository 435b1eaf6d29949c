/*
 * Sprite scene seen through a 45-degree perspective camera. init resets the sprite list and plane
 * pools and enables texturing, alpha blending and vertex and texture arrays. tick eases the camera
 * x toward offsetX, then ticks each sprite. draw clears, rebuilds the projection and draws visible
 * sprites shifted by the eased offset. getX, getY and isVisible map between view fractions and
 * world positions at a depth, using the current width and height.
 */
package com.fenrovo.opengl;

import android.graphics.*;
import android.opengl.GLU;

import com.fenrovo.glwallpaper.GLWallpaperEngine;

import java.util.*;

import javax.microedition.khronos.opengles.GL10;

public abstract class OpenGLEngine extends GLWallpaperEngine {
	/**
	 * Pools planes by the sprite class that uses them, creating each list on first add.
	 */
	public static class Drawables extends HashMap<Class<?>, ArrayList<Plane>> {
		public void add(Class<?> clazz, Plane p) {
			if (!containsKey(clazz))
				put(clazz, new ArrayList<Plane>());
			get(clazz).add(p);
		}
	}

	public ArrayList<Sprite> sprites;
	public Drawables drawables;
	public Random rand = new Random();
	public float farZ = 100f;
	/**
	 * offsetX is the scroll target; realOffsetX trails it and is what the camera and isVisible
	 * use.
	 */
	public float offsetX, realOffsetX;
	public boolean initialized;

	public void init(GL10 gl) {
		sprites = new ArrayList<Sprite>();
		drawables = new Drawables();
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		initialized = true;
	}

	public Bitmap loadBitmap(int id, int scale, Bitmap.Config config) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inScaled = false;
		opts.inPreferredConfig = config;
		// Only a negative scale downsamples, by its magnitude: -2 decodes at half size, and 0 or
		// any positive value loads full size.
		if (scale < 0)
			opts.inSampleSize = -scale;
		return BitmapFactory.decodeResource(c.getResources(), id, opts);
	}

	/**
	 * Half the visible height at depth z (negative in front of the camera) for the 45-degree field
	 * of view: tan 22.5° ≈ 0.414, so z = -10 gives ≈ 4.14.
	 */
	float halfHeight(float z) {
		return -z * (float) Math.tan(Math.toRadians(22.5));
	}

	// Fraction 0 touches the left edge, 1 the right.
	public float getX(float fraction, float z, Plane p) {
		// The half width follows by aspect ratio, so 1080x1920 at z = -10 gives ≈ 2.33.
		float hw = halfHeight(z) * width / height;
		return -hw + p.width / 2 + fraction * (2 * hw - p.width);
	}

	/**
	 * Vertical form of getX: fraction 0 puts the plane's bottom edge on the view's bottom.
	 */
	public float getY(float fraction, float z, Plane p) {
		float hh = halfHeight(z);
		return -hh + p.height / 2 + fraction * (2 * hh - p.height);
	}

	public boolean isVisible(float x, float y, float z, float w, float h) {
		float hh = halfHeight(z);
		// Depth must lie between the near plane at 1 and farZ. The plane must also overlap the
		// view horizontally around realOffsetX and vertically around 0. Edges that only touch
		// count as hidden.
		return z < -1f && z > -farZ && Math.abs(x - realOffsetX) < hh * width / height + w / 2
				&& Math.abs(y) < hh + h / 2;
	}

	public abstract void removeSprites(Class<? extends Sprite> clazz);

	public void tick() {
		// Closes a tenth of the gap per tick; from 0 toward 5 it goes 0.5, 0.95, 1.355, and so on.
		realOffsetX += (offsetX - realOffsetX) / 10f;
		for (Sprite s : sprites)
			s.tick();
	}

	public void draw(GL10 gl) {
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		// Near 1 and far farZ match the depth range isVisible accepts.
		GLU.gluPerspective(gl, 45f, (float) width / height, 1f, farZ);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		gl.glTranslatef(-realOffsetX, 0f, 0f);
		// Code that changes sprites while holding the engine's lock cannot overlap this loop.
		synchronized (this) {
			for (Sprite s : sprites)
				if (s.visible)
					s.draw(gl);
		}
	}
}

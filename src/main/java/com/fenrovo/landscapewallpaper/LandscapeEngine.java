/*
 * Sky scene with birds and an hourly light level. start loads settings, so a subclass must
 * register settings and a helper before GLWallpaperEngine.create calls start, for example in its
 * constructor. init clears the sky, uploads the bird plane and adds three birds. Each tick moves
 * the birds and sets fgColor from the helper, and fillDraw tiles a sprite across the visible
 * width.
 */
package com.fenrovo.landscapewallpaper;

import android.content.Context;
import android.graphics.Bitmap;

import com.fenrovo.opengl.*;

import java.util.Calendar;

import javax.microedition.khronos.opengles.GL10;

public abstract class LandscapeEngine extends OpenGLEngine {
	public LandscapeSettings settings;
	public LandscapeHelper h;
	public float[] fgColor = {1f, 1f, 1f, 1f};
	public float birdsMinY = 0.5f;

	public void registerSettings(LandscapeSettings _s) {
		settings = _s;
	}

	public void registerHelper(LandscapeHelper _h) {
		h = _h;
	}

	public void start(Context c) {
		super.start(c);
		settings.load();
	}

	public class Bird extends Sprite {
		public Bird() {
			registerEngine(LandscapeEngine.this);
			generateRandomPlane();
		}

		public void tick() {
			// A bird that has left the view respawns 5 to 50 units deep. Its right edge is put on
			// the view's left edge, shifted by the scroll, at a height fraction between birdsMinY
			// and 1.
			if (!isVisible(x, y, z, plane.width, plane.height)) {
				z = -5f - rand.nextFloat() * 45;
				x = getX(0f, z, plane) - plane.width + realOffsetX;
				y = getY(birdsMinY + rand.nextFloat() * (1f - birdsMinY), z, plane);
			}
			// Speed 100 drifts 0.1 units per frame and 50 drifts 0.05. At 0 a respawned bird stays
			// exactly on the edge, which counts as hidden, so it respawns every tick.
			x += 0.1f * (settings.cloudSpeed / 100f);
		}
	}

	public void init(GL10 gl) {
		super.init(gl);
		gl.glClearColor(0.4f, 0.7f, 1f, 1f);
		Bitmap bmp = loadBitmap(R.drawable.bird, 1, Bitmap.Config.ARGB_4444);
		// Registered under Bird.class so that the Bird constructor's generateRandomPlane finds it,
		// which is why it precedes creating the birds. The pixels are now in a GL texture, so the
		// bitmap is freed.
		drawables.add(Bird.class, new Plane(gl, bmp, 0.5f, 0.5f, 1, 1));
		bmp.recycle();
		for (int i = 0; i < 3; i++)
			sprites.add(new Bird());
	}

	public void checkChangedSettings(GL10 gl) {
		if (settings.changed)
			settings.load();
	}

	public void tick() {
		super.tick();
		// The grey level comes from the hour, and alpha stays 1.
		fgColor[0] = fgColor[1] = fgColor[2] = h.getLight(Calendar.getInstance());
	}

	public void fillDraw(GL10 gl, Sprite s) {
		float w = s.plane.width;
		// Starts near the copy under the view centre, steps left while the copy to its left is
		// still visible, then draws copies rightward until one is hidden. For example, width 2,
		// realOffsetX 5 and s.x 0 give i = floor(2.5) = 2, a copy at x = 4.
		int i = (int) Math.floor((realOffsetX - s.x) / w);
		while (isVisible(s.x + (i - 1) * w, s.y, s.z, w, s.plane.height))
			i--;
		for (; isVisible(s.x + i * w, s.y, s.z, w, s.plane.height); i++) {
			Sprite copy = s.copyAndOffsetX(i);
			copy.plane.draw(gl, copy.x, copy.y, copy.z);
		}
	}
}

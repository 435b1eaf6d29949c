/*
 * A placed instance of a Plane drawn from the engine's pool for its own class. Subclasses move it
 * in tick, and tiling makes offset clones. registerEngine must run first, after the engine's init
 * has filled drawables.
 */
package com.fenrovo.opengl;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public class Sprite implements Comparable<Sprite>, Cloneable {
	public OpenGLEngine engine;
	public Plane plane;
	public float x, y, z;
	public boolean visible = true;

	public void registerEngine(OpenGLEngine _e) {
		engine = _e;
	}

	public void generateRandomPlane() {
		// The lookup uses the exact runtime class, so a class with no list throws
		// NullPointerException and an empty list throws IllegalArgumentException.
		ArrayList<Plane> planes = engine.drawables.get(getClass());
		plane = planes.get(engine.rand.nextInt(planes.size()));
	}

	public void tick() {
	}

	public void draw(GL10 gl) {
		plane.draw(gl, x, y, z);
	}

	public Sprite copyAndOffsetX(int offset) {
		try {
			// The clone is shallow, so it shares the Plane with the original.
			Sprite ret = (Sprite) clone();
			ret.x += offset * plane.width;
			return ret;
		} catch (CloneNotSupportedException ex) {
			throw new RuntimeException(ex);
		}
	}

	/**
	 * Ascending z puts the farther sprites, with more negative z, first.
	 */
	public int compareTo(Sprite other) {
		return Float.compare(z, other.z);
	}
}

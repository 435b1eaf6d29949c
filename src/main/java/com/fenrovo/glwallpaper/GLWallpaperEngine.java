/*
 * Base renderer that a GLSurfaceView drives. create instantiates a subclass by reflection, hands
 * it the Context and attaches it to the view. Each surface size change stores the size, sets the
 * viewport and re-runs init, and each frame runs the settings check, tick and draw in that order.
 */
package com.fenrovo.glwallpaper;

import android.content.Context;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public abstract class GLWallpaperEngine implements GLSurfaceView.Renderer {
	public Context c;
	public int width, height;

	public static GLWallpaperEngine create(Class<? extends GLWallpaperEngine> clazz, Context c, GLSurfaceView view) {
		try {
			// The subclass needs an accessible no-argument constructor; reflection failures are
			// rethrown unchecked.
			GLWallpaperEngine ret = clazz.newInstance();
			ret.start(c);
			view.setPreserveEGLContextOnPause(true);
			view.setRenderer(ret);
			return ret;
		} catch (ReflectiveOperationException ex) {
			throw new RuntimeException(ex);
		}
	}

	public void start(Context _c) {
		c = _c;
	}

	public abstract void init(GL10 gl);
	public abstract void tick();
	public abstract void draw(GL10 gl);
	public abstract void checkChangedSettings(GL10 gl);
	public abstract void setOffset(float xOffset, float yOffset);
	public abstract void swipe(float velocityX, float velocityY);

	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
	}

	public void onSurfaceChanged(GL10 gl, int _width, int _height) {
		width = _width;
		height = _height;
		gl.glViewport(0, 0, width, height);
		// init runs on every size change, not once, and only after width and height hold the new
		// size, so subclasses can size things from them.
		init(gl);
	}

	public void onDrawFrame(GL10 gl) {
		checkChangedSettings(gl);
		tick();
		draw(gl);
	}
}

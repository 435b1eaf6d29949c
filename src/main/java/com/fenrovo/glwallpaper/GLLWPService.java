/*
 * Runs an OpenGL renderer as a live wallpaper. Each engine the system requests builds a
 * GLSurfaceView that draws onto the wallpaper's own surface and creates a renderer of engineClass
 * on it. The engine then forwards visibility, home-screen offsets and flings to that renderer.
 * engineClass must be set by init(), which onCreate calls before any engine can be created.
 */
package com.fenrovo.glwallpaper;

import android.opengl.GLSurfaceView;
import android.service.wallpaper.WallpaperService;
import android.view.*;

public abstract class GLLWPService extends WallpaperService {
	public Class<? extends GLWallpaperEngine> engineClass;

	public abstract void init();

	public void onCreate() {
		super.onCreate();
		init();
	}

	public Engine onCreateEngine() {
		return new GLEngine();
	}

	public class GLEngine extends Engine {
		public GLWallpaperEngine renderer;
		public GLSurfaceView view;
		public GestureDetector detector;

		public void onCreate(SurfaceHolder surfaceHolder) {
			super.onCreate(surfaceHolder);
			// Without this, onTouchEvent receives nothing and the detector never reports a fling.
			setTouchEventsEnabled(true);
			// It draws on the wallpaper's surface.
			renderer = GLWallpaperEngine.create(engineClass, GLLWPService.this, view = new GLSurfaceView(GLLWPService.this) {
				public SurfaceHolder getHolder() {
					return getSurfaceHolder();
				}
			});
			detector = new GestureDetector(GLLWPService.this, new GestureDetector.SimpleOnGestureListener() {
				public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
					renderer.swipe(velocityX, velocityY);
					return true;
				}
			});
		}

		public void onVisibilityChanged(boolean visible) {
			// Pausing stops the render thread while the wallpaper is hidden, and create asks the
			// view to keep its EGL context across the pause.
			if (visible)
				view.onResume();
			else
				view.onPause();
		}

		public void onOffsetsChanged(float xOffset, float yOffset, float xStep, float yStep, int xPixels, int yPixels) {
			renderer.setOffset(xOffset, yOffset);
		}

		public void onTouchEvent(MotionEvent event) {
			detector.onTouchEvent(event);
		}
	}
}

/*
 * Test helpers: wallpaper creates an engine and runs its onCreate, render sizes the surface to
 * 1080x1920 and draws frames, and fling sends a three-event leftward drag.
 */
package com.fenrovo.hotairballoonsfull;

import static android.view.MotionEvent.*;

import com.fenrovo.glwallpaper.GLLWPService.GLEngine;
import com.fenrovo.hotairballoons.FinalEngine;
import com.fenrovo.opengl.Sprite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

/**
 * The start, with Robolectric as host. gl() stands in for the OpenGL ES driver: it draws nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	static GLEngine wallpaper() {
		GLEngine w = (GLEngine) Robolectric.setupService(LWPService.class).onCreateEngine();
		w.onCreate(w.getSurfaceHolder());
		return w;
	}

	static GL10 gl() {
		return (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class},
				(proxy, method, args) -> null);
	}

	static void render(FinalEngine e, int frames) {
		GL10 gl = gl();
		e.onSurfaceChanged(gl, 1080, 1920);
		for (int i = 0; i < frames; i++)
			e.onDrawFrame(gl);
	}

	static void fling(GLEngine w) {
		int[] actions = {ACTION_DOWN, ACTION_MOVE, ACTION_UP};
		for (int i = 0; i < 3; i++)
			w.onTouchEvent(obtain(0, i * 20, actions[i], 500 - i * 200, 900, 0));
	}

	@Test
	public void run() {
		System.out.println(Robolectric.setupActivity(LWPActivity.class).txtBalloonCount.getText());
		GLEngine w = wallpaper();
		FinalEngine e = (FinalEngine) w.renderer;
		render(e, 300);
		fling(w);
		render(e, 60);
		System.out.println("Light " + e.fgColor[0] + ", offsetX " + e.offsetX + ", realOffsetX " + e.realOffsetX);
		for (Sprite s : e.sprites)
			System.out.printf("%s at %.2f, %.2f, %.2f%n", s.getClass().getSimpleName(), s.x, s.y, s.z);
	}
}

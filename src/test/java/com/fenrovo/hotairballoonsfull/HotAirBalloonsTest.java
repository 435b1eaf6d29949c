/*
 * Robolectric tests of the balloon wallpaper. Each test gets a fresh activity and a wallpaper
 * engine whose renderer has drawn one 1080x1920 frame. The tests check sprite counts, bird respawn
 * and balloon drift, scrolling from flings, the locked and unlocked settings screen, its two
 * buttons and settings persistence.
 */
package com.fenrovo.hotairballoonsfull;

import static com.fenrovo.hotairballoonsfull.Start.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;

import com.fenrovo.glwallpaper.GLLWPService.GLEngine;
import com.fenrovo.hotairballoons.*;
import com.fenrovo.landscapewallpaper.LandscapeEngine.Bird;
import com.fenrovo.opengl.Sprite;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;

import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class HotAirBalloonsTest {
	LWPActivity a = Robolectric.setupActivity(LWPActivity.class);
	GLEngine w = wallpaper();
	FinalEngine e = (FinalEngine) w.renderer;
	{
		// A frame runs onSurfaceChanged, and so init, which fills sprites before any test reads
		// them.
		render(e, 1);
	}

	List<Sprite> all(Class<?> c) {
		return e.sprites.stream().filter(c::isInstance).toList();
	}

	@Test
	public void wallpaperDrawsBalloonsThatDriftRespawnAndRise() {
		// Three of these are the birds LandscapeEngine adds; 15 matches the default balloon count
		// the last test checks.
		assertEquals(15 + 3 + 1, e.sprites.size());
		Sprite b = all(Bird.class).get(0);
		// The bird's plane is 0.5 wide, so this leaves it 0.05 inside the right edge. One tick's
		// 0.1 drift at speed 100 carries it past.
		b.x = e.getX(1f, b.z, b.plane) + 0.45f;
		e.tick();
		assertFalse(b.visible);
		b = all(FinalEngine.Balloon.class).get(0);
		e.offsetX = e.realOffsetX = 10f;
		b.x = 1e6f;
		b.tick();
		assertEquals(e.getX(0f, b.z - 0.171f, b.plane) - 5f + 10.214f, b.x, 1e-3f);
		float x = b.x, y = b.y = e.getY(0.1f, b.z, b.plane);
		render(e, 9);
		assertTrue(b.x > x && b.y > y);
	}

	@Test
	public void flingScrollsTheScene() {
		fling(w);
		// After 60 frames the easing leaves 0.9^60, about 0.2%, of the gap, so realOffsetX sits on
		// offsetX within the 0.01 tolerance.
		w.onOffsetsChanged(0.5f, 0f, 0f, 0f, 0, 0);
		render(e, 60);
		assertEquals(3f, e.realOffsetX, 0.01f);
		assertTrue(all(FinalEngine.Grass.class).get(0).visible);
		e.s.scrollSpeed = 50;
		e.swipe(1000f, 0f);
		assertEquals(1.5f, e.offsetX, 1e-4f);
	}

	@Test
	public void settingsActivitySavesOnlyWhenUnlocked() {
		// The locked pass (15) must ignore the move to 30 and leave a toast, while the unlocked
		// pass (30) must apply it.
		for (int count : new int[] {15, 30}) {
			a.e.s.unlockSettings = count == 30;
			a.sbBalloonCount.setProgress(30);
			// setProgress does not fire onStopTrackingTouch, so the listener is called directly.
			shadowOf(a.sbBalloonCount).getOnSeekBarChangeListener().onStopTrackingTouch(a.sbBalloonCount);
			render(e, 1);
			assertEquals("Balloons: " + count, a.txtBalloonCount.getText().toString());
			assertEquals(count, all(FinalEngine.Balloon.class).size());
		}
		assertEquals(a.getString(R.string.lockedSettings), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void buttonsOpenChooserAndFullVersion() {
		a.findViewById(R.id.btnSetWallpaper).performClick();
		// The extra is read by its literal key and must name this package's service.
		assertEquals(new ComponentName(a, LWPService.class), shadowOf(a).getNextStartedActivity().getExtras()
				.get("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT"));
		a.findViewById(R.id.btnFullVersion).performClick();
		assertEquals(a.fullVersionURL, shadowOf(a).getNextStartedActivity().getDataString());
	}

	@Test
	public void settingsLoadWithDefaultsAndSave() {
		assertEquals(List.of(15, 100, 100), List.of(e.s.balloonCount, e.s.cloudSpeed, e.s.scrollSpeed));
		e.s.balloonCount = e.s.cloudSpeed = e.s.scrollSpeed = 50;
		// Reading back after the commit proves the keys written and read match.
		e.s.save();
		e.s.load();
		assertEquals(List.of(50, 50, 50), List.of(e.s.balloonCount, e.s.cloudSpeed, e.s.scrollSpeed));
	}
}

/*
 * Checks the launch path. GameMain starts nothing until 100 ms of the main looper's clock have
 * passed; it then starts Start and finishes itself. The Start built from that same intent gives
 * its VortexView the activity's renderer, and that renderer's second renderer points back to it.
 */
package com.miretor.game.halloweendarkridea;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class GameMainTest {

	@Test
	public void opensStartAfter100msAndFinishes() {
		GameMain main = Robolectric.buildActivity(GameMain.class).setup().get();
		assertFalse(main.isFinishing());
		assertNull(shadowOf(main).getNextStartedActivity());
		// The null check above shows nothing was started before this, so idling 100 ms is both
		// needed and enough for the start.
		ShadowLooper.idleMainLooper(100, MILLISECONDS);
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(Start.class.getName(), next.getComponent().getClassName());
		assertTrue(main.isFinishing());

		Start start = Robolectric.buildActivity(Start.class, next).setup().get();
		VortexView view = (VortexView) start.findViewById(R.id.vortexview);
		assertSame(start.renderer, view.game);
		assertSame(view.game, view.game.secondRenderer.world);
	}
}

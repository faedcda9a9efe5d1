/*
 * Feeds the renderer its GL callbacks by hand and checks the engine calls: nothing until the
 * surface is both created and sized, then one onDrawFrame per frame with onJoystickSetup every 60
 * frames; touch events reach the engine once per pointer.
 */
package com.dorrovo.freeesh;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.opengl.GLSurfaceView;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.Surface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RenderTest
{
	@Test
	public void framesAreDrawnOnceTheSurfaceIsCreatedAndSized()
	{
		FreeeshActivity activity = Game.launch().get();
		// Rotation 90 shows up as the 1 in onSurfaceChanged's third argument.
		shadowOf(activity.getWindowManager().getDefaultDisplay()).setRotation(Surface.ROTATION_90);
		GLSurfaceView.Renderer renderer = Game.renderer(activity);
		Game.engine();

		// Neither this draw nor the one after onSurfaceCreated reaches the engine, as the surface
		// is not yet sized.
		renderer.onDrawFrame(null);
		renderer.onSurfaceCreated(null, null);
		assertTrue(rlxApplication.isValid());
		renderer.onDrawFrame(null);
		renderer.onSurfaceChanged(null, 1000, 562);
		for (int frame = 0; frame <= 60; ++frame)
			renderer.onDrawFrame(null);

		List<String> expected = new ArrayList<String>(asList("onInit(8192)", "onSurfaceChanged(1000, 562, 1)"));
		for (int frame = 0; frame <= 60; ++frame)
		{
			expected.add("onDrawFrame()");
			// Frames count from 0, so of the 61 frames drawn, frames 0 and 60 add onJoystickSetup.
			if (frame % 60 == 0)
				expected.add("onJoystickSetup()");
		}
		assertEquals(expected, Game.engine());

		activity.glView.mPreserveGLContext = true;
		renderer.onSurfaceCreated(null, null);
		// With mPreserveGLContext set, onInit gets 8193, one more than the 8192 seen without it.
		assertEquals(asList("onInit(8193)"), Game.engine());
	}

	@Test
	public void eachPointerOfATouchReachesTheEngine()
	{
		FreeeshActivity activity = Game.launch().get();
		Game.engine();
		MotionEvent.PointerProperties[] pointers = { new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties() };
		MotionEvent.PointerCoords[] coords = { new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords() };
		pointers[0].id = 3;
		pointers[1].id = 7;
		coords[0].x = 10;
		coords[0].y = 20;
		coords[1].x = 30;
		coords[1].y = 40;
		MotionEvent event = MotionEvent.obtain(0, 42, MotionEvent.ACTION_MOVE, 2, pointers, coords, 0, 0, 1, 1, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0);

		assertTrue(activity.glView.dispatchTouchEvent(event));
		// Each call carries the pointer id rather than its index, x, y, the action value 2 of
		// ACTION_MOVE and the event time 42.
		assertEquals(asList("onTouchEvent(3, 10.0, 20.0, 2, 42)", "onTouchEvent(7, 30.0, 40.0, 2, 42)"), Game.engine());
	}
}

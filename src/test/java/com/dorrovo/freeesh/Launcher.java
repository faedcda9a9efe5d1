package com.dorrovo.freeesh;

import android.opengl.GLSurfaceView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The game's start under Robolectric, its host here: launches FreeeshActivity as the launcher
 * would, then plays the GL thread that Robolectric lacks through the view's own renderer. Run it
 * with the README's start command; the engine stand-in's calls show on stdout under "Engine".
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher
{
	@Test
	public void start()
	{
		FreeeshActivity activity = Game.launch().get();
		GLSurfaceView.Renderer renderer = Game.renderer(activity);
		renderer.onSurfaceCreated(null, null);
		renderer.onSurfaceChanged(null, 1000, 562);
		for (int frame = 0; frame <= 60; ++frame)
			renderer.onDrawFrame(null);
	}
}

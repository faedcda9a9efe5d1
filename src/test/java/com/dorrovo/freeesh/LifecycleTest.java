/*
 * Checks that the activity forwards pause, resume and destroy to the engine only once the
 * renderer's onSurfaceCreated has made it valid, and that destroying writes mContent and ends the
 * process.
 */
package com.dorrovo.freeesh;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.dorrovo.v3x.AppActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.internal.DoNotInstrument;

import java.security.Permission;

@RunWith(RobolectricTestRunner.class)
public class LifecycleTest
{
	/** Keeps onDestroy's System.exit from ending the test run. */
	@DoNotInstrument
	static class NoExit extends SecurityManager
	{
		/**
		 * Allows every other check, so only System.exit is stopped.
		 */
		@Override
		public void checkPermission(Permission permission) { }

		/**
		 * Turns the exit into an exception whose text carries the status, which the test then
		 * checks.
		 */
		@Override
		public void checkExit(int status) { throw new SecurityException("exit " + status); }
	}

	@Test
	public void pauseAndResumeReachTheEngineOnceTheRendererMadeItValid()
	{
		ActivityController<FreeeshActivity> game = Game.launch();
		Game.engine();
		game.pause().resume();
		// Before the surface exists the engine is not valid, so pause and resume hand it nothing.
		assertEquals(asList(), Game.engine());

		Game.renderer(game.get()).onSurfaceCreated(null, null);
		// Drops the onInit call that onSurfaceCreated handed the engine.
		Game.engine();
		game.pause();
		assertEquals(asList("onPause()"), Game.engine());
		game.resume();
		assertEquals(asList("onResume()"), Game.engine());
	}

	@Test
	public void destroyHandsTheEngineOnDestroyWritesTheContentAndEndsTheProcess()
	{
		ActivityController<FreeeshActivity> game = Game.launch();
		Game.renderer(game.get()).onSurfaceCreated(null, null);
		game.pause().stop();
		// Set after pause and stop, so bytes seen later can only have been written by destroy.
		game.get().mBackupAPI.mContent = new byte[] { 7, 8 };
		Game.engine();

		SecurityManager previous = System.getSecurityManager();
		System.setSecurityManager(new NoExit());
		try
		{
			game.destroy();
			fail("the process was not ended");
		}
		catch (SecurityException e)
		{
			assertEquals("exit 0", e.getMessage());
		}
		finally
		{
			System.setSecurityManager(previous);
		}
		assertEquals(asList("onDestroy()"), Game.engine());
		// A fresh launch reads the content back, showing destroy wrote {7, 8} before exiting.
		Game.launch();
		assertArrayEquals(new byte[] { 7, 8 }, AppActivity.LoadContent());
	}
}

/*
 * Checks what a launch hands the engine, in order, and how the v3x::assets and v3x::obb meta-data
 * change where its files come from.
 */
package com.dorrovo.freeesh;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Build;
import android.os.Environment;
import android.view.KeyEvent;

import com.dorrovo.v3x.PlayJamServices;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest
{
	@Test
	public void launchFromTheApkHandsTheEngineItsStart()
	{
		FreeeshActivity activity = Game.launch().get();
		String files = activity.getExternalFilesDir(null).getAbsolutePath();
		// An APK launch sets up the native file system on the external files directory, then hands
		// over language and device model.
		assertEquals(asList("onInitGameAPI(0)", "onJoystickConnected(19, 0, 255)", "onInitFSNative(" + files + ", 0)",
				"onInitLanguage(" + activity.getString(R.string.language) + ")", "onInitModel(" + Build.MODEL + ")"), Game.engine());
		assertSame(activity.glView, shadowOf(activity).getContentView());
		assertNotNull(activity.mGameAPI);
		assertNotNull(activity.mBackupAPI);
		assertNotNull(PlayJamServices.mService);
	}

	@Test
	public void launchFromAnObbHandsTheEngineTheObbPath()
	{
		Game.metaData().putInt("v3x::assets", 2);
		Game.metaData().putInt("v3x::obb", 5);
		FreeeshActivity activity = Game.launch().get();
		// Built from external storage, the package name and the v3x::obb number 5.
		String obb = Environment.getExternalStorageDirectory() + "/Android/obb/com.dorrovo.freeesh/main.5.com.dorrovo.freeesh.obb";
		// The third call, onInitFS, now takes the obb path ahead of the files directory.
		assertEquals("onInitFS(" + obb + ", " + activity.getExternalFilesDir(null).getAbsolutePath() + ", 0)", Game.engine().get(2));
	}

	@Test
	public void withoutAnAssetLocationTheGameDoesNotStart()
	{
		Game.metaData().remove("v3x::assets");
		FreeeshActivity activity = Game.launch().get();
		// Without an asset location the activity builds no GL view, hands the engine nothing and
		// refuses keys.
		assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_SPACE, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SPACE)));
		assertEquals(asList(), Game.engine());
		assertNull(activity.glView);
	}
}

/*
 * Checks the activity's helpers outside the engine: progress HUD, toast and error dialogs, opening
 * links and the one-time review request, storage figures and manifest meta-data lookups, system
 * bar flags, and the SocialAPI answers when no social back end is set.
 */
package com.dorrovo.v3x;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;

import com.dorrovo.freeesh.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest
{
	@Test
	public void progressHudToastAndErrorDialogsShowTheirTexts()
	{
		AppActivity game = Game.launch().get();
		game.showProgressHUD(2);
		// The dialog appears only after the main looper runs, so the HUD change is posted rather
		// than done inside the call.
		ShadowLooper.idleMainLooper();
		ProgressDialog install = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertEquals(game.getString(R.string.INSTALL), shadowOf(install).getMessage());
		game.showProgressHUD(1);
		ShadowLooper.idleMainLooper();
		ProgressDialog busy = (ProgressDialog) ShadowDialog.getLatestDialog();
		// Each new HUD code dismisses the dialog before it; code 0 only dismisses.
		assertFalse(install.isShowing());
		assertEquals(game.getString(R.string.BUSY), shadowOf(busy).getMessage());
		game.showProgressHUD(0);
		ShadowLooper.idleMainLooper();
		assertFalse(busy.isShowing());

		game.showToast("Saved");
		assertEquals("Saved", ShadowToast.getTextOfLatestToast());
		game.showErrorResult(R.string.BUSY);
		AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(error.isShowing());
		assertEquals(game.getString(R.string.BUSY), shadowOf(error).getMessage());
	}

	@Test
	public void urlsOpenAndTheReviewIsAskedForOnce()
	{
		AppActivity game = Game.launch().get();
		AppActivity.openURL("http://localhost/news");
		Intent view = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://localhost/news", view.getDataString());

		AppActivity.AskForReview();
		// The first request opens the store page for the package; the second opens nothing, since
		// the request is remembered in the PREFS_NAME preferences, and clearing them below allows
		// it again.
		assertEquals("amzn://apps/android?p=com.dorrovo.freeesh", shadowOf(game).getNextStartedActivity().getDataString());
		AppActivity.AskForReview();
		assertNull(shadowOf(game).getNextStartedActivity());

		game.getSharedPreferences(AppActivity.PREFS_NAME, 0).edit().clear().commit();
		Game.metaData().putInt("v3x::assets", AppActivity.APK_ASSET_LOCATION_OBB);
		AppActivity.AskForReview();
		// With the assets meta-data set to APK_ASSET_LOCATION_OBB, the link uses the market scheme
		// instead.
		assertEquals("market://details?id=com.dorrovo.freeesh", shadowOf(game).getNextStartedActivity().getDataString());
	}

	@Test
	public void storageNamesAndMetaDataComeFromTheDeviceAndTheManifest()
	{
		AppActivity game = Game.launch().get();
		ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 100, 100);
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 300, 300);
		// Free space comes from external storage's available blocks, 300, not the data directory's
		// 100, times the block size.
		assertEquals(300L * ShadowStatFs.BLOCK_SIZE, game.getStorageSpaceFree());
		assertTrue(game.getAppStorage() > 0);

		assertEquals("main.0.com.dorrovo.freeesh", game.getObbName());
		assertEquals("http://localhost/main.0.com.dorrovo.freeesh.zip", game.getAppPackageURI());
		assertEquals("FLURRY_API_KEY", game.getMetaString("FlurryAgent"));
		assertNull(game.getMetaString("v3x::none"));
		// A key missing from present meta-data gives null as text and 0 as a number.
		assertEquals(0, (int) game.getMetaValue("v3x::none"));
		assertFalse(game.isOuya());
		Game.metaData().putInt("v3x::SKU", 42);
		assertEquals("42", game.getAppSKU());

		shadowOf(game.getPackageManager()).getInternalMutablePackageInfo(game.getPackageName()).applicationInfo.metaData = null;
		// With no meta-data bundle at all the answers differ: -1 as a number, an empty string as
		// text, and "-1" for the SKU.
		assertEquals(-1, (int) game.getMetaValue("v3x::assets"));
		assertEquals("", game.getMetaString("FlurryAgent"));
		assertEquals("-1", game.getAppSKU());
	}

	@Test
	public void buttonsHideAndShowTheSystemBars()
	{
		AppActivity game = Game.launch().get();
		View view = new View(game);
		game.hideButtons(view);
		assertEquals(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
				| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY, view.getSystemUiVisibility());
		game.showButtons(view);
		assertEquals(0, view.getSystemUiVisibility());
	}

	@Test
	public void socialCallsWithoutABackendGiveNeutralAnswers()
	{
		Game.launch();
		assertEquals(0, SocialAPI.SignIn(1));
		// Only the SignIn call is shown logging; each answer below is the neutral 0, empty string
		// or false.
		assertEquals("No Social API enabled", ShadowLog.getLogsForTag("SocialAPI").get(0).msg);
		assertEquals(0, SocialAPI.GetSignInStatus());
		assertEquals(0, SocialAPI.GetDialogStatus());
		assertEquals("", SocialAPI.GetAccessToken());
		assertEquals("", SocialAPI.GetDialogResult());
		assertFalse(SocialAPI.HasPermission("email"));
		assertEquals(0, SocialAPI.RequestNewPublishPermissions("publish"));
		assertEquals(0, SocialAPI.RequestNewReadPermissions("email"));
	}
}

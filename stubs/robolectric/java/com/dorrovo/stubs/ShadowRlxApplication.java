/*
 * Stand-in for the game's native engine library (engine and renderer, not rebuilt here), as a
 * Robolectric shadow of rlxApplication's native methods. Each call is logged under the tag
 * "Engine" as name(arguments); a method that returns an int answers 0. It extends
 * ShadowApplication so that the application keeps Robolectric's shadow.
 */
package com.dorrovo.stubs;

import android.util.Log;

import com.dorrovo.freeesh.rlxApplication;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplication;

@Implements(rlxApplication.class)
public class ShadowRlxApplication extends ShadowApplication
{
	public static final String TAG = "Engine";

	/** Logs one call handed to the engine. */
	public static int call(String name, Object... args)
	{
		StringBuilder line = new StringBuilder(name).append('(');
		for (int i = 0; i < args.length; ++i)
			line.append(i > 0 ? ", " : "").append(args[i]);
		Log.i(TAG, line.append(')').toString());
		return 0;
	}

	@Implementation public static void onTouchEvent(int inIndex, float inX, float inY, int inAction, long inEventTime) { call("onTouchEvent", inIndex, inX, inY, inAction, inEventTime); }
	@Implementation public static void onSurfaceChanged(int inWidth, int inHeight, int inDisplayRot) { call("onSurfaceChanged", inWidth, inHeight, inDisplayRot); }
	@Implementation public static void onDrawFrame() { call("onDrawFrame"); }
	@Implementation public static int onKeyEvent(int inKeyCode, int inAction) { return call("onKeyEvent", inKeyCode, inAction); }
	@Implementation public static void onJoystickButton(int inButton, int inPushed) { call("onJoystickButton", inButton, inPushed); }
	@Implementation public static void onJoystickAxisMoved(int inAxis, int inValue, int inDeadZone) { call("onJoystickAxisMoved", inAxis, inValue, inDeadZone); }
	@Implementation public static void onJoystickConnected(int inIsConnected, int inNbAxis, int inNbButton) { call("onJoystickConnected", inIsConnected, inNbAxis, inNbButton); }
	@Implementation public static int onJoystickSetup() { return call("onJoystickSetup"); }
	@Implementation public static void onInit(int inFlag) { call("onInit", inFlag); }
	@Implementation public static void onInitGameAPI(int inFlag) { call("onInitGameAPI", inFlag); }
	@Implementation public static void onInitLanguage(String inLanguage) { call("onInitLanguage", inLanguage); }
	@Implementation public static void onInitModel(String inModel) { call("onInitModel", inModel); }
	@Implementation public static void onInitFS(String inRessourcePath, String inDownloadPath, long inFlags) { call("onInitFS", inRessourcePath, inDownloadPath, inFlags); }
	@Implementation public static void onAccelerometerValues(int inFrame, float inX, float inY, float inZ) { call("onAccelerometerValues", inFrame, inX, inY, inZ); }
	@Implementation public static void onSendTextValue(String inText) { call("onSendTextValue", inText); }
	@Implementation public static void onPause() { call("onPause"); }
	@Implementation public static void onResume() { call("onResume"); }
	@Implementation public static void onDestroy() { call("onDestroy"); }
	@Implementation public static int onQuitRequested() { return call("onQuitRequested"); }
	@Implementation public static int onRequestZeemote() { return call("onRequestZeemote"); }
	@Implementation public static void onGameSaved() { call("onGameSaved"); }
	@Implementation public static int isBusy() { return call("isBusy"); }
	@Implementation public static int onAdsRequest() { return call("onAdsRequest"); }
	@Implementation public static int onGameUnlockAchievement() { return call("onGameUnlockAchievement"); }
	@Implementation public static int onGameSubmitScore() { return call("onGameSubmitScore"); }
	@Implementation public static int onGameLoadLeaderboardCount() { return call("onGameLoadLeaderboardCount"); }
	@Implementation public static int onGameLoadLeaderboardId() { return call("onGameLoadLeaderboardId"); }
	@Implementation public static int onGameSubmitLeaderboardId() { return call("onGameSubmitLeaderboardId"); }
	@Implementation public static int onGameReadScores(String inLeaderboard) { return call("onGameReadScores", inLeaderboard); }
	@Implementation public static int onGameOpenDialog() { return call("onGameOpenDialog"); }
}

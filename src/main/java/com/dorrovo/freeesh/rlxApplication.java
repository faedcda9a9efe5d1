/*
 * Static bridge to the native library named Freeesh. The activity and surface view call its native
 * methods for lifecycle, input, rendering and setup. A static flag records when native
 * initialisation on the GL thread has completed. LoadModule has to run before any native method is
 * called, which the activity does first in onCreate.
 */
package com.dorrovo.freeesh;

import android.app.Application;

public class rlxApplication extends Application {
	public static void LoadModule()	{  System.loadLibrary("Freeesh"); }

	/**
	 * Starts false and is only ever set to true, by the renderer after onInit; isValid and IsValid
	 * both return it.
	 */
	static private boolean _isValid = false;
	static public boolean isValid()	{ return _isValid; }
	static public void setValid()	{ _isValid = true; }
	static public boolean IsValid()	{ return _isValid; }

    private static FreeeshActivity GetActivity() { return FreeeshActivity.singleton; }
    
    public native static void onTouchEvent(int inIndex, float inX, float inY, int inAction, long inEventTime);

    public native static void onSurfaceChanged(int inWidth, int inHeight, int inDisplayRot);
    public native static void onDrawFrame();
    /**
     * The activity ignores the returned value.
     */
    public native static int onKeyEvent(int inKeyCode, int inAction);

    public native static void onJoystickButton(int inButton, int inPushed);    
    public native static void onJoystickAxisMoved(int inAxis, int inValue, int inDeadZone);    
    public native static void onJoystickConnected(int inIsConnected, int inNbAxis, int inNbButton);

    /**
     * Its result is handed to every controller's setup as the first joystick button index, every
     * 60 frames.
     */
    public native static int onJoystickSetup();

    /* Native Methods Listener */
    public native static void onInit(int inFlag);
    public native static void onInitGameAPI(int inFlag);
    public native static void onInitLanguage(String inLanguage);
    public native static void onInitModel(String inModel);

    public native static void onInitFS(String inRessourcePath, String inDownloadPath, long inFlags);
    public native static void onAccelerometerValues(int inFrame, float inX, float inY, float inZ);
    public native static void onSendTextValue(String inText);

    public native static void onPause();
    public native static void onResume();
    public native static void onDestroy();
    /**
     * A nonzero result makes the activity replace Home or Back with key code 0.
     */
    public native static int onQuitRequested();

    public native static int onRequestZeemote();
    
    public native static void onGameSaved();

    public native static int isBusy();

    public native static int onAdsRequest();

    public native static int onGameUnlockAchievement();
    public native static int onGameSubmitScore();
    public native static int onGameLoadLeaderboardCount();
    public native static int onGameLoadLeaderboardId();
    public native static int onGameSubmitLeaderboardId();
    public native static int onGameReadScores(String inLeaderboard);

    public native static int onGameOpenDialog();

}

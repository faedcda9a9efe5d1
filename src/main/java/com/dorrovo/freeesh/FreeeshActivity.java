/*
 * Hosts the game: it loads the native library, wires analytics, game services, backup and
 * controller input, creates the GL surface, and forwards lifecycle and input to native code
 * through rlxApplication. onCreate sets the shared singleton before the base class runs, because
 * the surface view and renderer reach the activity through it. Key and motion events go to the
 * attached controllers first and reach native code only when none claims them and the app is
 * running. Native pause, resume and destroy calls are made only once the renderer has marked the
 * native side valid.
 */
package com.dorrovo.freeesh;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.dorrovo.v3x.AppActivity;
import com.dorrovo.v3x.GLESSurfaceView;
import com.dorrovo.v3x.PlayJamServices;
import com.dorrovo.v3x.cloud.playjam.PlayJamBackupData;
import com.dorrovo.v3x.game.playjam.PlayJamGameImpl;
import com.dorrovo.v3x.input.GameControllerAPI;
import com.dorrovo.v3x.input.GameControllerListener;
import com.dorrovo.v3x.input.GameStickInputController;

import java.util.ArrayList;

public class FreeeshActivity extends AppActivity implements
		GameControllerListener
{

	final static String LOG_TAG = "Freeesh";
	/**
	 * Set in onCreate and read by the surface view and the renderer, including from the GL thread.
	 */
	static FreeeshActivity singleton;
	public ArrayList<GameControllerAPI> gameControllers = new ArrayList<GameControllerAPI>();

	AppSurfaceView glView;
	boolean hasController = false;

	@Override
	public Class<?> getDownloaderClass()
	{
		return null;
	}

	@Override
	public Activity getAppActivity()
	{
		return this;
	}

	@Override
	public Class<?> getAppClass()
	{
		return getClass();
	}

	public void startApp()
	{
		mGameAPI = new PlayJamGameImpl();
		mGameAPI.onCreate(this);

		mBackupAPI = new PlayJamBackupData(this);
		rlxApplication.onInitGameAPI(0);
		gameControllers.add(new GameStickInputController());

		for (GameControllerAPI gc : gameControllers)
		{
			gc.init(this, this);
		}
		

		// From here on, joystick callbacks reach native code; before this they are dropped.
		mValid = true;
		// With the asset folder in use, the base class's onInitFSNative gets only the external
		// files directory; otherwise native code gets the package path as resource location plus
		// that same directory.
		if (usingAssetFolder())
			onInitFSNative(getExternalFilesDir(null).getAbsolutePath(), 0);
		else
			rlxApplication.onInitFS(getAppPackagePath(), getExternalFilesDir(null).getAbsolutePath() , 0);
		glView = new AppSurfaceView(getApplication());
		PlayJamServices.Create(this);

		rlxApplication.onInitLanguage(getResources().getText(R.string.language)
				.toString());
		rlxApplication.onInitModel(Build.MODEL);

		// Language and model reach native code before the view is installed and resumed.
		setContentView(glView);
		glView.onResume();
	}

	protected void onCreate(Bundle icicle)
	{
		Log.v(LOG_TAG, "onCreate");
		// The library has to load before any native method runs, and the singleton must be set
		// before the surface view or renderer ask for it.
		rlxApplication.LoadModule();
		singleton = this;
		mAnalyticsAPI = new FlurryImpl(this);
			
		super.onCreate(icicle);
	}

	public boolean onGenericMotionEvent(MotionEvent event)
	{
		boolean wasHandled = false;
		for (GameControllerAPI gc : gameControllers)
		{
			// The non-short-circuit OR lets every controller see the event even after an earlier
			// one has handled it.
			wasHandled |= gc.onGenericMotionEvent(event);
		}

		return wasHandled ? true : super.onGenericMotionEvent(event);
	}

	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean wasHandled = false;
		for (GameControllerAPI gc : gameControllers)
		{
			wasHandled |= gc.onKeyDown(keyCode, event);
		}

		if (wasHandled)
		{
			return true;
		}

		if (!isAppRunning())
			return super.onKeyDown(keyCode, event);

		if (keyCode == KeyEvent.KEYCODE_HOME)
		{
			// A nonzero quit answer replaces Home with key code 0 for both native code and the
			// base class. Example: native returns 1, so onKeyEvent(0, ACTION_DOWN) is sent and
			// super.onKeyDown receives 0.
			if (rlxApplication.onQuitRequested() != 0)
				keyCode = 0;
			rlxApplication.onKeyEvent(keyCode, event.getAction());
			return super.onKeyDown(keyCode, event);

		}

		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			// Alt plus Back is reported unhandled without reaching native code.
			if (event.isAltPressed())
				return false;
			// As with Home, a nonzero quit answer replaces Back with 0 for native code and the
			// base class.
			if (rlxApplication.onQuitRequested() != 0)
				keyCode = 0;

			rlxApplication.onKeyEvent(keyCode, event.getAction());
			return super.onKeyDown(keyCode, event);
		}

		rlxApplication.onKeyEvent(keyCode, event.getAction());
		return super.onKeyDown(keyCode, event);
	}

	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		boolean wasHandled = false;
		for (GameControllerAPI gc : gameControllers)
		{
			wasHandled |= gc.onKeyUp(keyCode, event);
		}

		if (wasHandled)
		{
			return true;
		}

		if (!isAppRunning())
			return super.onKeyUp(keyCode, event);

		rlxApplication.onKeyEvent(keyCode, event.getAction());
		return super.onKeyUp(keyCode, event);
	}

	protected void onDestroy()
	{
		super.onDestroy();
		if (rlxApplication.isValid())
		{
			rlxApplication.onDestroy();
		}
		for (GameControllerAPI gc : gameControllers)
		{
			gc.onDestroy();
		}

		// The process ends outright after native and controller teardown, so static state such as
		// the valid flag and the singleton does not carry into a relaunch.
		super.finish();
		System.exit(0);
	}

	protected void onPause()
	{
		super.onPause();

		for (GameControllerAPI gc : gameControllers)
		{
			gc.onPause();
		}

		// The GL view, ads and native code pause only while the app is running; controllers pause
		// regardless.
		if (isAppRunning())
		{
			if (glView != null)
				glView.onPause();

			if (mAdsAPI != null)
				mAdsAPI.onPause();

			if (rlxApplication.isValid())
				rlxApplication.onPause();
		}
	}

	protected void onResume()
	{
		super.onResume();

		for (GameControllerAPI gc : gameControllers)
		{
			gc.onResume();
		}

		// Resume runs in the reverse order of pause, so native code resumes before ads and before
		// the GL view restarts rendering.
		if (isAppRunning())
		{
			if (rlxApplication.isValid())
				rlxApplication.onResume();

			if (mAdsAPI != null)
				mAdsAPI.onResume();

			if (glView != null)
				glView.onResume();
		}
	}

	public void onStart()
	{
		super.onStart();
	}

	public void onStop()
	{
		super.onStop();
	}

	protected void onActivityResult(int requestCode, int resultCode,
			Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onJoystickButton(int button, int pushed)
	{
		if (mValid)
			rlxApplication.onJoystickButton(button, pushed);
	}

	public void onJoystickConnected(int isConnected, int nbAxis, int nbButton)
	{
		if (mValid)
			rlxApplication.onJoystickConnected(isConnected, nbAxis, nbButton);
	}

	@Override
	public void onJoystickAxisMoved(int axis, int value, int deadZone)
	{
		if (mValid)
			rlxApplication.onJoystickAxisMoved(axis, value, deadZone);
	}

	@Override
	public void hideButtons()
	{

	}

	public void onDrawFrame(int inFrame)
	{
		// Every 60th frame (0, 60, 120, ...) the progress HUD is refreshed and native code is
		// asked for the joystick button base, which is re-sent to each controller; controllers are
		// polled on every frame. This runs on the GL thread through the renderer.
		if (inFrame % 60 == 0)
		{
			showProgressHUD(GLESSurfaceView.singleton.getAppNotification());
			int joyButtonsStart = rlxApplication.onJoystickSetup();
			for (GameControllerAPI gc : gameControllers)
			{
				gc.setup(joyButtonsStart);
			}
		}

		for (GameControllerAPI gc : gameControllers)
		{
			gc.onUpdate();
		}

	}
}

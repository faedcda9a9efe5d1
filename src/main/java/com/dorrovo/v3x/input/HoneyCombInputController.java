/*
 * Generic Android controller driver. Its static isSupported both detects a usable device and
 * chooses the key table, so it must have returned true before any key event, or the table is still
 * null. Detection first looks for any joystick-class device not on the blacklist, on Android 4.3
 * and later. It then falls back to an exact-name whitelist, which can choose a raw-code table for
 * the PLAYSTATION(R)3 controller. Events are translated as in the GameStick driver but reported
 * with ID 15, and trigger values are also reported as L2 and R2 presses.
 */
package com.dorrovo.v3x.input;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.dorrovo.v3x.AppActivity;

import java.util.Arrays;
import java.util.List;

@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
public class HoneyCombInputController extends GameControllerAPI
{
	private static final String LOG_TAG = "HoneyCombInputController";
	GameControllerListener mListener;
	Context mContext;
	
	/**
	 * Static and shared. It is filled only by isSupported, and a later successful call replaces
	 * it.
	 */
	private static SparseIntArray mButtonMapping = null;

	/**
	 * Matched by exact, case-sensitive name and only in the fallback scan.
	 */
	private static final List<String> mWhiteListControllers = Arrays.asList(
			"NVIDIA Corporation NVIDIA Controller",
			"Broadcom Bluetooth HID",
			"WikiPad Controller",
			"Sony PLAYSTATION(R)3 Controller.",
			"EI-GP20"
	    );
	
	/**
	 * Excluded from the first scan. It is not on the whitelist, so the fallback rejects it too.
	 */
	private static final List<String> mBlackListControllers = Arrays.asList(
			"Sony Computer Entertainment Wireless Controller"
	    );
		
	// raw key codes reported by the PLAYSTATION(R)3 controller
	private static void initBindingsDualShock()
	{
		// Keyed by raw codes rather than KEYCODE constants, with 15 entries. There are no
		// stick-click entries, so those presses are not reported under this table.
		mButtonMapping = new SparseIntArray(j_ButCount);
		
		mButtonMapping.put(292, j_ButU);
		mButtonMapping.put(294, j_ButD);
		mButtonMapping.put(295, j_ButL);
		mButtonMapping.put(293, j_ButR);
		mButtonMapping.put(301, j_ButY);
		mButtonMapping.put(302, j_ButX);
		mButtonMapping.put(300, j_ButB);
		mButtonMapping.put(303, j_ButA);
		mButtonMapping.put(298, j_ButL1);
		mButtonMapping.put(299, j_ButR1);
		mButtonMapping.put(296, j_ButL2);
		mButtonMapping.put(297, j_ButR2);
		mButtonMapping.put(288, j_ButSelect);
		mButtonMapping.put(290, j_ButStart);		
		mButtonMapping.put(720, j_ButMode);
	}
	
	private static void initBindings()
	{
		// Holds 17 entries, one for each j_But index.
		mButtonMapping = new SparseIntArray(j_ButCount);

		mButtonMapping.put(KeyEvent.KEYCODE_BUTTON_Y, GameControllerAPI.j_ButY);
		mButtonMapping.put(KeyEvent.KEYCODE_BUTTON_B, GameControllerAPI.j_ButB);
		mButtonMapping.put(KeyEvent.KEYCODE_BUTTON_A, GameControllerAPI.j_ButA);
		mButtonMapping.put(KeyEvent.KEYCODE_BUTTON_X, GameControllerAPI.j_ButX);
		mButtonMapping.put(KeyEvent.KEYCODE_DPAD_UP, GameControllerAPI.j_ButU);
		mButtonMapping.put(KeyEvent.KEYCODE_DPAD_DOWN, GameControllerAPI.j_ButD);
		mButtonMapping.put(KeyEvent.KEYCODE_DPAD_LEFT, GameControllerAPI.j_ButL);
		mButtonMapping.put(KeyEvent.KEYCODE_DPAD_RIGHT, GameControllerAPI.j_ButR);
		mButtonMapping.put(KeyEvent.KEYCODE_BUTTON_START, GameControllerAPI.j_ButStart);		
		mButtonMapping.put(KeyEvent.KEYCODE_BUTTON_SELECT, GameControllerAPI.j_ButSelect);
		mButtonMapping.put(KeyEvent.KEYCODE_BUTTON_MODE, GameControllerAPI.j_ButMode);
		mButtonMapping.put(KeyEvent.KEYCODE_BUTTON_L1, GameControllerAPI.j_ButL1);
		mButtonMapping.put(KeyEvent.KEYCODE_BUTTON_R1, GameControllerAPI.j_ButR1);
		mButtonMapping.put(KeyEvent.KEYCODE_BUTTON_L2, GameControllerAPI.j_ButL2);
		mButtonMapping.put(KeyEvent.KEYCODE_BUTTON_R2, GameControllerAPI.j_ButR2);
		mButtonMapping.put(KeyEvent.KEYCODE_BUTTON_THUMBR, GameControllerAPI.j_ButRStick);
		mButtonMapping.put(KeyEvent.KEYCODE_BUTTON_THUMBL, GameControllerAPI.j_ButLStick);
	}
	
	public static boolean isSupported() 
	{
	    int[] deviceIds = InputDevice.getDeviceIds();
		
		// from 4.3 on we use the new isSupported (checking sources) otherwise we fail back to old white list method
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2)
		{
			// The first qualifying device decides, and later devices are not examined.
			for(int i=0; i<deviceIds.length; ++i)
			{
				InputDevice dev = InputDevice.getDevice(deviceIds[i]);
				
				if( ((dev.getSources() & InputDevice.SOURCE_CLASS_JOYSTICK) != 0) == true &&
					!mBlackListControllers.contains(dev.getName())
				)
				{
					initBindings();
					return true;
				}
			}
		}
		
		// Reached below Android 4.3, or when no device passed the first scan.
		Log.v(LOG_TAG, "Alternate scan");
		for(int i=0; i<deviceIds.length; ++i)
		{
			InputDevice dev = InputDevice.getDevice(deviceIds[i]);
			if( mWhiteListControllers.contains(dev.getName()) )
			{
				// Only the whitelisted PS3 name gets the raw-code table, and every other
				// whitelisted name gets the standard one.
				if(dev.getName().contains("PLAYSTATION(R)3"))
					initBindingsDualShock();
				else
					initBindings();

				return true;
			}
		}
		
		// When false is returned, mButtonMapping is left as it was, which is null if no call ever
		// succeeded.
		return false;
	}
	
	public AppActivity getAppActivity()
	{
		return (AppActivity) mContext;
	}
	
	public void init(Context inContext, GameControllerListener inListener)
	{
		Log.v(LOG_TAG, "init");
		
		mListener = inListener;
		mContext = inContext;

		// Announces the controller at init, whatever the detection found.
		mListener.onJoystickConnected(GameControllerAPI.V3X_INPUT_JOY_ID_ANDROID, 0, 255);
	}
	
	private static boolean isGameKey(int keyCode) 
	{
		switch (keyCode) 
		{
		case KeyEvent.KEYCODE_DPAD_UP:
		case KeyEvent.KEYCODE_DPAD_DOWN:
		case KeyEvent.KEYCODE_DPAD_LEFT:
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			return true;
		}
		return KeyEvent.isGamepadButton(keyCode);
	}

	//scale joystics to match our supported range
	private int SCALE_JOYSTICK(double stickPos)
	{
		return (int) (((1.0f + stickPos) * 32767.0f));
	}
	
	public boolean setup(int inJoyButtonsStart)
	{
		return false;
	}

	public boolean isConnected()
	{
		return true;
	}
	
	public void onPause() 
	{
	}

	public void onResume()
	{
	}
	
	public void onDestroy()
	{
	}

	public void onUpdate()
	{
	}

	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (isGameKey(keyCode)) 
		{
			// -1 marks a code missing from whichever table isSupported chose.
			int index = mButtonMapping.get(keyCode, -1);
			if(index != -1)
			{
				mListener.onJoystickButton(index, 128);
				mListener.onJoystickConnected(GameControllerAPI.V3X_INPUT_JOY_ID_ANDROID, 0, 255);
			}
			
			// Unmapped game keys are still consumed.
			return true;
		}

		return false;
	}

	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		if (isGameKey(keyCode)) 
		{
			int index = mButtonMapping.get(keyCode, -1);
			if(index != -1)
			{
				mListener.onJoystickButton(index, 0);
				mListener.onJoystickConnected(GameControllerAPI.V3X_INPUT_JOY_ID_ANDROID, 0, 255);
			}

			return true;
		}

		return false;
	}

	public boolean onGenericMotionEvent(MotionEvent event)
	{		
		if ((event.getSource() & InputDevice.SOURCE_CLASS_JOYSTICK)
				!= 0) 
		{
			int pos = SCALE_JOYSTICK(event.getAxisValue(MotionEvent.AXIS_X));
			int extendedPos = SCALE_JOYSTICK(event.getAxisValue(MotionEvent.AXIS_Y));

			mListener.onJoystickAxisMoved(0, pos, extendedPos);
	
			pos = SCALE_JOYSTICK(event.getAxisValue(MotionEvent.AXIS_Z));
			extendedPos = SCALE_JOYSTICK(event.getAxisValue(MotionEvent.AXIS_RZ));

			mListener.onJoystickAxisMoved(1, pos, extendedPos);

			//get triggers
			pos = SCALE_JOYSTICK(event.getAxisValue(MotionEvent.AXIS_LTRIGGER));
			extendedPos = SCALE_JOYSTICK(event.getAxisValue(MotionEvent.AXIS_RTRIGGER));
			mListener.onJoystickAxisMoved(2, pos, extendedPos);
			
			//get dpad
			float x = event.getAxisValue(MotionEvent.AXIS_HAT_X);
			float y = event.getAxisValue(MotionEvent.AXIS_HAT_Y);
			
			// Same 0.5 hat threshold as the GameStick driver, with all four directions sent on
			// every event.
			int key = x > 0.5f ? 128 : 0;
			mListener.onJoystickButton(j_ButR, key);
			key = x < -0.5f ? 128 : 0;
			mListener.onJoystickButton(j_ButL, key);
			key = y > 0.5f ? 128 : 0;
			mListener.onJoystickButton(j_ButD, key);
			key = y < -0.5f ? 128 : 0;
			mListener.onJoystickButton(j_ButU, key);

			
			// Any nonzero trigger value counts as pressed, so 0.1 gives L2 128 and exactly 0 gives
			// 0. The scaled trigger axis sent above is reported as well.
			x = event.getAxisValue(MotionEvent.AXIS_LTRIGGER);
			y = event.getAxisValue(MotionEvent.AXIS_RTRIGGER);
			
			key = x != 0 ? 128 : 0;
			mListener.onJoystickButton(j_ButL2, key);
			key = y != 0 ? 128 : 0;
			mListener.onJoystickButton(j_ButR2, key);
			
			// Sent after each joystick motion event, like the key handlers above.
			mListener.onJoystickConnected(GameControllerAPI.V3X_INPUT_JOY_ID_ANDROID, 0, 255);

			return true;
		}
		return false;
	}
}

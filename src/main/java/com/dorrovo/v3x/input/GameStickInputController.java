/*
 * Driver for the GameStick controller. It maps key codes through a static table that init fills.
 * It turns joystick motion into three axis pairs and four d-pad buttons. After each reported event
 * it calls onJoystickConnected with ID 19, player 0 and mask 255. init must run before any key
 * event, because the key table stays null until then. isSupported and isConnected always return
 * true, and the lifecycle hooks are empty.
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

@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
public class GameStickInputController extends GameControllerAPI
{
	private static final String LOG_TAG = "GameStickInputController";
	
	GameControllerListener mListener;
	Context mContext;
	
	/**
	 * Static, so all instances share it; each call to init replaces it.
	 */
	private static SparseIntArray mButtonMapping = null;
	
	private static void initBindings()
	{
		// Holds 15 entries. A key code without an entry gives -1 through the default used in
		// onKeyDown and onKeyUp.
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
		mButtonMapping.put(KeyEvent.KEYCODE_BUTTON_L2, GameControllerAPI.j_ButL2);
		mButtonMapping.put(KeyEvent.KEYCODE_BUTTON_THUMBR, GameControllerAPI.j_ButRStick);
		mButtonMapping.put(KeyEvent.KEYCODE_BUTTON_THUMBL, GameControllerAPI.j_ButLStick);
	}
	
	public static boolean isSupported() 
	{
		return true;
	}

	
	public AppActivity getAppActivity()
	{
		// Throws ClassCastException when the stored context is not an AppActivity.
		return (AppActivity) mContext;
	}
	
	public void init(Context inContext, GameControllerListener inListener)
	{
		Log.v(LOG_TAG, "init");
		
		mListener = inListener;
		mContext = inContext;
		
		// init key mapping
		initBindings();
		
		// Announces the controller as soon as init runs, before any input arrives.
		mListener.onJoystickConnected(GameControllerAPI.V3X_INPUT_JOY_ID_GAMESTICK, 0, 255);
	}
	
	private static boolean isGameKey(int keyCode) 
	{
		// Accepts the four d-pad codes and everything KeyEvent.isGamepadButton accepts. Other keys
		// are left to the caller.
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
		// Maps -1..1 to 0..65534: -1 gives 0, 0 gives 32767, and 1 gives 65534. The int cast
		// truncates, so 0.5 gives 49150.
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
			int index = mButtonMapping.get(keyCode, -1);
			if(index != -1)
			{
				// 128 means pressed and onKeyUp sends 0 for released.
				mListener.onJoystickButton(index, 128);
				mListener.onJoystickConnected(GameControllerAPI.V3X_INPUT_JOY_ID_GAMESTICK, 0, 255);
			}
			
			// A game key with no mapping still returns true, so it is consumed without notifying
			// the listener.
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
				mListener.onJoystickConnected(GameControllerAPI.V3X_INPUT_JOY_ID_GAMESTICK, 0, 255);
			}

			return true;
		}

		return false;
	}

	public boolean onGenericMotionEvent(MotionEvent event)
	{		
		// Events from sources without the joystick class bit return false, which leaves them to
		// the caller.
		if ((event.getSource() & InputDevice.SOURCE_CLASS_JOYSTICK)
				!= 0) 
		{
			// Axis 0 is X/Y, axis 1 is Z/RZ and axis 2 is the trigger pair. All three are scaled
			// the same way, so a trigger at rest reporting 0 arrives as 32767.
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
			
			// All four directions are sent on every event, so a released direction returns to 0.
			// For example, hat x -1 and y 0 gives L 128 and R, U and D each 0. The magnitude must
			// exceed 0.5 to count as pressed.
			int key = x > 0.5f ? 128 : 0;
			mListener.onJoystickButton(j_ButR, key);
			key = x < -0.5f ? 128 : 0;
			mListener.onJoystickButton(j_ButL, key);
			key = y > 0.5f ? 128 : 0;
			mListener.onJoystickButton(j_ButD, key);
			key = y < -0.5f ? 128 : 0;
			mListener.onJoystickButton(j_ButU, key);

			mListener.onJoystickConnected(GameControllerAPI.V3X_INPUT_JOY_ID_GAMESTICK, 0, 255);

			return true;
		}
		return false;
	}
}

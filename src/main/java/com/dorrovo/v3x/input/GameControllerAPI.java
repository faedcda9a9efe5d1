/*
 * Base contract for controller drivers. It defines the controller IDs, the button index numbering
 * the engine uses, and the lifecycle and input hooks that an activity forwards. Each driver turns
 * Android key and motion events into button indices and axis values and sends them to the
 * GameControllerListener given in init. Drivers also announce themselves through
 * onJoystickConnected with one of the V3X_INPUT_JOY_ID values.
 */
package com.dorrovo.v3x.input;

import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;

public abstract class GameControllerAPI
{
	public static final int V3X_INPUT_JOYSTICK_EXTENDED_MASK = 0x0003;
	public static final int V3X_INPUT_JOYSTICK_PLAYER_MASK = 0x0006;

	/**
	 * Controller IDs, passed as the first argument of onJoystickConnected. The GameStick driver
	 * sends 19 and the generic Android driver sends 15.
	 */
	public static final int V3X_INPUT_JOY_ID_NONE       = 0;
	public static final int V3X_INPUT_JOY_ID_ICADE      = 1;
	public static final int V3X_INPUT_JOY_ID_60BEAT     = 2;
	public static final int V3X_INPUT_JOY_ID_XPERIAPLAY = 3;
	public static final int V3X_INPUT_JOY_ID_ZEEMOTE    = 4;
	public static final int V3X_INPUT_JOY_ID_XBOX       = 5;
	public static final int V3X_INPUT_JOY_ID_PSP        = 6;
	public static final int V3X_INPUT_JOY_ID_PS3        = 7;
	public static final int V3X_INPUT_JOY_ID_PSV        = 8;
	public static final int V3X_INPUT_JOY_ID_OUYA       = 9;
	public static final int V3X_INPUT_JOY_ID_BLADEPAD   = 10;
	public static final int V3X_INPUT_JOY_ID_AIRPLAY    = 11;
	public static final int V3X_INPUT_JOY_ID_MOGA       = 12;
	public static final int V3X_INPUT_JOY_ID_NEOGEOX    = 13;
	public static final int V3X_INPUT_JOY_ID_ANDROID    = 15;
	public static final int V3X_INPUT_JOY_ID_GAMETEL    = 16;
	public static final int V3X_INPUT_JOY_ID_FIRETV      = 17; //FireTV
	public static final int V3X_INPUT_JOY_ID_HID		 = 18; //HID Device
	public static final int V3X_INPUT_JOY_ID_GAMESTICK  = 19; //GameStick	

	/**
	 * Button indices passed as the id of onJoystickButton, numbered 0 to 16.
	 */
	public static final int j_ButY      = 0;
	public static final int j_ButB      = 1;
	public static final int j_ButA      = 2;
	public static final int j_ButX      = 3;
	public static final int j_ButU      = 4;
	public static final int j_ButD      = 5;
	public static final int j_ButL      = 6;
	public static final int j_ButR      = 7;
	public static final int j_ButStart  = 8;
	public static final int j_ButSelect = 9;
	public static final int j_ButMode   = 10;
	public static final int j_ButL1     = 11;
	public static final int j_ButL2     = 12;
	public static final int j_ButR1     = 13;
	public static final int j_ButR2     = 14;
	public static final int j_ButRStick = 15;
	public static final int j_ButLStick = 16;

	/**
	 * A separate numbering from 0 to 15. Its values overlap the j_But indices, so the two sets
	 * must not be mixed.
	 */
	public static final int j_XbUp          = 0;
	public static final int j_XbDown        = 1;
	public static final int j_XbLeft        = 2;
	public static final int j_XbRight       = 3;
	public static final int j_XbStart       = 4;
	public static final int j_XbBack        = 5;
	public static final int j_XbLThumb      = 6;
	public static final int j_XbRThumb      = 7;
	public static final int j_XbLTrigger    = 8;
	public static final int j_XbRTrigger    = 9;
	public static final int j_XbA           = 10;
	public static final int j_XbB           = 11;
	public static final int j_XbX           = 12;
	public static final int j_XbY           = 13;
	public static final int j_XbLShoulder   = 14;
	public static final int j_XbRShoulder   = 15;

	/**
	 * Each count is one past its highest index: j_XbRShoulder is 15 so j_XbCount is 16, and
	 * j_ButLStick is 16 so j_ButCount is 17. Drivers use j_ButCount as the starting capacity of
	 * their key maps.
	 */
	public static final int j_XbCount    	= 16;
	public static final int j_ButCount   	= 17;

	public abstract boolean setup(int inJoyButtonsStart);
	public abstract boolean isConnected();
	public abstract void init(Context inContext, GameControllerListener inListener);
	public abstract void onPause();
	public abstract void onResume();
	public abstract void onDestroy();
	public abstract void onUpdate();
	public abstract boolean onKeyUp(int keyCode, KeyEvent event);
	public abstract boolean onKeyDown(int keyCode, KeyEvent event);
	public abstract boolean onGenericMotionEvent(MotionEvent event);
}

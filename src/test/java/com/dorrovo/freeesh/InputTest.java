package com.dorrovo.freeesh;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.input.InputManager;
import android.util.SparseIntArray;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.dorrovo.stubs.ShadowRlxApplication;
import com.dorrovo.v3x.input.GameControllerAPI;
import com.dorrovo.v3x.input.HoneyCombInputController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInputDevice;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class InputTest
{
	/** An engine that takes over the quit. */
	@Implements(rlxApplication.class)
	public static class QuittingEngine extends ShadowRlxApplication
	{
		@Implementation
		public static int onQuitRequested() { return call("onQuitRequested") + 1; }
	}

	private static boolean press(FreeeshActivity activity, KeyEvent event)
	{
		// Down events go to onKeyDown; all others, including up, go to onKeyUp.
		return event.getAction() == KeyEvent.ACTION_DOWN ? activity.onKeyDown(event.getKeyCode(), event) : activity.onKeyUp(event.getKeyCode(), event);
	}

	private static KeyEvent key(int action, int code, int meta)
	{
		// Down and event times 0, repeat count 0; meta carries modifier state such as META_ALT_ON.
		return new KeyEvent(0, 0, action, code, 0, meta);
	}

	@Test
	public void gamepadKeysReachTheEngineAsButtonsAndOtherKeysAsKeys()
	{
		FreeeshActivity activity = Game.launch().get();
		Game.engine();
		assertTrue(press(activity, key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_A, 0)));
		assertTrue(press(activity, key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BUTTON_A, 0)));
		assertTrue(press(activity, key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_THUMBL, 0)));
		// Each button call is followed by onJoystickConnected(19, 0, 255); BUTTON_A is button 2
		// and BUTTON_THUMBL button 16.
		assertEquals(asList("onJoystickButton(2, 128)", "onJoystickConnected(19, 0, 255)", "onJoystickButton(2, 0)",
				"onJoystickConnected(19, 0, 255)", "onJoystickButton(16, 128)", "onJoystickConnected(19, 0, 255)"), Game.engine());

		// Back with ALT held is refused and hands the engine nothing, while plain back first asks
		// onQuitRequested.
		assertFalse(press(activity, key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, KeyEvent.META_ALT_ON)));
		assertEquals(asList(), Game.engine());
		press(activity, key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0));
		press(activity, key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SPACE, 0));
		press(activity, key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_SPACE, 0));
		// Plain keys pass their Android code (BACK 4, SPACE 62) and their action, 0 for down and 1
		// for up.
		assertEquals(asList("onQuitRequested()", "onKeyEvent(4, 0)", "onKeyEvent(62, 0)", "onKeyEvent(62, 1)"), Game.engine());
	}

	@Test
	@Config(shadows = QuittingEngine.class)
	public void backBecomesKeyZeroWhenTheEngineTakesOverTheQuit()
	{
		FreeeshActivity activity = Game.launch().get();
		Game.engine();
		press(activity, key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0));
		assertEquals(asList("onQuitRequested()", "onKeyEvent(0, 0)"), Game.engine());
	}

	private static MotionEvent stick(float x, float y, float z, float rz, float lTrigger, float rTrigger, float hatX, float hatY)
	{
		MotionEvent.PointerProperties[] pointer = { new MotionEvent.PointerProperties() };
		MotionEvent.PointerCoords[] coords = { new MotionEvent.PointerCoords() };
		pointer[0].toolType = MotionEvent.TOOL_TYPE_UNKNOWN;
		coords[0].setAxisValue(MotionEvent.AXIS_X, x);
		coords[0].setAxisValue(MotionEvent.AXIS_Y, y);
		coords[0].setAxisValue(MotionEvent.AXIS_Z, z);
		coords[0].setAxisValue(MotionEvent.AXIS_RZ, rz);
		coords[0].setAxisValue(MotionEvent.AXIS_LTRIGGER, lTrigger);
		coords[0].setAxisValue(MotionEvent.AXIS_RTRIGGER, rTrigger);
		coords[0].setAxisValue(MotionEvent.AXIS_HAT_X, hatX);
		coords[0].setAxisValue(MotionEvent.AXIS_HAT_Y, hatY);
		// One pointer, action MOVE, source SOURCE_JOYSTICK, so the activity takes it as gamepad
		// motion.
		return MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 1, pointer, coords, 0, 0, 1, 1, 0, 0, InputDevice.SOURCE_JOYSTICK, 0);
	}

	@Test
	public void gamepadMotionReachesTheEngineAsAxesAndHatButtons()
	{
		FreeeshActivity activity = Game.launch().get();
		Game.engine();
		assertTrue(activity.onGenericMotionEvent(stick(0.5f, -1, 0, 1, 0, 1, 1, -1)));
		// Axes pair as (X, Y), (Z, RZ) and the two triggers, and the numbers fit (v + 1) × 32767
		// with the fraction dropped: 0.5 gives 49150, -1 gives 0, 0 gives 32767 and 1 gives 65534.
		// Hat X 1 and hat Y -1 press buttons 7 and 4 and release 6 and 5.
		assertEquals(asList("onJoystickAxisMoved(0, 49150, 0)", "onJoystickAxisMoved(1, 32767, 65534)", "onJoystickAxisMoved(2, 32767, 65534)",
				"onJoystickButton(7, 128)", "onJoystickButton(6, 0)", "onJoystickButton(5, 0)", "onJoystickButton(4, 128)",
				"onJoystickConnected(19, 0, 255)"), Game.engine());
	}

	private static void connect(String name, int sources)
	{
		InputDevice device = ShadowInputDevice.makeInputDeviceNamed(name);
		ReflectionHelpers.setField(device, "mId", 7);
		ReflectionHelpers.setField(device, "mSources", sources);
		shadowOf((InputManager) RuntimeEnvironment.getApplication().getSystemService(Context.INPUT_SERVICE)).addInputDevice(device);
	}

	@Test
	public void genericGamepadFindsAJoystickAndMapsItsKeysAndTriggers()
	{
		// With no input device added, nothing is supported.
		assertFalse(HoneyCombInputController.isSupported());
		connect("Any Gamepad", InputDevice.SOURCE_JOYSTICK);
		assertTrue(HoneyCombInputController.isSupported());

		FreeeshActivity activity = Game.launch().get();
		HoneyCombInputController controller = new HoneyCombInputController();
		// Replaces the launch's controller so events reach this one, which reports itself with 15
		// in onJoystickConnected.
		activity.gameControllers.set(0, controller);
		Game.engine();
		controller.init(activity, activity);
		assertTrue(press(activity, key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_R1, 0)));
		assertTrue(activity.onGenericMotionEvent(stick(0, 0, 0, 0, 0.5f, 0, 0, 0)));
		// Unlike the default controller, this one also turns the left trigger at 0.5 into button
		// 12 pressed and the right trigger at 0 into button 14 released, after the axis and hat
		// calls.
		assertEquals(asList("onJoystickConnected(15, 0, 255)", "onJoystickButton(13, 128)", "onJoystickConnected(15, 0, 255)",
				"onJoystickAxisMoved(0, 32767, 32767)", "onJoystickAxisMoved(1, 32767, 32767)", "onJoystickAxisMoved(2, 49150, 32767)",
				"onJoystickButton(7, 0)", "onJoystickButton(6, 0)", "onJoystickButton(5, 0)", "onJoystickButton(4, 0)",
				"onJoystickButton(12, 128)", "onJoystickButton(14, 0)", "onJoystickConnected(15, 0, 255)"), Game.engine());
	}

	@Test
	public void aWhiteListedPlaystationControllerGetsItsRawKeyMap()
	{
		// The device has only a keyboard source, so support here comes from its name alone.
		connect("Sony PLAYSTATION(R)3 Controller.", InputDevice.SOURCE_KEYBOARD);
		assertTrue(HoneyCombInputController.isSupported());
		// The static map is read right after isSupported, with no activity launched.
		SparseIntArray map = ReflectionHelpers.getStaticField(HoneyCombInputController.class, "mButtonMapping");
		assertEquals(GameControllerAPI.j_ButR1, map.get(299));
	}
}

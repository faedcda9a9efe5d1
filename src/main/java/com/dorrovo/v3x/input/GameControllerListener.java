/*
 * Receives controller axis, button and connection events, plus UI requests, from a driver.
 */
package com.dorrovo.v3x.input;

public interface GameControllerListener
{
	public void onJoystickAxisMoved(int id, int pos, int extendedPos);
	public void onJoystickButton(int id, int key);
	public void onJoystickConnected(int id, int player, int mask);

	public void hideButtons();
	public void showToast(String result);
}

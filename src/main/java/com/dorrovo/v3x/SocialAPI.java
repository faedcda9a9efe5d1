/*
 * Defines what a social-network provider must offer (sign-in, dialogs, permissions, token and
 * dialog status, plus lifecycle hooks) and static entry points that forward to
 * AppActivity.mSingleton.mSocialAPI. When no provider is set, each wrapper returns a neutral value
 * instead: 0 for ints, false for booleans, "" for strings. Boolean answers are turned into 1 or 0
 * by the int wrappers, and the void wrappers simply do nothing. Every wrapper reads
 * AppActivity.mSingleton, so that must be set before any of them is called.
 */
package com.dorrovo.v3x;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public abstract class SocialAPI 
{
	private static final String TAG = "SocialAPI";
	public abstract boolean signIn(boolean forceWithUI);
	public abstract boolean logOut();
	public abstract int presentRequestsDialogModallyWithSession(
			String inMessage, 
			String inTitle,
			String inRequestTo);

	public abstract int presentDialogModallyWithSession(
			String inDialogName,
			String inParams);

	public abstract int presentShareDialogWithPhotoParams(
			String inParams);
	
	public abstract boolean requestNewPublishPermissions(String inPermission);

	public abstract boolean requestNewReadPermissions( String inPermission);

	public abstract boolean hasPermission(String inPermission)	;

	public abstract int getSignInStatus();

	public abstract String getAccessToken();

	public abstract int getDialogStatus();

	public abstract String getDialogResult();
	
	public abstract void onPause();
	
	public abstract void onDestroy();
	
	protected abstract void onSaveInstanceState(Bundle outState);	
	
	protected abstract void onActivityResult(int requestCode, int resultCode, Intent data);
	
	/**
	 * Any nonzero forceWithUI means true. The result of signIn is discarded, so this returns 0
	 * whether or not sign-in starts; GetSignInStatus reports the state.
	 */
	public static int SignIn(int forceWithUI) {
		if (AppActivity.mSingleton.mSocialAPI != null)
			AppActivity.mSingleton.mSocialAPI.signIn((forceWithUI != 0));
		else
			Log.v(TAG, "No Social API enabled");
		return 0;
	}

	/**
	 * Without a provider, this does nothing and does not log.
	 */
	public static void Logout() {
		if (AppActivity.mSingleton.mSocialAPI != null)
			AppActivity.mSingleton.mSocialAPI.logOut();
	}

	public static void PresentRequestsDialogModallyWithSession(
		String inMessage,
		String inTitle,
		String inRequestTo) {
		if (AppActivity.mSingleton.mSocialAPI != null)
			AppActivity.mSingleton.mSocialAPI.presentRequestsDialogModallyWithSession(inMessage, inTitle, inRequestTo);
	}

	public static void PresentDialogModallyWithSession(
		String inDialogName,
		String inParams) {
		if (AppActivity.mSingleton.mSocialAPI != null)
			AppActivity.mSingleton.mSocialAPI.presentDialogModallyWithSession(inDialogName, inParams);
	}
	
	public static void PresentShareDialogWithPhotoParams(
			String inParams) {
			if (AppActivity.mSingleton.mSocialAPI != null)
				AppActivity.mSingleton.mSocialAPI.presentShareDialogWithPhotoParams(inParams);
		}
	
	/**
	 * The && short-circuits, so with no provider the method returns 0 without calling anything. A
	 * provider answering true gives 1, and false gives 0.
	 */
	public static int RequestNewPublishPermissions(String inPermission) {
		return AppActivity.mSingleton.mSocialAPI != null && AppActivity.mSingleton.mSocialAPI.requestNewPublishPermissions(inPermission) ? 1 : 0;
	}

	public static int RequestNewReadPermissions( String inPermission) {
		return AppActivity.mSingleton.mSocialAPI != null && AppActivity.mSingleton.mSocialAPI.requestNewReadPermissions(inPermission) ? 1 : 0;
	}

	/**
	 * Unlike the permission requests, this returns the boolean directly instead of 1 or 0.
	 */
	public static boolean HasPermission(String inPermission) {
		return AppActivity.mSingleton.mSocialAPI != null ? AppActivity.mSingleton.mSocialAPI.hasPermission(inPermission) : false;
	}

	public static int GetSignInStatus() {
		return AppActivity.mSingleton.mSocialAPI != null ? AppActivity.mSingleton.mSocialAPI.getSignInStatus() : 0;
	}


	public static String GetAccessToken() {
		// An empty string stands for both "no provider" and whatever empty token the provider
		// itself returns.
		return AppActivity.mSingleton.mSocialAPI != null ? AppActivity.mSingleton.mSocialAPI.getAccessToken() : "";
	}


	public static int GetDialogStatus() {
		// 0 is returned both when no provider exists and when the provider reports status 0.
		return AppActivity.mSingleton.mSocialAPI != null ? AppActivity.mSingleton.mSocialAPI.getDialogStatus() : 0;
	}


	public static String GetDialogResult() {
		return AppActivity.mSingleton.mSocialAPI != null ? AppActivity.mSingleton.mSocialAPI.getDialogResult() : "";
	}
	
}

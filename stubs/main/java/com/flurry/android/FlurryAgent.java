/*
 * Stand-in for Flurry's analytics agent (an analytics service, not rebuilt here): each call is
 * logged with its arguments under the tag "FlurryAgent".
 */
package com.flurry.android;

import android.content.Context;
import android.util.Log;

public final class FlurryAgent
{
	private static final String TAG = "FlurryAgent";

	private FlurryAgent() { }

	public static void setLogEnabled(boolean enabled)
	{
		Log.i(TAG, "setLogEnabled(" + enabled + ")");
	}

	public static void init(Context context, String apiKey)
	{
		Log.i(TAG, "init(" + context.getPackageName() + ", " + apiKey + ")");
	}

	public static void logEvent(String eventName)
	{
		Log.i(TAG, "logEvent(" + eventName + ")");
	}

	public static void onEndSession(Context context)
	{
		Log.i(TAG, "onEndSession(" + context.getPackageName() + ")");
	}
}

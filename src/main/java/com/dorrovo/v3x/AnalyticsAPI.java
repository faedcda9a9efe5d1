/*
 * Abstract analytics service started and stopped with the activity; TrackEvent forwards an event
 * to the singleton activity's instance and drops it when none is set.
 */
package com.dorrovo.v3x;

import android.os.Build;

public abstract class AnalyticsAPI {

	public static String AdvertisingID = Build.SERIAL;
	public static boolean isLimitAdTrackingEnabled;
	
	public abstract void LogEvent(String inEvent,int inType);
	public abstract void onStart();
	public abstract void onStop();
	
	static void TrackEvent(String inEvent,int inType)
	{
		if(AppActivity.mSingleton.mAnalyticsAPI != null)
		{
			AppActivity.mSingleton.mAnalyticsAPI.LogEvent(inEvent,inType);
		}
	}
}

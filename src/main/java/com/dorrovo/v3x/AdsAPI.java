/*
 * Abstract ad service that AppActivity pauses and resumes with its lifecycle; subclasses show
 * banner and interstitial ads and take a location.
 */
package com.dorrovo.v3x;

import android.location.Location;

public abstract class AdsAPI {
	public static final int API_ADMOB 	= 1;
	public static final int API_AMAZON 	= 2;
	public static final int API_AMOBEE 	= 3;
	
	public abstract void onPause();
	public abstract void onResume();
	public abstract void showBannerAd(Boolean inShow);
	public abstract void showInterstitialAd();
	public abstract void setLocation(Location inLocation);
}

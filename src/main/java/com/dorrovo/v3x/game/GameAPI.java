package com.dorrovo.v3x.game;

import android.app.Activity;
import android.content.Intent;

/**
 * Base for game services back ends; AppActivity forwards its lifecycle to the instance in
 * mGameAPI.
 */
public abstract class GameAPI
{
	public abstract void onCreate(Activity inActivity);
	public abstract void onStart();
	public abstract void onStop();
	public abstract void onPause();
	public abstract void onResume();
	public abstract void onActivityResult(int requestCode, int resultCode, Intent data);
	public abstract void onDestroy();
}

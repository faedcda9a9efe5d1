/*
 * Plays one media file full screen, with the file's path passed in as an intent extra. playFile
 * packs the path and starts this activity for a result under RC_MOVIE_CODE. onCreate reads the
 * path and builds a GraphicsMovieView with a MediaController attached. It hides the system bars as
 * far as the API level allows and centres the view in a RelativeLayout. onPause and onResume pass
 * the lifecycle on to the view, with mPaused limiting resumes to those that follow a pause. Any
 * key other than the volume keys closes the activity.
 */
package com.dorrovo.v3x;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;

public class GraphicsMovieActivity extends Activity
{
    /**
     * The starting activity gets this request code back when the movie activity finishes. No
     * result is set here, so the result code is the platform default.
     */
    public static int RC_MOVIE_CODE = 127453;

	private RelativeLayout mMediaContainer = null;
	private GraphicsMovieView mMediaView = null;
	private MediaController mMediaController = null;
	/**
	 * Set in onPause and cleared at the end of onResume, so it is true only between a pause and
	 * the next resume.
	 */
	boolean mPaused;
	
	Activity getActivity() { return this; }

	@SuppressLint("NewApi")
	private void setUiVisibility(boolean inVis, View inView) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			inView.setSystemUiVisibility( View.SYSTEM_UI_FLAG_VISIBLE);
	    }

		if (inVis == false) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				// The LAYOUT_* flags keep the content laid out as if the bars were already hidden,
				// so hiding them does not resize the view.
				inView.setSystemUiVisibility( View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
			} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				inView.setSystemUiVisibility( View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
			} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				inView.setSystemUiVisibility( View.SYSTEM_UI_FLAG_LOW_PROFILE);
			}
		}
	}	

  @SuppressLint("InlinedApi")
  @Override
public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
		   
        // Expects the "path" extra that playFile puts in. Started without extras, extras is null
        // and the next line throws.
        Bundle extras = getIntent().getExtras();
        
        String fullPath = extras.getString("path");
        
        // The attribute set is null because the view is built in code rather than inflated from
        // XML.
        mMediaView = new GraphicsMovieView(getActivity(), null);
		mMediaController = new MediaController(getActivity());
		mMediaView.setMediaController(mMediaController);
        
        mMediaView.setMediaPath(fullPath); 
        
      	// Same level-by-level choice as setUiVisibility, applied before the view is attached.
      	// Unlike setUiVisibility, the Jelly Bean branch has no LAYOUT_* flags.
      	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
      		mMediaView.setSystemUiVisibility( View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
      	} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
      		mMediaView.setSystemUiVisibility( View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
      	} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
      		mMediaView.setSystemUiVisibility( View.SYSTEM_UI_FLAG_LOW_PROFILE);
      	}        
        mMediaContainer = new RelativeLayout(this);

		// MATCH_PARENT in both directions makes the container fill the window, and Gravity.CENTER
		// then centres the movie view inside it.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
        addContentView(mMediaContainer, lp);
        this.mMediaContainer.addView(this.mMediaView);
        mMediaContainer.setGravity(Gravity.CENTER);
        mMediaContainer.bringToFront();
    }
    
    /**
     * The path travels under the "path" key, which onCreate reads back. from must be a live
     * activity, because startActivityForResult is called on it.
     */
    public static void playFile(Activity from, String fullPath) {    
    	Intent intent = new Intent();
	    intent.setClass(from, GraphicsMovieActivity.class);
	    Bundle extras = new Bundle();
	    extras.putString("path", fullPath);
	    intent.putExtras(extras);
	    from.startActivityForResult(intent, RC_MOVIE_CODE);
    }
    
  @Override
	protected void onPause() {
		// Recorded before anything else so that the following onResume knows to resume the view.
		mPaused = true;
		super.onPause();
		if (null != mMediaView)
		{
			mMediaView.onPause();
		}
	}
  
    @Override
		public boolean onKeyDown (int keyCode, KeyEvent evt) {
			// Switches on the event's own key code rather than the keyCode parameter. Volume keys
			// fall through to the default handling, so they still change the volume.
			switch (evt.getKeyCode()) {
			case KeyEvent.KEYCODE_VOLUME_UP:
				return super.onKeyDown(keyCode, evt);
			case KeyEvent.KEYCODE_VOLUME_DOWN:
				return super.onKeyDown(keyCode, evt);
			default:
				// any other key closes the movie
				finish();
			}
			// Also reached after finish(), so the default handling still sees keys that close the
			// movie.
			return super.onKeyDown(keyCode, evt);
		}
    
  @Override
	protected void onResume()
	{
		super.onResume();
		
		// On the first resume after onCreate, mPaused is still false, so the view is not resumed;
		// playback setup there comes from setMediaPath alone.
		if (mMediaView != null && mPaused) {
			mMediaView.onResume();
		}
		mPaused = false;
	} 
  
	/**
	 * Nothing extra is saved. If the activity is re-created, the path is read again from the
	 * original intent.
	 */
	@Override public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
}

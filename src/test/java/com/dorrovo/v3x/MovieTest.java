/*
 * Plays a movie through GraphicsMovieActivity from a plain activity and checks the whole run: the
 * request code and target of the start, the full-screen centred layout, the position kept over a
 * pause, and which key ends it.
 */
package com.dorrovo.v3x;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MovieTest
{
	@Test
	public void aMoviePlaysFullScreenGoesOnAfterAPauseAndEndsOnAKey()
	{
		Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		GraphicsMovieActivity.playFile(game, "/sdcard/intro.mp4");
		ShadowActivity.IntentForResult started = shadowOf(game).getNextStartedActivityForResult();
		// playFile starts the movie for a result, so the caller hears back under RC_MOVIE_CODE.
		assertEquals(GraphicsMovieActivity.RC_MOVIE_CODE, started.requestCode);
		assertEquals(GraphicsMovieActivity.class.getName(), started.intent.getComponent().getClassName());

		// Builds the movie activity from the very intent playFile made, so the path travels inside
		// it.
		ActivityController<GraphicsMovieActivity> movie = Robolectric.buildActivity(GraphicsMovieActivity.class, started.intent).setup();
		GraphicsMovieView view = ReflectionHelpers.getField(movie.get(), "mMediaView");
		ShadowVideoView player = shadowOf(view);
		assertEquals("/sdcard/intro.mp4", player.getVideoPath());
		// Setting the media path starts playback at once.
		assertEquals(ShadowVideoView.START, player.getCurrentVideoState());
		assertNotNull(ReflectionHelpers.getField(view, "mMediaController"));
		RelativeLayout container = (RelativeLayout) view.getParent();
		// The view sits centred in a RelativeLayout that fills its parent.
		assertEquals(Gravity.CENTER, container.getGravity());
		assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, container.getLayoutParams().width);
		assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, container.getLayoutParams().height);

		view.seekTo(1500);
		movie.pause();
		assertEquals(ShadowVideoView.PAUSE, player.getCurrentVideoState());
		view.seekTo(0); // the player loses its place while the activity is away
		movie.resume();
		// GraphicsMovieView saved 1500 in onPause and seeks back to it in onResume before
		// starting.
		assertEquals(1500, view.getCurrentPosition());
		assertEquals(ShadowVideoView.START, player.getCurrentVideoState());

		movie.get().onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		// A volume key leaves the movie running, while BUTTON_A finishes the activity.
		assertFalse(movie.get().isFinishing());
		movie.get().onKeyDown(KeyEvent.KEYCODE_BUTTON_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_A));
		assertTrue(movie.get().isFinishing());
	}
}

package com.dorrovo.v3x;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * Movie view of GraphicsMovieActivity: plays one file and goes on from the same position after a
 * pause.
 */
public class GraphicsMovieView extends VideoView
{
	private int mPosition;

	public GraphicsMovieView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public void setMediaPath(String inPath)
	{
		setVideoPath(inPath);
		start();
	}

	public void onPause()
	{
		mPosition = getCurrentPosition();
		pause();
	}

	public void onResume()
	{
		seekTo(mPosition);
		start();
	}
}

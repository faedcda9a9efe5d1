package com.dorrovo.v3x;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Base renderer: frames are drawn only once the surface has been created and sized.
 */
public abstract class GLESRenderer implements GLSurfaceView.Renderer
{
	// Number of the last frame drawn; the first frame drawn is frame 0.
	protected int mFrame = -1;

	private boolean mCreated;
	private boolean mSized;

	@Override
	public void onSurfaceCreated(GL10 inGL, EGLConfig inEGLConfig)
	{
		mCreated = true;
	}

	@Override
	public void onSurfaceChanged(GL10 inGL, int inWidth, int inHeight)
	{
		mSized = mCreated;
	}

	/**
	 * True when a frame may be drawn; each true answer counts one frame in mFrame.
	 */
	public boolean canDrawFrame(GL10 inGL)
	{
		if (!mSized)
			return false;
		++mFrame;
		return true;
	}
}

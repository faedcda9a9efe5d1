package com.dorrovo.v3x;

import android.content.Context;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;

/**
 * GL surface of the engine. The subclass supplies the renderer and the notification the activity
 * shows in its progress HUD.
 */
public abstract class GLESSurfaceView extends GLSurfaceView
{
	public static GLESSurfaceView singleton;

	// Bit 0 of the renderer's init flags.
	public boolean mPreserveGLContext;

	public GLESSurfaceView(Context context, boolean translucent, int depth, int stencil, boolean preserveGLContext)
	{
		super(context);
		singleton = this;
		mPreserveGLContext = preserveGLContext;

		if (translucent)
		{
			getHolder().setFormat(PixelFormat.TRANSLUCENT);
			setEGLConfigChooser(8, 8, 8, 8, depth, stencil);
		}
		else
		{
			setEGLConfigChooser(5, 6, 5, 0, depth, stencil);
		}
		setPreserveEGLContextOnPause(preserveGLContext);
		setRenderer(createRenderer());
	}

	public abstract int getAppNotification();

	public abstract GLESRenderer createRenderer();
}

/*
 * Presents the game's OpenGL ES surface and relays its events to the native library through
 * rlxApplication's static methods. Touches arrive on the UI thread and are forwarded one pointer
 * at a time. The nested renderer, created through createRenderer, runs on the GL thread. When the
 * surface is created it initialises the native side and marks it valid. Size changes pass the
 * dimensions and the display rotation, and each drawable frame renders natively before the
 * activity updates its controllers.
 */
package com.dorrovo.freeesh;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;

import com.dorrovo.v3x.GLESRenderer;
import com.dorrovo.v3x.GLESSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

class AppSurfaceView extends GLESSurfaceView
{
    public AppSurfaceView(Context context) {
        super(context, true, 0, 0, false);
        // Fixes the drawing buffer at 1000 by 562 pixels whatever the screen size, so these are
        // the dimensions the renderer's onSurfaceChanged passes on.
        getHolder().setFixedSize(1000, 562);
    }

    public Activity getAppActivity() { return FreeeshActivity.singleton; }

    public int getAppNotification() { return 0; }
    
    public boolean allowStereo() { return false; }

    public void onSupportStereo(int inSupportStereo) { }

    public Renderer createRenderer() { return new Renderer(); }

    @Override
    public boolean onTouchEvent(MotionEvent inEvent)
    {
        // Each pointer is sent separately with the same unmasked getAction value, which for
        // secondary pointers also carries pointer index bits; returning true keeps the gesture's
        // later events coming to this view.
        for(int i = 0; i < inEvent.getPointerCount(); ++i)        
            rlxApplication.onTouchEvent(inEvent.getPointerId(i), inEvent.getX(i), inEvent.getY(i), inEvent.getAction(), inEvent.getEventTime());
        return true;
    }

	private static class Renderer extends GLESRenderer
	{   
	    final int SCREENLAYOUT_SIZE_TV = 32;

	    private final static FreeeshActivity GetActivity() { return FreeeshActivity.singleton; }

        private Renderer() { }

	    @Override
	    public void onDrawFrame(GL10 inGL)
	    {
            if (canDrawFrame(inGL))
            {
                rlxApplication.onDrawFrame();
                // Native rendering runs first, then the activity receives the base class frame
                // counter, which drives its controller setup every 60 frames.
                GetActivity().onDrawFrame(mFrame);
            }
        }
	    
	    @Override
	    public void onSurfaceChanged(GL10 inGL, int inWidth, int inHeight)
	    {            
            // Native code learns the new size and the current display rotation before the base
            // class handles the change.
            rlxApplication.onSurfaceChanged(inWidth, inHeight, GetActivity().getWindowManager().getDefaultDisplay().getRotation());
            super.onSurfaceChanged(inGL, inWidth, inHeight);
	    }
	    	    
	    @Override
	    public void onSurfaceCreated(GL10 inGL, EGLConfig inEGLConfig)
	    {
            super.onSurfaceCreated(inGL, inEGLConfig);
            // Init flags: bit 0 = preserve GL context, plus 0x2000
            rlxApplication.onInit((singleton.mPreserveGLContext ? 1 : 0) | 0x2000);
            // The valid flag flips only after onInit, so the activity's pause, resume and destroy
            // handlers skip native calls until the first surface exists.
            rlxApplication.setValid();
        }
	}
}

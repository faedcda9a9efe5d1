/*
 * Stand-in for AppActivity's native file-system call, part of the native engine library (not
 * rebuilt here). It extends ShadowActivity so that the activities keep Robolectric's shadow.
 */
package com.dorrovo.stubs;

import com.dorrovo.v3x.AppActivity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

@Implements(AppActivity.class)
public class ShadowAppActivity extends ShadowActivity
{
	@Implementation
	public static void onInitFSNative(String filename, int filesystem)
	{
		ShadowRlxApplication.call("onInitFSNative", filename, filesystem);
	}
}

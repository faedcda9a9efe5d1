package com.dorrovo.freeesh;

import static org.robolectric.Shadows.shadowOf;

import android.opengl.GLSurfaceView;
import android.os.Bundle;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** Test helper: starts the game as its launcher does and reads what the engine stand-in was handed. */
public final class Game
{
	/** Launches FreeeshActivity as in a new process, where the engine is not yet valid. */
	public static ActivityController<FreeeshActivity> launch()
	{
		ReflectionHelpers.setStaticField(rlxApplication.class, "_isValid", false);
		return Robolectric.buildActivity(FreeeshActivity.class).create().start().resume().visible();
	}

	/** The renderer that the activity's GL view runs. */
	public static GLSurfaceView.Renderer renderer(FreeeshActivity activity)
	{
		return ReflectionHelpers.getField(activity.glView, "mRenderer");
	}

	/** The manifest's meta-data, which a test may change before the launch. */
	public static Bundle metaData()
	{
		return shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo("com.dorrovo.freeesh").applicationInfo.metaData;
	}

	/** The messages logged under a tag. */
	public static List<String> logged(String tag)
	{
		List<String> lines = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
			lines.add(item.msg);
		return lines;
	}

	/** The calls handed to the engine stand-in since the last look; the log is then cleared. */
	public static List<String> engine()
	{
		List<String> calls = logged("Engine");
		ShadowLog.clear();
		return calls;
	}
}

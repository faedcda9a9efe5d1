/*
 * Adapts the analytics interface to the Flurry SDK: the constructor starts the agent with a key
 * read from the activity's meta data, events are logged by name, and stopping ends the session.
 */
package com.dorrovo.freeesh;

import android.content.Context;

import com.flurry.android.FlurryAgent;
import com.dorrovo.v3x.AnalyticsAPI;
import com.dorrovo.v3x.AppActivity;

public class FlurryImpl extends AnalyticsAPI
{
    Context mContext;
    final String TAG = "FlurryImpl";
    
    public FlurryImpl(Context inContext)
    {
        mContext = inContext;
        FlurryAgent.setLogEnabled(false);
        // The cast requires the context to be an AppActivity; any other context throws
        // ClassCastException here.
        FlurryAgent.init(inContext, ((AppActivity)mContext).getMetaString("FlurryAgent"));
    }
    
    @Override
    public void LogEvent(String inEventName, int inARG0)
    {
        // Only the event name is sent; the integer argument is dropped.
        FlurryAgent.logEvent(inEventName);
    }
    
    @Override
    public void onStart()
    {
    }

    @Override
    public void onStop()
    {
        FlurryAgent.onEndSession(mContext);
    }

}

/*
 * A GameAPI back end that does nothing in any of its seven lifecycle hooks; the three leaderboard
 * responses each log only their own name under TAG and leave the LeaderboardData unread.
 */
package com.dorrovo.v3x.game.playjam;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.playjam.gamestick.databaseinterfaceservice.LeaderboardData;
import com.dorrovo.v3x.game.GameAPI;

public class PlayJamGameImpl extends GameAPI
{
	private static final String TAG = "PlayJamGameImpl";

	public PlayJamGameImpl()
	{
	}

	public void onCreate(Activity inActivity)
	{
	}

	public void onStart()
	{
	}

	public void onStop()
	{
	}

	public void onPause()
	{
	}

	public void onResume()
	{
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
	}

	public void onDestroy()
	{
	}

	/**
	 * Nothing here reads the scores, so a caller sees no effect beyond the log line.
	 */
	public void LeaderBoard_GetTop50_Response(LeaderboardData scores)
	{
		Log.d(TAG, "LeaderBoard_GetTop50_Response");
	}

	public void LeaderBoard_GetNearest_Response(LeaderboardData scores)
	{
		Log.d(TAG, "LeaderBoard_GetNearest_Response");
	}

	public void LeaderBoard_GetRange_Response(LeaderboardData scores)
	{
		Log.d(TAG, "LeaderBoard_GetRange_Response");
	}
}

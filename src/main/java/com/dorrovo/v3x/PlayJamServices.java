/*
 * Receives the asynchronous responses of a DatabaseInterfaceService and passes each result to the
 * matching implementation held on AppActivity.mSingleton. Billing responses go to the in-app API,
 * leaderboard responses to the game API, and save-state responses to the backup API, each cast to
 * its PlayJam-specific class. Create must run once before any request, because it builds both the
 * singleton and the service and registers the singleton as the listener. The statusCode argument
 * is not passed on by any handler, and the URL, score-save, achievement, analytics and
 * four-argument failure callbacks do nothing.
 */
package com.dorrovo.v3x;

import android.content.Context;
import android.util.Log;

import com.playjam.gamestick.databaseinterfaceservice.Achievements;
import com.playjam.gamestick.databaseinterfaceservice.AppItems;
import com.playjam.gamestick.databaseinterfaceservice.DatabaseInterfaceService;
import com.playjam.gamestick.databaseinterfaceservice.LeaderboardData;
import com.dorrovo.v3x.cloud.playjam.PlayJamBackupData;
import com.dorrovo.v3x.game.playjam.PlayJamGameImpl;
import com.dorrovo.v3x.iab.playjam.BillingImplPlayJam;

import java.io.InputStream;

public class PlayJamServices implements DatabaseInterfaceService.IJavaDatabaseInterfaceResponse 
{
	/**
	 * Assigned only by Create, so it stays null until Create has run.
	 */
	public static PlayJamServices mSingleton;
	public static DatabaseInterfaceService mService;
	private static final String LOG_TAG = "JavaDatabaseInterfaceResponse";
	
	/**
	 * Calling this again replaces both statics, and the new service reports to the new singleton.
	 */
	public static void Create(Context inContext) {
		mSingleton = new PlayJamServices();
		mService = new DatabaseInterfaceService(inContext, mSingleton);
	}
	
	/**
	 * Only this two-argument failure overload logs anything; the four-argument overload below is
	 * empty.
	 */
	public void DatabaseRequestFailed(DatabaseInterfaceService.Request request, String message) 
	{
		Log.d(LOG_TAG, "Error : " + message);
	}

	@Override
	public void InAppPurchase_GetItemsForPurchase_Response(AppItems items, int statusCode) {
		// The cast requires mInAppAPI to be a BillingImplPlayJam. Any other class throws
		// ClassCastException, and a null mInAppAPI throws NullPointerException on the next line.
		BillingImplPlayJam impl = (BillingImplPlayJam)(AppActivity.mSingleton.mInAppAPI);
		impl.InAppPurchase_GetItemsForPurchase_Response(items); 
	}

	@Override
	public void InAppPurchase_GetPurchasedItems_Response(AppItems items, int statusCode) {
		BillingImplPlayJam impl = (BillingImplPlayJam)(AppActivity.mSingleton.mInAppAPI);
		impl.InAppPurchase_GetPurchasedItems_Response(items); 
	}

	@Override
	public void InAppPurchase_GetPurchasedItemURL_Response(String URL, int statusCode) {
		
	}

	@Override
	public void InAppPurchase_PurchaseItem_Response(boolean success, int statusCode) {
		// Only the success flag is forwarded; statusCode is not passed on.
		BillingImplPlayJam impl = (BillingImplPlayJam)(AppActivity.mSingleton.mInAppAPI);
		impl.InAppPurchase_PurchaseItem_Response(success); 
	}

	@Override
	public void LeaderBoard_GetTop50_Response(LeaderboardData scores, int statusCode) {
		// As with billing, mGameAPI must be a PlayJamGameImpl for this cast to succeed. The
		// Nearest and Range handlers make the same cast.
		PlayJamGameImpl impl = (PlayJamGameImpl)(AppActivity.mSingleton.mGameAPI);
		impl.LeaderBoard_GetTop50_Response(scores); 
	}

	@Override
	public void LeaderBoard_GetNearest_Response(LeaderboardData scores, int statusCode) {
		PlayJamGameImpl impl = (PlayJamGameImpl)(AppActivity.mSingleton.mGameAPI);
		impl.LeaderBoard_GetNearest_Response(scores); 
	}

	@Override
	public void LeaderBoard_SaveScore_Response(int statusCode) {
		
	}

	@Override
	public void Achievement_SetAchievementComplete_Response(int statusCode) {
		
	}

	@Override
	public void Achievement_GetAllAchievements_Response(
			Achievements achievementData, int statusCode) {
		
	}

	@Override
	public void Game_LoadState_Response(InputStream dataStream, int statusCode) {
		// The stream is handed over as received, and whatever reads it is left to use and close
		// it.
		PlayJamBackupData impl = (PlayJamBackupData)(AppActivity.mSingleton.mBackupAPI);
		impl.Game_LoadState_Response(dataStream); 
	}

	@Override
	public void Game_SaveState_Response(int statusCode) {
		PlayJamBackupData impl = (PlayJamBackupData)(AppActivity.mSingleton.mBackupAPI);
		// Completion is signalled with no arguments, so the backup side cannot tell a failed save
		// from a successful one here.
		impl.Game_SaveState_Response(); 
	}

	@Override
	public void LeaderBoard_GetRange_Response(LeaderboardData scores, int statusCode) {
		PlayJamGameImpl impl = (PlayJamGameImpl)(AppActivity.mSingleton.mGameAPI);
		impl.LeaderBoard_GetRange_Response(scores); 
	}

	@Override
	public void Analytics_GameEvent_Response(int statusCode) {
		
	}

	@Override
	public void DatabaseRequestFailed(DatabaseInterfaceService.Request request, String faultSubcode,
			String faultType, int statusCode) {
		
	}

}

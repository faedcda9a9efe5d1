/*
 * Stand-in for the GameStick PlayJam database service (a game server with billing, not rebuilt
 * here). It answers each request at once through the response interface: billing answers unpaid,
 * and the game state is kept in a file under the Context's files folder.
 */
package com.playjam.gamestick.databaseinterfaceservice;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class DatabaseInterfaceService
{
	public enum Request { Game_SaveState, Game_LoadState }

	public interface IJavaDatabaseInterfaceResponse
	{
		void InAppPurchase_GetItemsForPurchase_Response(AppItems items, int statusCode);
		void InAppPurchase_GetPurchasedItems_Response(AppItems items, int statusCode);
		void InAppPurchase_GetPurchasedItemURL_Response(String URL, int statusCode);
		void InAppPurchase_PurchaseItem_Response(boolean success, int statusCode);
		void LeaderBoard_GetTop50_Response(LeaderboardData scores, int statusCode);
		void LeaderBoard_GetNearest_Response(LeaderboardData scores, int statusCode);
		void LeaderBoard_GetRange_Response(LeaderboardData scores, int statusCode);
		void LeaderBoard_SaveScore_Response(int statusCode);
		void Achievement_SetAchievementComplete_Response(int statusCode);
		void Achievement_GetAllAchievements_Response(Achievements achievementData, int statusCode);
		void Game_LoadState_Response(InputStream dataStream, int statusCode);
		void Game_SaveState_Response(int statusCode);
		void Analytics_GameEvent_Response(int statusCode);
		void DatabaseRequestFailed(Request request, String faultSubcode, String faultType, int statusCode);
	}

	static final int STATUS_OK = 200;
	static final int STATUS_UNPAID = 402;
	static final int STATUS_NOT_FOUND = 404;
	static final int STATUS_ERROR = 500;

	private final IJavaDatabaseInterfaceResponse mResponse;
	private final File mStateFile;
	private final AppItems mItemsForPurchase = new AppItems();

	public DatabaseInterfaceService(Context context, IJavaDatabaseInterfaceResponse response)
	{
		mResponse = response;
		mStateFile = new File(context.getFilesDir(), "gamestick_state");
	}

	/** Puts an item up for sale; only a test's own call does. */
	public void AddItemForPurchase(String id, String cost)
	{
		mItemsForPurchase.GetItems().add(new AppItems.AppItem(id, cost));
	}

	public void InAppPurchase_GetItemsForPurchase(int gameId)
	{
		mResponse.InAppPurchase_GetItemsForPurchase_Response(mItemsForPurchase, STATUS_OK);
	}

	public void InAppPurchase_GetPurchasedItems(int gameId)
	{
		mResponse.InAppPurchase_GetPurchasedItems_Response(new AppItems(), STATUS_OK);
	}

	public void InAppPurchase_PurchaseItem(String itemId, int gameId)
	{
		mResponse.InAppPurchase_PurchaseItem_Response(false, STATUS_UNPAID);
	}

	public void Game_SaveState(byte[] data)
	{
		try (FileOutputStream out = new FileOutputStream(mStateFile))
		{
			out.write(data);
		}
		catch (IOException e)
		{
			mResponse.DatabaseRequestFailed(Request.Game_SaveState, e.getMessage(), "IOException", STATUS_ERROR);
			return;
		}
		mResponse.Game_SaveState_Response(STATUS_OK);
	}

	public void Game_LoadState()
	{
		InputStream in;
		try
		{
			in = new FileInputStream(mStateFile);
		}
		catch (IOException e)
		{
			mResponse.DatabaseRequestFailed(Request.Game_LoadState, "no saved state", "NotFound", STATUS_NOT_FOUND);
			return;
		}
		mResponse.Game_LoadState_Response(in, STATUS_OK);
	}
}

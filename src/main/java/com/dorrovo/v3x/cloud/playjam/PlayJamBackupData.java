/*
 * Keeps the backup bytes in the inherited mContent and moves them through the PlayJam service,
 * which answers by callback: read only asks for a load, and the bytes replace mContent when
 * Game_LoadState_Response runs; write hands mContent over unless it is still null.
 */
package com.dorrovo.v3x.cloud.playjam;

import android.content.Context;
import android.util.Log;

import com.dorrovo.v3x.CloudBackupAPI;
import com.dorrovo.v3x.PlayJamServices;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Keeps the save data in the PlayJam service's game state. The service is reached through
 * PlayJamServices.mService, which is created after this object.
 */
public class PlayJamBackupData extends CloudBackupAPI
{
	private static final String TAG = "PlayJamBackupData";

	Context mContext;

	public PlayJamBackupData(Context inContext)
	{
		mContext = inContext;
	}

	@Override
	public boolean read()
	{
		PlayJamServices.mService.Game_LoadState();
		// True means the load was asked for, not that mContent already holds the loaded bytes.
		return true;
	}

	@Override
	public void write() throws IOException
	{
		if (mContent != null)
			PlayJamServices.mService.Game_SaveState(mContent);
	}

	public void Game_LoadState_Response(InputStream dataStream)
	{
		ByteArrayOutputStream content = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		try
		{
			int count;
			while ((count = dataStream.read(buffer)) != -1)
				content.write(buffer, 0, count);
			// Set only after the whole stream is read, so a read error keeps the previous
			// mContent.
			mContent = content.toByteArray();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		finally
		{
			try
			{
				dataStream.close();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
	}

	public void Game_SaveState_Response()
	{
		Log.d(TAG, "Game_SaveState_Response");
	}
}

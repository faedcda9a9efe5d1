/* Part of the stand-in for the GameStick PlayJam database service: a list of store items. */
package com.playjam.gamestick.databaseinterfaceservice;

import java.util.ArrayList;
import java.util.List;

public class AppItems
{
	public static class AppItem
	{
		private final String mId;
		private final String mCost;

		AppItem(String id, String cost)
		{
			mId = id;
			mCost = cost;
		}

		public String ID() { return mId; }
		public String Cost() { return mCost; }
	}

	private final List<AppItem> mItems = new ArrayList<AppItem>();

	public List<AppItem> GetItems() { return mItems; }
}

/*
 * Billing backend that sends requests to PlayJamServices.mService and turns that service's replies
 * into IabListener calls. Its *_Response methods receive those replies. Integer SKUs go out as
 * decimal strings, and item IDs coming back are parsed into ints. Purchase stores the pending SKU
 * in mCurrentSku, because the purchase reply carries only a boolean and needs that SKU to be
 * attributed. The lifecycle hooks do nothing, and Consume always reports false.
 */
package com.dorrovo.v3x.iab.playjam;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.playjam.gamestick.databaseinterfaceservice.AppItems;
import com.dorrovo.v3x.PlayJamServices;
import com.dorrovo.v3x.iab.IabListener;
import com.dorrovo.v3x.iab.PurchaseAPI;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

public class BillingImplPlayJam extends PurchaseAPI
{
	private static final String TAG = "BillingImplPlayJam";
	
	IabListener mListener;
	int mCurrentSku;
	Context mContext;
	Hashtable<String, String> lSkuPrices;
		
	public void onCreate(Context in_Context, IabListener in_Listener, List<String> in_skus, String in_PublicKey)
	{
		mContext = in_Context;
		mListener = in_Listener;
		
		// Asks for the purchasable items. Prices reach the listener later through
		// InAppPurchase_GetItemsForPurchase_Response. in_skus and in_PublicKey are not used here.
		PlayJamServices.mService.InAppPurchase_GetItemsForPurchase(0);
	}
	
	public void onStart()
	{
	}
	
	public void onResume()
	{
	}
	
	public void onSaveInstanceState(Bundle bundle)
	{
	}
	
	public void onStop()
	{
	}
	
	public void onDestroy()
	{
	}
	
	public Boolean onActivityResult(int requestCode, int resultCode, Intent data)
	{
		return false;
	}
	
	public Boolean IsSupported()
	{
		return true;
	}
	
	public Boolean RestoreTransactions()
	{
		// Owned items come back through InAppPurchase_GetPurchasedItems_Response. The true result
		// only means the request was issued.
		PlayJamServices.mService.InAppPurchase_GetPurchasedItems(0);
		
		return true;
	}
	
	public Boolean Consume(int mSku)
	{
		return false;
	}
	
	public Boolean Purchase(int mSku)
	{
		// Must be set before the request, because InAppPurchase_PurchaseItem_Response reads it to
		// know which SKU to report.
		mCurrentSku = mSku;
		
		// The SKU goes out as a decimal string, so 7 becomes "7".
		PlayJamServices.mService.InAppPurchase_PurchaseItem(""+mSku, 0);
		
		return true;
	}
	
	public void InAppPurchase_GetItemsForPurchase_Response(AppItems list)
	{
		List<AppItems.AppItem> items = list.GetItems();
		
        Iterator<AppItems.AppItem> itr = items.iterator();
        while (itr.hasNext())
        {
        	AppItems.AppItem details = itr.next(); 
        	try
        	{
        		// The item ID must parse as an int: an ID of "7" reports SKU 7 with the cost
        		// string unchanged. A non-numeric ID, or an exception from the listener, is
        		// caught, and that item is skipped while the loop goes on.
        		mListener.onReceivedPrice(Integer.parseInt(details.ID()), details.Cost());
        	}
        	catch(Throwable ex)
        	{
        	}
        }
	}
	
	public void InAppPurchase_GetPurchasedItemURL_Response(String url)
	{
		Log.d(TAG, "InAppPurchase_GetPurchasedItemURL_Response");
	}

	public void InAppPurchase_GetPurchasedItems_Response(AppItems list)
	{
		List<AppItems.AppItem> items = list.GetItems();
		
        Iterator<AppItems.AppItem> itr = items.iterator();
        while (itr.hasNext())
        {
        	AppItems.AppItem details = itr.next(); 
        	try
        	{
        		// Each owned item is reported with result 0, the same code a successful purchase
        		// gets, so the listener treats restored items as bought.
        		mListener.onPurchaseResult(Integer.parseInt(details.ID()), 0);
        	}
        	catch(Throwable ex)
        	{
        	}
        }
	}
		
	public void InAppPurchase_PurchaseItem_Response(boolean purchaseResult)
	{
		Log.d(TAG, "InAppPurchase_PurchaseItem_Response");
		
		// 0 serves as the marker for no pending purchase, so a reply with no earlier Purchase
		// call, or one for SKU 0, reports nothing.
		if(mCurrentSku != 0)
			mListener.onPurchaseResult(mCurrentSku, purchaseResult ? 0 : -1002);
		
		// Cleared so that a repeated reply is not reported a second time.
		mCurrentSku = 0;
	}
}

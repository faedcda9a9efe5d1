/*
 * Abstract contract for an in-app billing backend, with store identifiers and integer-SKU
 * operations. The host forwards activity lifecycle calls and activity results to it. onCreate
 * hands over the IabListener, and the backend later reports prices and purchase outcomes to that
 * listener. Purchase, Consume and RestoreTransactions return a Boolean from the request call
 * itself, so outcomes that arrive later go only through the listener.
 */
package com.dorrovo.v3x.iab;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.List;

public abstract class PurchaseAPI
{
	/**
	 * Identifiers for the billing backends, with 0 meaning none.
	 */
	public static final 	int   	V3X_BILLING_API_NONE     			= 0;
	public static final 	int   	V3X_BILLING_API_GOOGLE   			= 1;
	public static final 	int   	V3X_BILLING_API_AMAZON   			= 2;
	public static final 	int   	V3X_BILLING_API_OUYA     			= 3;
	public static final 	int   	V3X_BILLING_API_MICROSOFT 			= 4;
	public static final 	int   	V3X_BILLING_API_APPLE   			= 5;

	public abstract void	 	onCreate(Context mContext, IabListener in_listener, List<String> in_skus, String in_PublicKey);
	public abstract void 		onStart();
	public abstract void 		onResume();
	public abstract void 		onSaveInstanceState(Bundle bundle);
	public abstract void 		onStop();
	public abstract void 		onDestroy();
	public abstract Boolean 	onActivityResult(int requestCode, int resultCode, Intent data);
	
	public abstract Boolean 	IsSupported();
	public abstract Boolean 	RestoreTransactions();
	public abstract Boolean 	Consume(int mSku);
	public abstract Boolean 	Purchase(int mSku);
}

/*
 * Checks the content store across fresh launches, and the billing back end's answers through an
 * IabListener that records what it hears.
 */
package com.dorrovo.freeesh;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.dorrovo.v3x.AppActivity;
import com.dorrovo.v3x.PlayJamServices;
import com.dorrovo.v3x.iab.IabListener;
import com.dorrovo.v3x.iab.playjam.BillingImplPlayJam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlayJamTest
{
	@Test
	public void savedContentLoadsBackAlsoInAGameStartedAnew()
	{
		Game.launch();
		// Nothing has been saved yet in this test, so the first load is null.
		assertNull(AppActivity.LoadContent());
		AppActivity.SaveContent(new byte[] { 1, 2, 3 });
		assertArrayEquals(new byte[] { 1, 2, 3 }, AppActivity.LoadContent());

		ActivityController<FreeeshActivity> again = Game.launch();
		assertArrayEquals(new byte[] { 1, 2, 3 }, AppActivity.LoadContent());
		again.get().mBackupAPI.mContent = new byte[] { 4 };
		// Pausing writes mContent, so the next fresh launch loads {4} in place of {1, 2, 3}.
		again.pause();
		Game.launch();
		assertArrayEquals(new byte[] { 4 }, AppActivity.LoadContent());
	}

	@Test
	public void billingOffersTheNumberedItemsAndAnswersUnpaid()
	{
		FreeeshActivity activity = Game.launch().get();
		final List<String> heard = new ArrayList<String>();
		IabListener listener = new IabListener()
		{
			public void onReceivedPrice(int sku, String price) { heard.add("price " + sku + " " + price); }
			public void onPurchaseResult(int sku, int result) { heard.add("purchase " + sku + " " + result); }
			public void onRequestRefund() { heard.add("refund"); }
		};
		BillingImplPlayJam billing = new BillingImplPlayJam();
		activity.mInAppAPI = billing;
		// Items are added to the service before billing.onCreate so that it finds them; only the
		// numbered one, 12, gets its price back.
		PlayJamServices.mService.AddItemForPurchase("12", "0.99");
		PlayJamServices.mService.AddItemForPurchase("coins", "1.99");

		billing.onCreate(activity, listener, null, null);
		billing.Purchase(12);
		billing.RestoreTransactions();
		// Purchase answers -1002 for item 12; RestoreTransactions adds nothing and onRequestRefund
		// is never called.
		assertEquals(asList("price 12 0.99", "purchase 12 -1002"), heard);
	}
}

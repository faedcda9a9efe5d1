/*
 * Callbacks through which a billing backend reports prices, purchase results and refund requests.
 */
package com.dorrovo.v3x.iab;

public interface IabListener {
	public abstract void onReceivedPrice(int sku, String price);
	public abstract void onPurchaseResult(int sku, int result);
	public abstract void onRequestRefund();
}

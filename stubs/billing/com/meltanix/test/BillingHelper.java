/*
 * Stand-in for the store's in-app billing service, which cannot be had here. It holds only the
 * members AppMainTest calls. Every purchase request is answered unpaid: latestPurchase names the
 * requested product with a state that is not purchased, and the completed handler is sent its
 * message.
 */
package com.meltanix.test;

import android.content.Context;
import android.os.Handler;

public class BillingHelper {

	public enum PurchaseState { PURCHASED, CANCELED }

	public static class Purchase {
		public String productId;
		public PurchaseState purchaseState;

		Purchase(String productId, PurchaseState purchaseState) {
			this.productId = productId;
			this.purchaseState = purchaseState;
		}

		public boolean isPurchased() {
			return purchaseState == PurchaseState.PURCHASED;
		}
	}

	public static Purchase latestPurchase = null;
	private static Handler completedHandler = null;

	public static void setCompletedHandler(Handler handler) {
		completedHandler = handler;
	}

	public static boolean isBillingSupported() {
		return true;
	}

	public static void requestPurchase(Context context, String productId) {
		latestPurchase = new Purchase(productId, PurchaseState.CANCELED);
		if (completedHandler != null) {
			completedHandler.sendEmptyMessage(0);
		}
	}
}

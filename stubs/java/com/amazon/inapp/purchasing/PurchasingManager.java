/*
 * Stand-in for com.amazon.inapp.purchasing.PurchasingManager (Amazon In-App Purchasing v1, whose jar
 * came only in Amazon's SDK download; no registry serves it). There is no store here, so it answers
 * UNPAID: a purchase request ends with PurchaseRequestStatus.FAILED.
 * Only a test may change that, with markBought(sku) (no app code calls it; clearBought() undoes it): a purchase of a marked SKU
 * succeeds with a Receipt carrying the SKU and a new purchase token.
 * The marks are static, so they last as long as this class is loaded.
 * Responses go to the observer registered last, on the main looper, after the request has returned;
 * registering an observer is answered with onSdkAvailable(true) (sandbox mode).
 */
package com.amazon.inapp.purchasing;

import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public final class PurchasingManager {

	private static final Set<String> bought = new HashSet<String>();
	private static BasePurchasingObserver observer;

	private PurchasingManager() {
	}

	// For tests only: purchases of this SKU succeed from now on.
	public static void markBought(String sku) {
		bought.add(sku);
	}

	// For tests only: forget every mark, back to the unpaid start.
	public static void clearBought() {
		bought.clear();
	}

	private static void post(Runnable response) {
		new Handler(Looper.getMainLooper()).post(response);
	}

	public static void registerObserver(BasePurchasingObserver purchasingObserver) {
		observer = purchasingObserver;
		post(new Runnable() {
			@Override
			public void run() {
				observer.onSdkAvailable(true);
			}
		});
	}

	public static void initiateGetUserIdRequest() {
		post(new Runnable() {
			@Override
			public void run() {
				observer.onGetUserIdResponse(new GetUserIdResponse());
			}
		});
	}

	/**
	 * Returns nothing, where the real PurchasingManager returns the request id.
	 */
	public static void initiatePurchaseRequest(final String sku) {
		post(new Runnable() {
			@Override
			public void run() {
				if (bought.contains(sku)) {
					Receipt receipt = new Receipt(sku, Item.ItemType.ENTITLED, UUID.randomUUID().toString());
					observer.onPurchaseResponse(new PurchaseResponse(PurchaseResponse.PurchaseRequestStatus.SUCCESSFUL, receipt));
				} else {
					observer.onPurchaseResponse(new PurchaseResponse(PurchaseResponse.PurchaseRequestStatus.FAILED, null));
				}
			}
		});
	}
}

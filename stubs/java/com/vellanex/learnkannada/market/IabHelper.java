/*
 * Stand-in for the app's Google Play billing helper class IabHelper (the in-app billing sample's
 * helper, missing from the sources, which talks to the Play Store's billing service). There is no
 * store here, so it answers UNPAID: setup succeeds, the inventory is empty, and a purchase flow
 * returns to the activity through onActivityResult with RESULT_CANCELED, so that
 * handleActivityResult reports a failure ("User canceled.") to the purchase listener.
 * Only a test may change that, with markBought(sku) (no app code calls it; clearBought() undoes it): a marked SKU is owned,
 * shows in the inventory, and a purchase of it succeeds with a Purchase carrying its SKU, the
 * developer payload and a new order id. Consuming a purchase takes it out of the owned items.
 * The owned items are static, so they last as long as this class is loaded.
 * Callbacks come on the main looper, after the calling method has returned.
 */
package com.vellanex.learnkannada.market;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class IabHelper {

	static final int BILLING_RESPONSE_RESULT_OK = 0;
	private static final int BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED = 8;
	private static final int IABHELPER_USER_CANCELLED = -1005;

	private static final Map<String, Purchase> owned = new HashMap<String, Purchase>();

	private final Handler handler = new Handler(Looper.getMainLooper());
	private boolean debugLogging;
	private int purchaseRequestCode;
	private Purchase pendingPurchase;
	private OnIabPurchaseFinishedListener purchaseListener;

	public IabHelper(Context ctx, String base64PublicKey) {
	}

	// For tests only: the user owns this SKU from now on.
	public static void markBought(String sku) {
		owned.put(sku, new Purchase(newOrderId(), sku, ""));
	}

	// For tests only: forget every SKU marked or bought, back to the unpaid start.
	public static void clearBought() {
		owned.clear();
	}

	private static String newOrderId() {
		return "GPA." + UUID.randomUUID();
	}

	public void enableDebugLogging(boolean enable) {
		debugLogging = enable;
	}

	private void logDebug(String msg) {
		if (debugLogging) {
			Log.d("IabHelper", msg);
		}
	}

	public void startSetup(final OnIabSetupFinishedListener listener) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
			}
		});
	}

	public void queryInventoryAsync(final QueryInventoryFinishedListener listener) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onQueryInventoryFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful."),
						new Inventory(owned));
			}
		});
	}

	public void launchPurchaseFlow(final Activity act, String sku, final int requestCode,
			OnIabPurchaseFinishedListener listener, String extraData) {
		logDebug("Launching buy flow for " + sku);
		purchaseRequestCode = requestCode;
		purchaseListener = listener;
		pendingPurchase = owned.containsKey(sku) ? new Purchase(newOrderId(), sku, extraData) : null;
		final int resultCode = pendingPurchase != null ? Activity.RESULT_OK : Activity.RESULT_CANCELED;
		handler.post(new Runnable() {
			@Override
			public void run() {
				try {
					Method onActivityResult = Activity.class.getDeclaredMethod("onActivityResult",
							int.class, int.class, Intent.class);
					onActivityResult.setAccessible(true);
					onActivityResult.invoke(act, requestCode, resultCode, null);
				} catch (ReflectiveOperationException e) {
					throw new RuntimeException(e);
				}
			}
		});
	}

	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != purchaseRequestCode || purchaseListener == null) {
			return false;
		}
		OnIabPurchaseFinishedListener listener = purchaseListener;
		purchaseListener = null;
		if (resultCode == Activity.RESULT_OK) {
			logDebug("Purchase successful: " + pendingPurchase);
			owned.put(pendingPurchase.getSku(), pendingPurchase);
			listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Success"), pendingPurchase);
		} else {
			logDebug("Purchase canceled");
			listener.onIabPurchaseFinished(new IabResult(IABHELPER_USER_CANCELLED, "User canceled."), null);
		}
		return true;
	}

	public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (owned.remove(purchase.getSku()) != null) {
					listener.onConsumeFinished(purchase,
							new IabResult(BILLING_RESPONSE_RESULT_OK, "Successful consume of sku " + purchase.getSku()));
				} else {
					listener.onConsumeFinished(purchase,
							new IabResult(BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED, "Item not owned: " + purchase.getSku()));
				}
			}
		});
	}

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inv);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase info);
	}

	public interface OnConsumeFinishedListener {
		void onConsumeFinished(Purchase purchase, IabResult result);
	}
}

/*
 * Stand-in for the app's Google Play billing helper class Purchase (the in-app billing sample's helper,
 * missing from the sources): one owned item with its order id and the developer payload given at
 * purchase.
 */
package com.vellanex.learnkannada.market;

public class Purchase {

	private final String orderId;
	private final String sku;
	private final String developerPayload;

	Purchase(String orderId, String sku, String developerPayload) {
		this.orderId = orderId;
		this.sku = sku;
		this.developerPayload = developerPayload;
	}

	public String getSku() {
		return sku;
	}

	public String getDeveloperPayload() {
		return developerPayload;
	}

	@Override
	public String toString() {
		return "Purchase(orderId:" + orderId + ", sku:" + sku + ", developerPayload:" + developerPayload + ")";
	}
}

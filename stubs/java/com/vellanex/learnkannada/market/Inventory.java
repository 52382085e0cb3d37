/*
 * Stand-in for the app's Google Play billing helper class Inventory (the in-app billing sample's
 * helper, missing from the sources): the items the user owns, by SKU.
 */
package com.vellanex.learnkannada.market;

import java.util.HashMap;
import java.util.Map;

public class Inventory {

	private final Map<String, Purchase> purchases = new HashMap<String, Purchase>();

	Inventory(Map<String, Purchase> owned) {
		purchases.putAll(owned);
	}

	public Purchase getPurchase(String sku) {
		return purchases.get(sku);
	}
}

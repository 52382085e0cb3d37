/*
 * Stand-in for com.amazon.inapp.purchasing.ItemDataResponse (Amazon In-App Purchasing v1, which no registry serves; see PurchasingManager.java).
 * The app never asks for item data, so the stand-in store never sends one.
 */
package com.amazon.inapp.purchasing;

import java.util.Map;

public class ItemDataResponse {

	private final ItemDataRequestStatus itemDataRequestStatus;
	private final Map<String, Item> itemData;

	ItemDataResponse(ItemDataRequestStatus itemDataRequestStatus, Map<String, Item> itemData) {
		this.itemDataRequestStatus = itemDataRequestStatus;
		this.itemData = itemData;
	}

	public ItemDataRequestStatus getItemDataRequestStatus() {
		return itemDataRequestStatus;
	}

	public Map<String, Item> getItemData() {
		return itemData;
	}

	public enum ItemDataRequestStatus {
		SUCCESSFUL, SUCCESSFUL_WITH_UNAVAILABLE_SKUS
	}
}

/*
 * Stand-in for com.amazon.inapp.purchasing.Receipt (Amazon In-App Purchasing v1, which no registry serves; see PurchasingManager.java):
 * proof of one purchase: its SKU, item type and purchase token (the receipt id).
 */
package com.amazon.inapp.purchasing;

public class Receipt {

	private final String sku;
	private final Item.ItemType itemType;
	private final String purchaseToken;

	Receipt(String sku, Item.ItemType itemType, String purchaseToken) {
		this.sku = sku;
		this.itemType = itemType;
		this.purchaseToken = purchaseToken;
	}

	public String getSku() {
		return sku;
	}

	public Item.ItemType getItemType() {
		return itemType;
	}

	public String getPurchaseToken() {
		return purchaseToken;
	}
}

/*
 * Stand-in for com.amazon.inapp.purchasing.Item (Amazon In-App Purchasing v1, which no registry serves; see PurchasingManager.java):
 * the kinds of items the store sells (the stand-in sells entitlements only).
 */
package com.amazon.inapp.purchasing;

public class Item {

	public enum ItemType {
		ENTITLED
	}
}

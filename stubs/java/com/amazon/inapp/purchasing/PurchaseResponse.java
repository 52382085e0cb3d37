/*
 * Stand-in for com.amazon.inapp.purchasing.PurchaseResponse (Amazon In-App Purchasing v1, which no registry serves; see PurchasingManager.java):
 * the outcome of a purchase request, with the receipt when it succeeded.
 */
package com.amazon.inapp.purchasing;

public class PurchaseResponse {

	private final PurchaseRequestStatus purchaseRequestStatus;
	private final Receipt receipt;

	PurchaseResponse(PurchaseRequestStatus purchaseRequestStatus, Receipt receipt) {
		this.purchaseRequestStatus = purchaseRequestStatus;
		this.receipt = receipt;
	}

	public PurchaseRequestStatus getPurchaseRequestStatus() {
		return purchaseRequestStatus;
	}

	public Receipt getReceipt() {
		return receipt;
	}

	public enum PurchaseRequestStatus {
		SUCCESSFUL, FAILED, INVALID_SKU, ALREADY_ENTITLED
	}
}

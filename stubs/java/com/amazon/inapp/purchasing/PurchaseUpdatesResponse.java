/*
 * Stand-in for com.amazon.inapp.purchasing.PurchaseUpdatesResponse (Amazon In-App Purchasing v1, which no registry serves; see PurchasingManager.java):
 * the receipts of the user's purchases and the SKUs revoked since.
 * The app never asks for purchase updates, so the stand-in store never sends one.
 */
package com.amazon.inapp.purchasing;

import java.util.Set;

public class PurchaseUpdatesResponse {

	private final PurchaseUpdatesRequestStatus purchaseUpdatesRequestStatus;
	private final Set<Receipt> receipts;
	private final Set<String> revokedSkus;

	PurchaseUpdatesResponse(PurchaseUpdatesRequestStatus purchaseUpdatesRequestStatus, Set<Receipt> receipts,
			Set<String> revokedSkus) {
		this.purchaseUpdatesRequestStatus = purchaseUpdatesRequestStatus;
		this.receipts = receipts;
		this.revokedSkus = revokedSkus;
	}

	public PurchaseUpdatesRequestStatus getPurchaseUpdatesRequestStatus() {
		return purchaseUpdatesRequestStatus;
	}

	public Set<Receipt> getReceipts() {
		return receipts;
	}

	public Set<String> getRevokedSkus() {
		return revokedSkus;
	}

	public enum PurchaseUpdatesRequestStatus {
		SUCCESSFUL
	}
}

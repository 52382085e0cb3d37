/*
 * Stand-in for com.amazon.inapp.purchasing.GetUserIdResponse (Amazon In-App Purchasing v1, which no registry serves; see PurchasingManager.java).
 * The app only receives it and reads nothing from it.
 */
package com.amazon.inapp.purchasing;

public class GetUserIdResponse {
}

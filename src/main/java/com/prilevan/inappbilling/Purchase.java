/*
 * Holds one purchase's details, filled from either of two JSON shapes. The three-argument
 * constructor reads a store-style record leniently, defaulting any missing field, and takes the
 * token from token or else purchaseToken. The JSONObject constructor reads the server's
 * confirmation strictly and throws JSONException if orderID, paymentToken, point or returnCode is
 * missing. Fields that the chosen constructor does not set stay null or zero.
 */
package com.prilevan.inappbilling;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 구매 결과값을 저장 합니다.
 */
public class Purchase {
	private int		cash;
	private int		returnCode;
	private String	itemType;
	private String	orderId;
	private String	packageName;
	private String	sku;
	private long	purchaseTime;
	private int		purchaseState;
	private String	developerPayload;
	private String	token;
	private String	originalJson;
	private String	signature;

	public Purchase(String itemType, String jsonPurchaseInfo, String signature) throws JSONException {
		this.itemType = itemType;

		originalJson = jsonPurchaseInfo;
		JSONObject o = new JSONObject(originalJson);
		orderId = o.optString("orderId");
		packageName = o.optString("packageName");
		sku = o.optString("productId");
		purchaseTime = o.optLong("purchaseTime");
		purchaseState = o.optInt("purchaseState");
		developerPayload = o.optString("developerPayload");
		// Falls back to purchaseToken, and to an empty string if neither key exists.
		token = o.optString("token", o.optString("purchaseToken"));
		this.signature = signature;
	}

	public Purchase(JSONObject json) throws JSONException {
		originalJson = json.toString();
		orderId = json.getString("orderID");
		token = json.getString("paymentToken");
		// The server's point value becomes the purchase's cash amount.
		cash = json.getInt("point");
		returnCode = json.getInt("returnCode");
	}

	public int getCash() {
		return cash;
	}

	public String getDeveloperPayload() {
		return developerPayload;
	}

	public String getItemType() {
		return itemType;
	}

	public String getOrderId() {
		return orderId;
	}

	public String getOriginalJson() {
		return originalJson;
	}

	public String getPackageName() {
		return packageName;
	}

	public int getPurchaseState() {
		return purchaseState;
	}

	public long getPurchaseTime() {
		return purchaseTime;
	}

	public int getReturnCode() {
		return returnCode;
	}

	public String getSignature() {
		return signature;
	}

	public String getSku() {
		return sku;
	}

	public String getToken() {
		return token;
	}

	/**
	 * The item type printed here is null for purchases built from a server confirmation.
	 */
	public final String toString() {
		return "PurchaseInfo(type:" + itemType + "):" + originalJson;
	}
}

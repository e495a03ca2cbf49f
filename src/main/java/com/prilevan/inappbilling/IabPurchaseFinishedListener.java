package com.prilevan.inappbilling;

/**
 * purchase's finishedListener
 */
public abstract class IabPurchaseFinishedListener {
	/**
	 * 결제 끝 및 상태를 알려줍니다 
	 * Result 타입이 OK면 정상적인 종료입니다. Purchase에 결제한 정보를 담습니다.
	 * @param result
	 * @param info
	 */
	public abstract void onIabPurchaseFinished(IabResult result, Purchase info);
}

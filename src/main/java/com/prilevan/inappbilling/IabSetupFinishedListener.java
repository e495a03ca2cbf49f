package com.prilevan.inappbilling;

/**
 * SetupFinishedListener
 */
public abstract class IabSetupFinishedListener {
	/**
	 * pgmanstore_IAB 객체가 생성된 후 Setup이 끝난 후 호출되며 결과가 성공적 인 결괴 인지 알려 줍니다.<br/>
	 * isSuccess()가 true이며 경우 사용가능 상태입니다.
	 * @see IabResult#isSuccess()
	 * @param result
	 */
	public abstract void onIabSetupFinished(IabResult result);
}

package com.prilevan.inappbilling;

import com.prilevan.sdk.StateCode;

/**
 * pgmanstore_IAB 결과 반환을 설정하는 클래스 .SUCCESS타입이 정상적으로 처리된 경우이며 그 외
 * ERROR타입은 오류가 발생을 나타냅니다. ERROR타입의 STATECODE는
 * StateCode클래스을 참조하거나 getErrorMessage()를 사용하여 오류의 메시지를 알 수 있습니다
 */
public class IabResult {
	private boolean	success;
	private int		errorCode		= 0;
	private String	errorMessage	= "";

	/**
	 * 오류 코드를 반환합니다.
	 * @see StateCode
	 * @see #getErrorMessage()
	 * 
	 * @return 오류코드
	 */
	public int getErrorCode() {
		return errorCode;
	}

	/**
	 * 오류의 메시지를 반환합니다.
	 * @return String 오류코드 메시지
	 */
	public String getErrorMessage() {
		return errorMessage;

	}

	/**
	 * 결과가 성공했을 시 case
	 */
	public boolean isSuccess() {
		return success;
	}

	/**
	 * Clears the code and message, so a reused instance keeps no earlier error.
	 */
	public void setResult(boolean b) {
		success = b;
		errorCode = 0;
		errorMessage = "";
	}

	/**
	 * The message is StateCode's text for the code.
	 */
	public void setResult(boolean b, int error) {
		success = b;
		errorCode = error;
		errorMessage = StateCode.getStateCodeString(error);
	}

	public void setResult(boolean b, int error, String message) {
		success = b;
		errorCode = error;
		errorMessage = message;
	}

}

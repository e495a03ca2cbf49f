/*
 * Mutable outcome for Auth listeners, with a code starting at -1. setResultCode replaces the
 * message with StateCode's text, so custom text must be set afterwards.
 */
package com.prilevan.auth;

import com.prilevan.sdk.StateCode;

public class AuthResult {
	private String	message;
	private int		resultCode	= -1;
	private boolean	success		= false;

	public String getMessage() {
		return this.message;
	}

	public int getResultCode() {
		return resultCode;
	}

	public boolean isSuccess() {
		return this.success;
	}

	public void reset() {
		this.success = false;
		this.message = "";
		resultCode = -1;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setResult(boolean flag) {
		this.success = flag;
	}

	public void setResult(boolean flag, String message) {
		this.success = flag;
		this.message = message;
	}

	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
		this.message = StateCode.getStateCodeString(resultCode);
	}

}

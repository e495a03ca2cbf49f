/*
 * Passes each HTTP call's result code and JSON body straight to the login activity's
 * onLoginResult, and always reports the callback as handled.
 */
package com.prilevan.auth;

import com.prilevan.connection.http.CallEvent.ICallMethod;

import org.json.JSONObject;

final class LoginActivityCallback implements ICallMethod {
	private Login_Activity activity;

	LoginActivityCallback(Login_Activity _activity) {
		activity = _activity;
	}

	@Override
	public final boolean callbackMethod(int resultCode,JSONObject postCode) {
		activity.onLoginResult(resultCode,postCode);
		return true;
	}

}

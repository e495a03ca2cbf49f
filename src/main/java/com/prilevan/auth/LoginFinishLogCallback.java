/*
 * Logs the finished call's code and body, then forwards both to the login activity's
 * onLoginResult.
 */
package com.prilevan.auth;

import com.prilevan.connection.http.CallEvent.ICallMethod;

import org.json.JSONObject;

final class LoginFinishLogCallback implements ICallMethod {
	private Login_Activity activity;
	
	LoginFinishLogCallback(Login_Activity _activity) {
		activity = _activity;
	}

	@Override
	public final boolean callbackMethod(int resultCode,JSONObject postCode) {
		// postCode must be non-null here, because toString() is called on it before it is
		// forwarded.
		Auth.setLog("Finish : " + Integer.toString(resultCode) + " " + postCode.toString());
		activity.onLoginResult(resultCode, postCode);
		return true;
	}
}

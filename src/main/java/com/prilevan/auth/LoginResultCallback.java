/*
 * Handles a login response. It clears the in-progress flag and the shared result, then on HTTP 200
 * resets the retry count and records success; otherwise it clears the session and retries or
 * reports failure.
 */
package com.prilevan.auth;

import com.prilevan.connection.http.CallEvent.ICallMethod;
import com.prilevan.sdk.StateCode;

import java.net.HttpURLConnection;

import org.json.JSONObject;

final class LoginResultCallback implements ICallMethod {
	private Auth auth;

	LoginResultCallback(Auth _auth) {
		auth = _auth;
	}

	@Override
	public final boolean callbackMethod(int resultCode,JSONObject postCode) {

		auth.loginInProgress = false;
		auth.result.reset();
		
		if( resultCode != HttpURLConnection.HTTP_OK) {
			auth.session.Clear();
			
			// Example: starting at 0, four failures each call Login and raise the count to 4; the
			// fifth failure finds 4, which is greater than 3, and reports to
			// connectionFailListener if one is set, without resetting the count.
			if (auth.refreshAttempts > 3) {
				if( auth.connectionFailListener != null) {
					auth.result.setResult(false,"PRILEVAN SDK Connection fail CODE : " + StateCode.ERROR_CODE_LOGIN_SESSION_ERROR);
					auth.connectionFailListener.OnConnectionFail(auth.result);
				}
			} else {
				auth.Login();
				Auth.setLog("retry Login : " + auth.refreshAttempts);
				auth.refreshAttempts++;
			}
		} else {
			auth.refreshAttempts = 0;
			auth.LoginSuccess(postCode);
			return true;
		}
		
		return false;
	}
}

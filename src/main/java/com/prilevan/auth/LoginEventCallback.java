/*
 * Handles a login response for a pending event. On HTTP 200 it records the login and, if
 * LoginSuccess accepts it, requests user info; otherwise it starts a new login.
 */
package com.prilevan.auth;

import com.prilevan.connection.http.CallEvent;
import com.prilevan.connection.http.CallEvent.ICallMethod;

import java.net.HttpURLConnection;

import org.json.JSONObject;

final class LoginEventCallback implements ICallMethod {
	private final CallEvent event;
	final Auth auth;
	
	LoginEventCallback(Auth auth,CallEvent _event) {
		this.auth = auth;
		event =_event;
	}

	@Override
	public  final boolean callbackMethod(int resultCode,JSONObject postCode) {

		if( resultCode != HttpURLConnection.HTTP_OK) {
			// The retry's callback requests user info whatever the retry returns; this path
			// reports false.
			CallEvent loginEvent = new CallEvent( new RetryEventCallback(this,event) );
			auth.LoginWithoutCallBack(loginEvent);
		} else {
			if(auth.LoginSuccess( postCode, false))
				auth.requestUserInfo(event);
			return true;
		}

		return false;
	}
}

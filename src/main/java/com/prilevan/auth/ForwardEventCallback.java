/*
 * Ignores the result code and body it receives and asks Auth to request user info for the stored
 * event. It always reports the call as handled.
 */
package com.prilevan.auth;

import com.prilevan.connection.http.CallEvent;
import com.prilevan.connection.http.CallEvent.ICallMethod;

import org.json.JSONObject;

final class ForwardEventCallback implements ICallMethod {
	private final CallEvent event;
	private Auth auth;
	
	ForwardEventCallback(Auth _auth,CallEvent _event) {
		auth = _auth;
		event =_event;
	}

	@Override
	public final boolean callbackMethod(int resultCode,JSONObject postCode) {
		auth.requestUserInfo(event);
		return true;
	}
}

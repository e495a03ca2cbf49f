/*
 * Callback for the retried login started by LoginEventCallback. Whatever the retry's code or body,
 * it asks the parent's Auth to request user info for the original event and reports handled.
 */
package com.prilevan.auth;

import com.prilevan.connection.http.CallEvent;
import com.prilevan.connection.http.CallEvent.ICallMethod;

import org.json.JSONObject;

final class RetryEventCallback implements ICallMethod {
	private final CallEvent event;
	private LoginEventCallback parent;
	
	RetryEventCallback(LoginEventCallback parent,CallEvent _event) {
		this.parent = parent;
		event =_event;
	}


	@Override
	public final boolean callbackMethod(int resultCode,JSONObject postCode) {
		parent.auth.requestUserInfo(event);
		return true;
	}
}

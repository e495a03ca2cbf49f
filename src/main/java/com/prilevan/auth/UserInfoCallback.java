/*
 * Handles the user-info reply. It resets the shared result, fails it with the user-info error code
 * when the body is null or otherwise sets it from parsePerson, and passes it to userInfoListener
 * if one is set.
 */
package com.prilevan.auth;

import com.prilevan.connection.http.CallEvent.ICallMethod;
import com.prilevan.sdk.StateCode;

import org.json.JSONObject;

final class UserInfoCallback implements ICallMethod {
	private Auth auth;
	
	UserInfoCallback(Auth _auth) {
		auth = _auth;
	}
	
	@Override
	public final boolean callbackMethod(int resultCode,JSONObject postCode) {

		auth.result.reset();

		if(postCode == null) {
			auth.result.setResult(false);
			auth.result.setResultCode(StateCode.ERROR_CODE_USER_INFO_ERROR);
		} else {
			boolean ret = auth.person.parsePerson(postCode);
			auth.result.setResult(ret);
		}
			
		if( auth.userInfoListener != null) {
			auth.userInfoListener.OnUserInfo(auth.result);
		}
		// Reports handled even when parsing failed; the failure is carried in the result instead.
		return true;
	}
}

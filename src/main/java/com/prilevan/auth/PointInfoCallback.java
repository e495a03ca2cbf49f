/*
 * Handles the point-balance reply. It resets the shared result, marks it failed with the cash-info
 * error code when the body is null or otherwise sets it from parseCash, then hands it to
 * pointInfoListener if one is set.
 */
package com.prilevan.auth;

import com.prilevan.connection.http.CallEvent.ICallMethod;
import com.prilevan.sdk.StateCode;

import org.json.JSONObject;

final class PointInfoCallback implements ICallMethod {
	private Auth auth;
	
	PointInfoCallback(Auth _auth) {
		auth = _auth;
	}
	
	@Override
	public final boolean callbackMethod(int resultCode,JSONObject postCode) {


		auth.result.reset();

		if(postCode == null) {
			auth.result.setResult(false);
			auth.result.setResultCode(StateCode.ERROR_CODE_CASH_INFO_ERROR);
		} else {
			boolean ret = auth.person.parseCash(postCode,auth.result);
			// parseCash may already have written a code or message to the result; this call then
			// sets the success flag from its return value.
			auth.result.setResult(ret);
		}
			
		if( auth.pointInfoListener != null) {
			auth.pointInfoListener.OnPointInfo(auth.result);
		}
		return true;
	}
}

/*
 * Handles the response to the setup request started by pgmanstore_IAB.startSetup and reports
 * through its static setup listener and shared result. A logout or network-disconnect code marks
 * setup as not done and reports failure. Any other code has the body parsed into the user's person
 * data, reporting success if that parse succeeds and a no-auth failure if it does not. It returns
 * true only for that last path.
 */
package com.prilevan.inappbilling;

import com.prilevan.auth.Auth;
import com.prilevan.connection.http.CallEvent.ICallMethod;
import com.prilevan.sdk.StateCode;

import org.json.JSONObject;

/**
 * Callback for the response to the setup request
 */
final class SetupCallback implements ICallMethod
{
	public final boolean callbackMethod(int resultCode, JSONObject jSonobj) {
		boolean res = false;
		// 유저 로그아웃
		if(resultCode == StateCode.LOGIN_USER_LOGOUT){
			pgmanstore_IAB.instance.setupDone=false;
			pgmanstore_IAB.result.setResult(false, resultCode," user not login");
			if(pgmanstore_IAB.setupListener != null){
				pgmanstore_IAB.setupListener.onIabSetupFinished(pgmanstore_IAB.result);
			}
		}
		// 인터넷 연결 종료
		else if(resultCode== StateCode.ERROR_CODE_NETWORK_DISCONNECT){
			pgmanstore_IAB.instance.setupDone=false;
			pgmanstore_IAB.result.setResult(false, resultCode," network disconnect");
			if(pgmanstore_IAB.setupListener != null){
				pgmanstore_IAB.setupListener.onIabSetupFinished(pgmanstore_IAB.result);
			}
		}else{
			Auth.setLog(jSonobj.toString());
			if(Auth.Instance().getPerson().parsePerson(jSonobj)){
				pgmanstore_IAB.result.setResult(true);
				if(pgmanstore_IAB.setupListener != null){
					pgmanstore_IAB.setupListener.onIabSetupFinished(pgmanstore_IAB.result);
				}
			}else{
				pgmanstore_IAB.result.setResult(false, StateCode.ERROR_CODE_IAB_NO_AUTH,"Auth not build");
				if(pgmanstore_IAB.setupListener != null){
					pgmanstore_IAB.setupListener.onIabSetupFinished(pgmanstore_IAB.result);
				}
			}
			res = true;
		}
		return res;
	}

}

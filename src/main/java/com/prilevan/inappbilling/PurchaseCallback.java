/*
 * Receives the server's answer to a purchase request and closes the pgmanstore_IAB_dlg dialog
 * accordingly. A null body, a negative value under the dialog's returnCodeKey, or a body that
 * Purchase cannot parse each reports failure to the dialog's finished listener and finishes with
 * RESULT_CANCELED. Otherwise the remaining cash is updated from the body, success and the Purchase
 * are reported, and the dialog finishes with RESULT_OK. Only that success path returns true.
 */
package com.prilevan.inappbilling;

import android.app.Activity;

import com.prilevan.auth.Auth;
import com.prilevan.connection.http.CallEvent.ICallMethod;
import com.prilevan.sdk.StateCode;

import java.net.HttpURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Callback for response after purchase request
 */
final class PurchaseCallback implements ICallMethod {
	
	private pgmanstore_IAB_dlg dialog;
	PurchaseCallback(pgmanstore_IAB_dlg dlg){
		dialog = dlg;
	}
	public final boolean callbackMethod(int resultCode, JSONObject jSonobj) {
		boolean res = false;
		// A non-200 status is only logged; the outcome is decided by the body.
		if(resultCode != HttpURLConnection.HTTP_OK){
			Auth.setLog("server Error Code : "+resultCode);
		}

		if(jSonobj == null){
			if(dialog.finishedListener != null){
				dialog.purchaseResult.setResult(false,StateCode.ERROR_CODE_IAB_PURCHASE_ERROR,"purchase error");
				dialog.finishedListener.onIabPurchaseFinished(dialog.purchaseResult, null);				

			}
			dialog.setResult(Activity.RESULT_CANCELED);
			dialog.finish();
			
		}else{	
			// 콜백 성공 체크 	
			int returnCode=StateCode.ERROR_CODE_IAB_PURCHASE_ERROR;
			Auth.setLog("Confirm "+jSonobj.toString());
			try {
				// If the key is missing, returnCode keeps ERROR_CODE_IAB_PURCHASE_ERROR and goes
				// through the same sign test.
				returnCode = jSonobj.getInt(dialog.returnCodeKey);
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			
			if(returnCode < 0){
				if(dialog.finishedListener != null){
					dialog.purchaseResult.setResult(false,returnCode,"purchase error");
					dialog.finishedListener.onIabPurchaseFinished(dialog.purchaseResult, null);				

				}
				dialog.setResult(Activity.RESULT_CANCELED);
				dialog.finish();
			}else{
				
				Purchase purchase = null;
				try {
					purchase = new Purchase(jSonobj);
				} catch (JSONException e) {
					if(dialog.finishedListener != null){
						dialog.purchaseResult.setResult(false,StateCode.ERROR_CODE_IAB_PURCHASE_ERROR,"purchase error");
						dialog.finishedListener.onIabPurchaseFinished(dialog.purchaseResult, null);				
		
					}
					dialog.setResult(Activity.RESULT_CANCELED);
					dialog.finish();
					e.printStackTrace();
					return false;
				}
				
				// 잔여 캐시 변경 
				Auth.Instance().getPerson().parseCash(jSonobj, null);
				if(dialog.finishedListener != null){
					dialog.purchaseResult.setResult(true);
					dialog.finishedListener.onIabPurchaseFinished(dialog.purchaseResult, purchase);
				}
				dialog.setResult(Activity.RESULT_OK);
				dialog.finish();
				res = true;
			}
		}
		return res;
	}

}

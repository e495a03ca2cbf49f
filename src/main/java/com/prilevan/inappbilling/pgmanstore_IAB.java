/*
 * Static facade for the in-app billing flow. startSetup must run first: it creates the single
 * instance, stores the activity, and starts a login or user-info request whose answer
 * SetupCallback reports to the setup listener. launchPurchaseFlow then validates its inputs,
 * reporting any failure to the purchase listener and returning early. For a signed-in session it
 * starts pgmanstore_IAB_dlg for a result, passing the user and item details. The static result
 * object is reused and overwritten by each report.
 */
package com.prilevan.inappbilling;

import android.app.Activity;
import android.content.Intent;

import com.prilevan.auth.Auth;
import com.prilevan.auth.Session;
import com.prilevan.connection.http.CallEvent;
import com.prilevan.sdk.StateCode;

/**
 * PGMANSTORE In-App Billing class
 */
public class pgmanstore_IAB {
	/**
	 * Created once by startSetup and kept; launchPurchaseFlow fails while it is still null.
	 */
	public static pgmanstore_IAB	instance			= null;
	boolean							setupDone;
	static IabSetupFinishedListener		setupListener		= null;
	private String					purchaseId;
	private int						requestCode;                 
	private int						payload;
	private Activity				activity			= null;
	static IabPurchaseFinishedListener	purchaseListener	= null;
	static IabResult				result				= new IabResult();
	
	
	/**
	 * Request a purchase for inapp item
	 * @param purchaseid <br/>
	 * id of the item to purchase; must not be empty
	 * @param requestCode<br/>
	 * request code handed to startActivityForResult
	 * @see android.app.Activity#onActivityResult(int,int,Intent)
	 * @param finishedListener
	 * listener notified of the purchase result
	 * @see IabPurchaseFinishedListener
	 * @param userpayload
	 * payload of the purchase; must be greater than 0
	 */
	public static void launchPurchaseFlow(String purchaseid,int requestCode,	IabPurchaseFinishedListener finishedListener, int userpayload) {
		
		// Stored before validation so every early failure below can still reach the listener.
		purchaseListener = finishedListener;
		
		if(instance ==  null){
			result.setResult(false);
			if(purchaseListener != null)purchaseListener.onIabPurchaseFinished(result, null);
			return;
		}
		instance.purchaseId = purchaseid;
		instance.requestCode = requestCode;

		// Zero or negative payloads are rejected; for example, 0 reports
		// ERROR_CODE_IAB_PURCHASE_PAYLOAD_WORNG.
		if (userpayload > 0){
			instance.payload = userpayload;
		}else{
			result.setResult(false, StateCode.ERROR_CODE_IAB_PURCHASE_PAYLOAD_WORNG);				
			if(purchaseListener != null)purchaseListener.onIabPurchaseFinished(result, null);
			return;
		}
		
		if(instance.activity == null){
			result.setResult(false);
			if(purchaseListener != null)purchaseListener.onIabPurchaseFinished(result, null);
			return;
		}
		
		if((instance.purchaseId == null) || instance.purchaseId.isEmpty()){
			result.setResult(false, StateCode.ERROR_CODE_IAB_PURCHASE_ID_WORNG,"Purchase id Worng");
			if(purchaseListener != null)purchaseListener.onIabPurchaseFinished(result, null);
			return;
		}
			
		// Without a signed-in session no dialog opens and no listener is called; a login is
		// started instead.
		if (Auth.Instance().SessionState() == Session.SESSION_IN) {
			Intent intent =  new Intent(Intent.ACTION_VIEW);
			intent.setClass(instance.activity, pgmanstore_IAB_dlg.class);
			intent.putExtra("userid",Auth.Instance().getApiId());
			intent.putExtra("userCash",Auth.Instance().getApiCash());
			intent.putExtra("purchaseid",instance.purchaseId);
			intent.putExtra("payload",instance.payload);
			instance.activity.startActivityForResult(intent,instance.requestCode);
		} else {
			Auth.Instance().Login();
		}
	}
	/**
	 * Starts the setup; the result is reported to the setup listener
	 */
	public static void startSetup(Activity _activity,IabSetupFinishedListener _setupListener) {		
		if(instance ==null){
			instance = new pgmanstore_IAB();
		}

		setupListener = _setupListener;

		if (Auth.Instance() == null) {
			result.setResult(false, StateCode.ERROR_CODE_IAB_NO_AUTH,"Auth not build");
			if(setupListener != null)setupListener.onIabSetupFinished(result);
			return;
		}

		// The activity is stored only after the Auth check, so a failed setup leaves any previous
		// activity in place.
		instance.activity = _activity;

		CallEvent deliverCallMethod = new CallEvent(new SetupCallback());
		
		Auth.setLog("startSetup............ start ");
		// When LoginConnect returns false, UserInfo is requested with the same callback, so
		// SetupCallback handles either answer.
		if(!Auth.Instance().LoginConnect(deliverCallMethod)){
			Auth.setLog("Session in............ userInfo");
			Auth.Instance().UserInfo(deliverCallMethod);
		}
	}
}

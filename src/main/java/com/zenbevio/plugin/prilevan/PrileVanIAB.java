/*
 * Runs an in-app purchase for Unity and reports its outcome as JSON. getInstance makes sure Auth
 * exists and stores the callback target. startIAB saves the product id and payment and runs store
 * setup asynchronously; on success StartPurchases launches the purchase flow, and its listener
 * sends one JSON string to the target. A failed setup is only logged, so Unity receives no reply
 * in that case.
 */
package com.zenbevio.plugin.prilevan;

import android.util.Log;

import com.prilevan.auth.Auth;
import com.prilevan.inappbilling.IabPurchaseFinishedListener;
import com.prilevan.inappbilling.IabResult;
import com.prilevan.inappbilling.IabSetupFinishedListener;
import com.prilevan.inappbilling.Purchase;
import com.prilevan.inappbilling.pgmanstore_IAB;
import com.unity3d.player.UnityPlayer;

/**
 * Unity bridge for in-app purchases. It reuses the Auth built by PrileVanAuth and reports to its own
 * static callback target.
 */
public class PrileVanIAB {

	/**
	 * Request code passed to launchPurchaseFlow.
	 */
	public static final int REQUEST_PRILEVAN_IAB = 1;
	
	public static PrileVanIAB instance = null;

	/**
	 * Saved by startIAB and read later by StartPurchases after setup finishes; a second startIAB
	 * before then overwrites both values.
	 */
	String PurchaseId;
	int Payment;
	
	/**
	 * Kept apart from PrileVanAuth's target fields, so purchase replies can go to a different
	 * Unity object.
	 */
	static String GameObjectName;
	static String CallbackUnityMethod;

	Auth mAuth;
	
	
	/**
	 * Builds Auth through PrileVanAuth with registeredAppId when none exists yet. Returns null if the
	 * build still fails. In that case the callback target is left unchanged.
	 */
	public static PrileVanIAB getInstance(String registeredAppId, String gameObjectName, String CallBackUnityFuncName) {
		if(instance == null) {
			instance = new PrileVanIAB();
		}
		
		// mAuth is taken from the shared PrileVanAuth on every call, so a build made there is
		// picked up here.
		instance.mAuth = PrileVanAuth.getInstance().getAuth();
		Log.i("Plugin", "getInstance() ");
		
		 if(instance.mAuth == null) {
			 
			 // This also replaces the app id stored in PrileVanAuth for any later Start there.
			 PrileVanAuth.setAppId(registeredAppId);
			 PrileVanAuth.getInstance().Start();
			 instance.mAuth = PrileVanAuth.getInstance().getAuth();
			 
			 // The created instance stays in the static field even when null is returned.
			 if(instance.mAuth == null) return null;
		 }

		GameObjectName = gameObjectName;
    	CallbackUnityMethod = CallBackUnityFuncName;
		
		return instance;
	} 
	
    public void startIAB(String PurId, int PurPay) {

	    IabSetupFinishedListener mIabFinishedListener = new IabSetupFinishedListener()
        {

			@Override
			public void onIabSetupFinished(IabResult result) {

                // Setup failure is logged only; nothing is sent to Unity.
                if( result.isSuccess() == false)
                {
                	int Errcode = result.getErrorCode();
                	String msg = result.getErrorMessage();
                	Log.i("Plugin Error", "startIAB Error : " + Errcode + " : msg : " + msg);
                } else {
                    StartPurchases();
    	        }
			}
        	
        };
        
		Log.i("Plugin", "startIAB..........");

        PurchaseId = PurId;
        Payment = PurPay;
        pgmanstore_IAB.startSetup(UnityPlayer.currentActivity, mIabFinishedListener);
    }
	
	void StartPurchases() {

	    IabPurchaseFinishedListener finishlistener = new IabPurchaseFinishedListener()
        {
            @Override
            public void onIabPurchaseFinished(IabResult result, Purchase purchase)
            {
            	
            	String resultTXT;
            	
            	// Logs the raw purchase JSON when a purchase object is present.
            	if( purchase == null )
            		Auth.setLog("PurchaseFinished  arg1 null ");
            	else
            		Auth.setLog("PurchaseFinished " + purchase.getOriginalJson());
            	
            	if( result.isSuccess() == true )
            	{
                    // Both branches send the same keys. On failure, returncode holds the error
                    // code, orderid and paymenttoken are empty strings, and point is 0.
                    resultTXT = "{ \"result\" : true , \"resultmsg\" : \"" + result.getErrorMessage() + "\", \"returncode\" : " + purchase.getReturnCode() + ", " +
                    			 "\"orderid\" : \"" + purchase.getOrderId() + "\", \"paymenttoken\" : \"" + purchase.getToken() + "\", \"point\" : " + purchase.getCash() + "}";
            	} else
            	{
            		resultTXT = "{ \"result\" : false , \"resultmsg\" : \"" + result.getErrorMessage() + "\", \"returncode\" : " + result.getErrorCode() + " , " +
                			  "\"orderid\" : \"\" ,  \"paymenttoken\" : \"\" , \"point\" : 0}";
            	}
            	
        		UnityPlayer.UnitySendMessage(GameObjectName, CallbackUnityMethod, resultTXT);
            }
        };
        Log.i("Plugin", "StartPurchases(" + PurchaseId + " / " + Payment);
        // Payment is passed as the last argument of launchPurchaseFlow.
        pgmanstore_IAB.launchPurchaseFlow(PurchaseId, REQUEST_PRILEVAN_IAB, finishlistener, Payment);
    }
	
	public static void setlacal(String lc)
	{
		PrileVanAuth.setlacal(lc);
	}
	
}

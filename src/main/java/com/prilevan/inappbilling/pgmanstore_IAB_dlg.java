/*
 * Shows a confirmation dialog for a cash purchase before it is charged. onCreate reads the user
 * id, cash balance, purchase id and price (payload) from the launching Intent, fills the layout's
 * text views, and attaches one CashChargeClickListener to the accept button and the store link.
 * The finish listener and result object come from static fields on pgmanstore_IAB, so those must
 * be set before this activity starts. The back key reports a cancel through that listener and
 * closes the activity, while startPurchase sends the payload to Auth.Instance().Purchase.
 */
package com.prilevan.inappbilling;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.prilevan.auth.Auth;
import com.prilevan.connection.http.CallEvent;
import com.prilevan.sdk.StateCode;

public class pgmanstore_IAB_dlg extends Activity
{
	private String userId;
	private String purchaseId;
	/**
	 * Price of the item in cash units; it stays 0 when the "payload" extra is absent.
	 */
	private int payload = 0;
	private int userCash = 0;
	/**
	 * Taken from pgmanstore_IAB.purchaseListener in onCreate; when it is null, the back key closes
	 * the dialog without notifying anyone.
	 */
	IabPurchaseFinishedListener finishedListener = null;
	IabResult purchaseResult = null;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) 
    {
		String PackageName = getPackageName();    	
    	// The theme is applied before super.onCreate so the window is built with it; resources are
    	// looked up by name through getIdentifier rather than R fields.
    	int themeID = getResources().getIdentifier("@style/Theme_prilevan_Transparent", "style", PackageName);
    	setTheme(themeID);
    	
        super.onCreate(savedInstanceState);
        int id = getResources().getIdentifier("@layout/prilevan_dialog_iab", "layout", PackageName); 
        setContentView(id);
        
        this.getWindow().setFlags(
	        WindowManager.LayoutParams.FLAG_FULLSCREEN,
	        WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
        Intent intent = getIntent();        
       
		userId = intent.getStringExtra("userid");
		userCash = intent.getIntExtra("userCash", 0);
		purchaseId = intent.getStringExtra("purchaseid");
		payload = intent.getIntExtra("payload", 0);
		
		finishedListener = pgmanstore_IAB.purchaseListener;
		purchaseResult = pgmanstore_IAB.result;
		
		int acceptID = getResources().getIdentifier("@id/accept_iab", "id", PackageName);
		int linkID = getResources().getIdentifier("@id/store_link", "id", PackageName);
				
		CashChargeClickListener cashChargeListener = new CashChargeClickListener(this, acceptID, linkID);
		
		// The accept button is disabled when the user's cash does not cover the price
		Button button = findViewById(acceptID);
		// The user can accept only when the balance covers the price: payload 500 with userCash
		// 300 disables the button, while payload 300 with userCash 300 enables it.
		if(payload>userCash)
			button.setEnabled(false);
		else
			button.setOnClickListener(cashChargeListener); 
		
		TextView tv = findViewById(linkID);
		// The store link gets the same listener and stays clickable even when the accept button is
		// disabled.
		tv.setOnClickListener(cashChargeListener);
		
		int titleID = getResources().getIdentifier("@id/title_iab", "id", PackageName); 
		int payment_cashID = getResources().getIdentifier("@id/payment_cash", "id", PackageName); 
		int user_cashID = getResources().getIdentifier("@id/user_cash", "id", PackageName); 
        int iabUserID = getResources().getIdentifier("@id/prilevan_iab_user", "id", PackageName); 
        int iabCashUnitID = getResources().getIdentifier("@string/prilevan_iab_dlg_cash_unit", "string", PackageName); 
        int iabPossessionID = getResources().getIdentifier("@string/prilevan_iab_dlg_user_possessiont", "string", PackageName); 
       
        String iabCashUnit = getResources().getString(iabCashUnitID);
        String iabPossession = getResources().getString(iabPossessionID);
        
		TextView tv0 = findViewById(titleID);
		tv0.setText(purchaseId);
		TextView tv1 = findViewById(payment_cashID);
		// With payload 500 this shows "500 " followed by the cash-unit string.
		tv1.setText(String.valueOf(payload)+" "+iabCashUnit);
		TextView tv2 = findViewById(user_cashID);
		tv2.setText(iabPossession+" "+String.valueOf(userCash));
		TextView tv3 = findViewById(iabUserID);
		tv3.setText(userId);
		
    }
	
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if (finishedListener != null) {
            	// The shared result is marked as cancelled with ERROR_CODE_IAB_PURCHASE_CANCEL
            	// (-15) and passed on with a null purchase.
            	purchaseResult.setResult(false, StateCode.ERROR_CODE_IAB_PURCHASE_CANCEL, "User Cancel");
				finishedListener.onIabPurchaseFinished(purchaseResult, null);
            }
            setResult(RESULT_CANCELED);
            finish();
        }
        else {
            handled = super.onKeyDown(keyCode, event);
        }

        // Stays false for the back key; other keys return the superclass's decision.
        return handled;
    }
    
	public void setPackageName( String packageName)
	{

	}
	final void startPurchase()
	{
		
		// The callback is given this activity so the server's purchase response can reach it; only
		// the payload amount is sent.
		CallEvent event = new CallEvent(new PurchaseCallback(this));
		Auth.Instance().Purchase(payload, event);
		
	}
	
	
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
    	super.onActivityResult(requestCode, resultCode, data);
    }    
    
	String returnCodeKey = "returnCode";
	
}

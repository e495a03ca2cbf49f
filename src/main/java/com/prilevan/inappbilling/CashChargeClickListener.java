/*
 * Handles clicks in the purchase dialog by view id. The accept button starts the purchase. The
 * store button reports a cancelled purchase to the dialog's listener, opens a browser on the
 * cash-charge page through the jump URL, and closes the dialog with RESULT_CANCELED.
 */
package com.prilevan.inappbilling;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.prilevan.auth.Auth;
import com.prilevan.sdk.StateCode;
import com.prilevan.sdk.URLtoSDK;

final class CashChargeClickListener implements View.OnClickListener {
	
	private pgmanstore_IAB_dlg dialog;

	private final int acceptId;
	private final int moveStoreId;
	
	CashChargeClickListener(pgmanstore_IAB_dlg dlg,int acceptId,int moveStoreId )
	{
		dialog = dlg;
		this.acceptId = acceptId;
		this.moveStoreId = moveStoreId;
	}
	public final void onClick(View v) {
		int id = v.getId();				
		if(id == acceptId)
		{
			dialog.startPurchase();
		}
		else if(id == moveStoreId)
		{
			
			// cancel
			if(dialog.finishedListener != null)
			{
				dialog.purchaseResult.setResult(false,StateCode.LOGIN_IAB_CASH_CHARAGE,"cash Charage");
				dialog.finishedListener.onIabPurchaseFinished(dialog.purchaseResult, null);
			}
			// The jump URL carries the session token, the cash-charge URL and the device language
			// as the authToken, url and lang query parameters.
			String jumpURL = URLtoSDK.AccessUrl(v.getContext(),URLtoSDK.eUrl.JUMP)+"?authToken="+Auth.Instance().getSessionToken()+"&url="+URLtoSDK.AccessUrl(v.getContext(),URLtoSDK.eUrl.CASHCHARAGE)+"&lang="+dialog.getResources().getConfiguration().locale.getLanguage();
			Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(jumpURL));
			dialog.startActivity(i);
			dialog.setResult(Activity.RESULT_CANCELED);
			dialog.finish();
		}

	}

}

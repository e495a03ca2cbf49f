/*
 * On OK, cancels the login on the shared Auth instance and finishes the activity with
 * RESULT_CANCELED and an "errorcode" extra fixed to the network-disconnect state code.
 */
package com.prilevan.auth;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.prilevan.sdk.StateCode;

final class NetworkErrorFinishListener implements DialogInterface.OnClickListener {
	private NetworkErrorDialogRunnable runnable;
	
	NetworkErrorFinishListener(NetworkErrorDialogRunnable _runnable) {
		runnable = _runnable;	
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Auth.instance.LoginCancel();
		
		Intent intent = new Intent();
        intent.putExtra("errorcode", StateCode.ERROR_CODE_NETWORK_DISCONNECT);
        // Setting the result before finish() lets the caller receive it.
        runnable.activity.setResult(Activity.RESULT_CANCELED, intent);
        
        runnable.activity.finish();
	}

}

package com.prilevan.auth;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.prilevan.sdk.StateCode;

/**
 * Cancels the login, then ends the activity with RESULT_CANCELED and the disconnect code.
 */
final class NetworkErrorFinishListener implements DialogInterface.OnClickListener {
	private NetworkErrorDialogRunnable dialog;
	
	NetworkErrorFinishListener(NetworkErrorDialogRunnable _dialog) {
		dialog = _dialog;	
	}

	@Override
	public final void onClick(DialogInterface d, int which) {
		Auth.instance.LoginCancel();
		
		Intent intent = new Intent();
        intent.putExtra("errorcode", StateCode.ERROR_CODE_NETWORK_DISCONNECT);
        dialog.activity.setResult(Activity.RESULT_CANCELED, intent);
        
        dialog.activity.finish();
	}

}

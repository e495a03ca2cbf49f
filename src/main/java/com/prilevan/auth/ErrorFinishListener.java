package com.prilevan.auth;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

/**
 * Cancels the login first, then returns RESULT_CANCELED with "errorcode" to the caller.
 */
final class ErrorFinishListener implements DialogInterface.OnClickListener {
	private final int errorCode;
	private ErrorFinishDialogRunnable dialog;
	
	ErrorFinishListener(ErrorFinishDialogRunnable _dialog,int _errorCode) {
		dialog = _dialog;	
		errorCode = _errorCode;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Auth.instance.LoginCancel();
		
		Intent intent = new Intent();
        intent.putExtra("errorcode", errorCode);
        this.dialog.activity.setResult(Activity.RESULT_CANCELED, intent);
        
        this.dialog.activity.finish();
	}

}

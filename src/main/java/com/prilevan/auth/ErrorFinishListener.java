/*
 * On OK, cancels the login on the shared Auth instance, then finishes the activity with
 * RESULT_CANCELED and an "errorcode" extra holding the code given at construction.
 */
package com.prilevan.auth;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

final class ErrorFinishListener implements DialogInterface.OnClickListener {
	private final int errorCode;
	private ErrorFinishDialogRunnable runnable;
	
	ErrorFinishListener(ErrorFinishDialogRunnable _runnable,int _errorCode) {
		runnable = _runnable;	
		errorCode = _errorCode;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Auth.instance.LoginCancel();
		
		Intent intent = new Intent();
        intent.putExtra("errorcode", errorCode);
        // The result must be set before finish() so the calling activity receives the intent with
        // the error code.
        runnable.activity.setResult(Activity.RESULT_CANCELED, intent);
        
        runnable.activity.finish();
	}

}

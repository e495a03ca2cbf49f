/*
 * Shows a non-cancelable error alert with the given message. Its OK button, through
 * ErrorFinishListener, cancels the login and closes the activity with the given error code.
 */
package com.prilevan.auth;

import android.app.AlertDialog;
import android.content.Context;

final class ErrorFinishDialogRunnable implements Runnable {
	private final Context context;
	private final String message;
	private final int errorCode;
	Login_Activity activity;
	
	/**
	 * The dialog does not use the error code itself; it only hands it to the listener so the
	 * activity's result intent can carry it.
	 */
	ErrorFinishDialogRunnable(Login_Activity activity_,Context _context, String _message, int _error) {
		activity = activity_;
		context = _context;
		message = _message;
		errorCode = _error;
	}
	
    @Override
    public final void run() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message)
        		.setCancelable(false)
                .setPositiveButton(android.R.string.ok, new ErrorFinishListener(this,errorCode));
        AlertDialog alert = builder.create();
        alert.show();
    }
}

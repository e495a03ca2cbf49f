/*
 * Shows a non-cancelable network-error alert. Its OK button, through NetworkErrorFinishListener,
 * cancels the login and closes the activity. Unlike the generic error dialog it takes no error
 * code, because the listener always reports the network-disconnect code.
 */
package com.prilevan.auth;

import android.app.AlertDialog;
import android.content.Context;

final class NetworkErrorDialogRunnable implements Runnable {
	private final Context context;
	private final String message;
	Login_Activity activity;
	
	NetworkErrorDialogRunnable(Login_Activity activity_,Context _context, String _message) {
		activity = activity_;
		context = _context;
		message = _message;
	}
	
    @Override
    public final void run() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message)
        		.setCancelable(false)
                .setPositiveButton(android.R.string.ok, new NetworkErrorFinishListener(this));
        AlertDialog alert = builder.create();
        alert.show();
    }
}

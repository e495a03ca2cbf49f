/*
 * Shows a non-cancelable alert with the given message. Its OK button, through
 * AuthorizeRedirectListener, points the activity's web view at the authorize page. run() must
 * execute on a thread that can show dialogs.
 */
package com.prilevan.auth;

import android.app.AlertDialog;
import android.content.Context;

final class AuthorizeDialogRunnable implements Runnable {
	private final String message;
	private final Context context;
	/**
	 * Package-visible so the OK listener can reach the activity's intent and web view.
	 */
	Login_Activity activity;

	AuthorizeDialogRunnable(Login_Activity _activity,Context _context, String _message) {
		activity = _activity;
		context = _context;
		message = _message;
	}

	@Override
	public final void run() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(message).setCancelable(false)
				.setPositiveButton(android.R.string.ok,new AuthorizeRedirectListener(this));
		AlertDialog alert = builder.create();
		alert.show();
	}
}

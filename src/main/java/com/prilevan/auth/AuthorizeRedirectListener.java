/*
 * On OK, builds the authorize address from the activity intent's "path" and "appid" extras and
 * loads it into the activity's web view.
 */
package com.prilevan.auth;

import android.content.DialogInterface;
import android.content.Intent;

final class AuthorizeRedirectListener implements DialogInterface.OnClickListener {
	private AuthorizeDialogRunnable runnable;

	AuthorizeRedirectListener(AuthorizeDialogRunnable _runnable) {
		runnable = _runnable;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Intent intent = runnable.activity.getIntent();
		// Example: path "p/" and appid "a1" give
		// "p/authorize?client_id=a1&redirect_uri=none&response_type=code", so path must end with
		// its separator; a missing extra is concatenated as the text null.
		String url = intent.getStringExtra("path")
				+ "authorize?" + "client_id="
				+ intent.getStringExtra("appid")
				+ "&redirect_uri=none&response_type=code";
		runnable.activity.webView.loadUrl(url);
	}
}

/*
 * Replaces the web view's JavaScript alert and confirm popups with native dialogs shown on
 * Login_Activity.instance. Returning true tells WebView that the dialog is handled here, so the
 * page waits until a listener confirms or cancels the JsResult. Both dialogs are non-cancelable,
 * so a back press or an outside tap cannot dismiss them and leave the result unanswered.
 */
package com.prilevan.auth;

import android.app.AlertDialog;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class LoginWebChromeClient extends WebChromeClient {
    
	@Override
    public final boolean onJsAlert(WebView view, String url, String message, final JsResult result)
    {
        new AlertDialog.Builder(Login_Activity.instance)
            .setCancelable(false)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok, new JsAlertOkListener(result))
            .create()
            .show();
        return true;
    }
	
	@Override
	public final boolean onJsConfirm(WebView view, String url, String message, final JsResult result)
	{
	    new AlertDialog.Builder(Login_Activity.instance)
	        .setCancelable(false)
	        .setMessage(message)
	        .setPositiveButton(android.R.string.ok, new JsConfirmOkListener(result))
	        .setNegativeButton(android.R.string.cancel, new JsConfirmCancelListener(result))
	        .create()
	        .show();
	    return true;
	}
}

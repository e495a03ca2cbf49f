/*
 * OK handler for a page's JavaScript confirm: it closes the dialog and confirms the JsResult, so
 * the script's confirm() returns true.
 */
package com.prilevan.auth;

import android.content.DialogInterface;
import android.webkit.JsResult;

final class JsConfirmOkListener implements DialogInterface.OnClickListener
{
	private final JsResult result;
	JsConfirmOkListener(JsResult _result) {
		result = _result;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
	    dialog.dismiss();
	    result.confirm();
	}
}

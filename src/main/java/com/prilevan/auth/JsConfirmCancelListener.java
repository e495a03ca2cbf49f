/*
 * Cancel handler for a page's JavaScript confirm: it closes the dialog and cancels the JsResult,
 * so the script's confirm() returns false.
 */
package com.prilevan.auth;

import android.content.DialogInterface;
import android.webkit.JsResult;

final class JsConfirmCancelListener  implements DialogInterface.OnClickListener
{
	private final JsResult result;
	JsConfirmCancelListener(JsResult _result) {
		result = _result;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
	    dialog.dismiss();
	    result.cancel();
	}
}

/*
 * OK handler for a page's JavaScript alert: it closes the dialog and confirms the pending JsResult
 * so the page's script resumes.
 */
package com.prilevan.auth;

import android.content.DialogInterface;
import android.webkit.JsResult;

final class JsAlertOkListener implements DialogInterface.OnClickListener
{
	private final JsResult result;
	JsAlertOkListener(JsResult _result) {
		result = _result;
	}

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        result.confirm();
    }
}

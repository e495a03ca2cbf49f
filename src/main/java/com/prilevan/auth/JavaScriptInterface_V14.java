/*
 * Same forwarding, annotated with @JavascriptInterface so newer WebViews expose it to page
 * scripts.
 */
package com.prilevan.auth;

import android.webkit.JavascriptInterface;

class JavaScriptInterface_V14 extends JavaScriptInterface {
	@Override
	@JavascriptInterface
	public void getAuthorization(String authCode) {
		super.getAuthorization(authCode);
	}
}

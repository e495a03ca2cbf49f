/*
 * Passes the login page's result string to the live Login_Activity.
 */
package com.prilevan.auth;

class JavaScriptInterface {

	public void getAuthorization(String authCode) {
		Login_Activity.instance.handleAuthCode(authCode);
	}

}

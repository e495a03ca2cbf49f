/*
 * Receives the shared AuthResult for failed logins, network loss and logout state.
 */
package com.prilevan.auth;

public abstract class AuthConnectionFailListener{
	public abstract void OnConnectionFail(AuthResult result);
}

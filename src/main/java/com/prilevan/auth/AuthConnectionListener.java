/*
 * Receives the shared AuthResult after a login succeeds or on logout.
 */
package com.prilevan.auth;

public abstract class AuthConnectionListener{

	public abstract void OnConnection(AuthResult result);
}

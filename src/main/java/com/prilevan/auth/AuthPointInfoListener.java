/*
 * Callback type Auth holds for point results, given an AuthResult.
 */
package com.prilevan.auth;

public abstract class AuthPointInfoListener {

	public abstract void OnPointInfo(AuthResult result);
	
}

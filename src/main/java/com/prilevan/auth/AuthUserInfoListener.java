/*
 * Callback type Auth holds for user info results, given an AuthResult.
 */
package com.prilevan.auth;

public abstract class AuthUserInfoListener{

	public abstract void OnUserInfo(AuthResult result);
}

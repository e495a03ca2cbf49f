/*
 * Configures the Auth singleton. Listener setters write straight into the lazily created instance.
 * build attaches the activity, app id and a new Session, or returns null when no app id is set.
 */
package com.prilevan.auth;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;

public class AuthBuilder {
	private Activity	activity;
	private String		appId	= null;

	public AuthBuilder(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Creates the singleton on first use, so setters work before build.
	 */
	public Auth Instance() {
		if (Auth.instance == null) {
			Auth.instance = new Auth();
		}
		return Auth.Instance();
	}

	public Auth build() {

		if (appId == null) {
			Auth.setError("Not SET App ID.......");
			return null;
		}

		Auth imp = Instance();
		imp.activity = activity;
		imp.appId = appId;
		// Each build replaces any earlier Session.
		imp.session = new Session(imp.activity);
		return Auth.Instance();
	}

	public AuthBuilder setApiForPoint(AuthPointInfoListener pointInfoListener){
		Instance().pointInfoListener = pointInfoListener;
		return this;
	}

	public AuthBuilder setApiForUser(AuthUserInfoListener userinfo){
		Instance().userInfoListener = userinfo;
		return this;
	}
	
	/**
	 * Uses the text of string resource prilevan_registered_app_id as a manifest meta-data key and
	 * reads the app id from it; no meta-data gives null, and a null activity leaves appId
	 * unchanged.
	 */
	public AuthBuilder setAppId() {
		if (activity != null) {
			try {
				int appIdKey = activity.getResources().getIdentifier(	"@string/prilevan_registered_app_id", "string", activity.getPackageName());
				Bundle metaData = activity.getPackageManager().getApplicationInfo(	activity.getPackageName(), PackageManager.GET_META_DATA).metaData;
				appId = metaData == null ? null : metaData.getString(activity.getString(appIdKey));
			} catch (NameNotFoundException err) {
				err.printStackTrace();
				Auth.setError("Application App ID Error");
			}
		}
		return this;
	}

	public AuthBuilder setAppId(String appId) {
		this.appId = appId;
		return this;
	}

	public AuthBuilder setConnectionFailedListener(AuthConnectionFailListener listener) {
		Instance().connectionFailListener = listener;
		return this;
	}

	public AuthBuilder setConnectionListener(AuthConnectionListener listener) {
		Instance().connectionListener = listener;
		return this;
	}
}

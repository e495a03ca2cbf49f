/*
 * Holds the SDK's single login state and runs an OAuth2-style flow against URLs from URLtoSDK. It
 * reads the stored Session, refreshes tokens with a refresh_token grant, or opens Login_Activity
 * for a web login whose outcome returns through LoginSuccess or LoginCancel. Outcomes go to the
 * registered listeners through one shared AuthResult, or to a CallEvent. User info and point
 * requests carry the access token as a bearer header and are sent only while loggedIn is set and
 * the session is SESSION_IN. AuthBuilder must set activity, appId and session first.
 */
package com.prilevan.auth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.prilevan.connection.http.CallEvent;
import com.prilevan.connection.http.HttpConnection;
import com.prilevan.sdk.StateCode;
import com.prilevan.sdk.URLtoSDK;
import com.prilevan.util.Utility;
import com.prilevan.util.pgmanlog;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class Auth {

	/**
	 * Request code for both startActivityForResult launches; LoginSuccess also passes it as the
	 * code to pendingCallback.
	 */
	public static final	int				REQUEST_PRILEVAN_LOGIN_CODE		= 8071;
	public static final String			TAG								= "PRILEVANGames";
	public static final String			TAGError						= "PRILEVANGames Error";
	/**
	 * Intent extra keys; Login_Activity reads the same literal names "appid" and "path".
	 */
	public static final String			PRILEVAN_APP_ID					= "appid";
	public static final String			PRILEVAN_URL						= "path";
	/**
	 * JSON key for page error codes; onLoginResult treats its presence as a failed login.
	 */
	public static final String			REQUEST_PRILEVAN_LOGIN_ERRORCODE	= "errorcode";

	/**
	 * Process-wide singleton created by AuthBuilder; Instance returns null until then.
	 */
	static Auth							instance						= null;
	String								appId;
	Activity							activity;
	AuthConnectionListener				connectionListener;
	AuthConnectionFailListener			connectionFailListener;
	/**
	 * One object reused for every listener callback, so later reports overwrite what an earlier
	 * listener was handed.
	 */
	AuthResult							result							= new AuthResult();
	Person								person							= new Person();
	Session								session							= null;
	private boolean						loggedIn						= false;

	/**
	 * Blocks a second Login flow; cleared by LoginSuccess, LoginCancel or an offline Login call.
	 */
	boolean								loginInProgress					= false;
	int									refreshAttempts					= 0;
	
	AuthUserInfoListener				userInfoListener;
	AuthPointInfoListener				pointInfoListener;

	/**
	 * Set by LoginWithoutCallBack and run once by LoginSuccess when the login used
	 * usecallback=false.
	 */
	private CallEvent	pendingCallback=null;

//	Static Methods
	public static Auth Instance() {
		return instance;
	}

	public static void setError(String message) {
		pgmanlog.setError(TAGError, message);
	}

	public static void setLog(String message) {
		pgmanlog.setInfo(TAG, message);
	}

//	Lifecycle

	public void onStart() {
		Session.noOp();
	}

	public void onStop() {
		session.unbindRemoteService();
	}

//	Api
	public void CashPoint(int point) {
		CashPoint(String.valueOf(point));
	}

	public void CashPoint(String point) {
		requestPoint(point, new CallEvent(new PointInfoCallback(this)));
	}

	public void Purchase(int point, CallEvent event) {
		requestPoint(String.valueOf(point), event);
	}

	public void UserInfo() {
		requestUserInfo(new CallEvent(new UserInfoCallback(this)));
	}

	public void UserInfo(CallEvent event) {
		requestUserInfo(event);
	}

	/**
	 * Returns false when offline and, if a failure listener exists, reports
	 * ERROR_CODE_NETWORK_DISCONNECT through the shared result.
	 */
	public boolean CheckNetworkConnection() {
		if (!Utility.checkNetwork(activity)) {
			if (connectionFailListener != null) {
				result.setResult(false, "PRILEVAN SDK Connection fail CODE : ERROR_CODE_NETWORK_DISCONNECT");
				result.setResultCode(StateCode.ERROR_CODE_NETWORK_DISCONNECT);
				connectionFailListener.OnConnectionFail(result);
			}
			return false;
		}
		return true;
	}

	public int getApiCash() {
		return person.getCash();
	}

	public int getApiCashBack() {
		return person.getCashBack();
	}

	public String getApiId() {
		return person.getId();
	}

	public String getApiName() {
		return person.getName();
	}

	public String getApiProfileImage() {
		return person.getImagePath();
	}

	public String getAppId() {
		return this.appId;
	}

	public JSONObject getAuthorizationCode(){
		return session.getAuthorizationCode();
	}
	
	/**
	 * Reads the static singleton rather than this, and returns null until an activity is attached.
	 */
	public Context getContext() {
		if ((instance != null) && (instance.activity != null)) {
			return instance.activity.getBaseContext();
		}

		return null;
	}

	public Person getPerson(){
		return person;
	}

	public String getSessionToken(){
		return session.getSessionFieldAccess();
	}

	public boolean IsLogin() {
		return this.loggedIn;
	}
	
	/**
	 * Returns false when offline, after giving event ERROR_CODE_NETWORK_DISCONNECT, or when the
	 * session is SESSION_IN and loggedIn is already set; otherwise returns true.
	 */
	public boolean LoginConnect(CallEvent event) {
		pgmanlog.setInfo(TAG, "LoginConnect............ start ");
		if (!CheckNetworkConnection()) {
			if (event != null) {
				event.doWork(StateCode.ERROR_CODE_NETWORK_DISCONNECT, null);
			}
			return false;
		}

		// SESSION_IN: session open, SESSION_OUT: session out, SESSION_EXPIRY: token must be refreshed
		int state = session.SesseionOpen();
		if (state != Session.SESSION_IN || IsLogin() == false) {
			pgmanlog.setInfo(TAG, "LoginConnect............ not SESSION_IN  ");
			// A valid session that is not yet logged in and an expired one both get a
			// refresh_token grant, wrapped so LoginEventCallback can relay the outcome to the
			// caller's event.
			if ((state == Session.SESSION_IN) || (state == Session.SESSION_EXPIRY)) {
				final CallEvent networkEvent = new CallEvent(new LoginEventCallback(this, event));
				pgmanlog.setInfo(TAG, "SESSION_EXPIRY............ start ");
				List<NameValuePair> param = new ArrayList<NameValuePair>();
				param.add(new BasicNameValuePair("client_id", appId));
				param.add(new BasicNameValuePair("grant_type", "refresh_token"));
				param.add(new BasicNameValuePair("refresh_token", session.getSessionFieldRefresh()));
				HttpConnection.HttpPostStart(URLtoSDK.AccessUrl(activity, URLtoSDK.eUrl.OAUTH2) + "token",
								param, ("bearer "+ session.getSessionFieldAccess()), networkEvent);
			}
			// With no session, a web login starts whose success reaches pendingCallback instead of
			// connectionListener.
			if (state == Session.SESSION_OUT) {
				setLog("SESSION_OUT............ start ");
				LoginWithoutCallBack(
						new CallEvent(new ForwardEventCallback(this, event)));
			}

			return true;
		}

		return false;
	}

	/**
	 * SESSION_IN sets loggedIn at once and still refreshes the token, SESSION_EXPIRY only
	 * refreshes, and any other state opens Login_Activity, with authType 0 added only for
	 * SESSION_OUT.
	 */
	public void Login() {
		if (!Utility.checkNetwork(activity)) {
			loginInProgress = false;
			if (connectionFailListener != null) {
				result.setResult(false);
				result.setResultCode(StateCode.ERROR_CODE_NETWORK_DISCONNECT);
				connectionFailListener.OnConnectionFail(result);
			}
			return;
		}

		if (!loginInProgress) {
			if (activity == null) {
				if (connectionFailListener != null) {
					result.setResult(false);
					result.setResultCode(StateCode.ERROR_CODE_AUTH_BUILD);
					connectionFailListener.OnConnectionFail(result);
				}
			} else {
				int state = session.SesseionOpen();
				if (state == Session.SESSION_IN) {
					loggedIn = true;
					refreshToken();
				} else if (state == Session.SESSION_EXPIRY) {
					refreshToken();
				} else {
					Intent intent = buildAuthIntent();
					if (intent != null) {
						if (state == Session.SESSION_OUT) {
							intent.putExtra("authType", 0);
						}
						intent.setClassName(activity.getApplicationContext(),
								Login_Activity.class.getName());
						activity.startActivityForResult(intent, REQUEST_PRILEVAN_LOGIN_CODE);
					}
				}
				loginInProgress = true;
			}
		}
	}

	/**
	 * When online, forces the web login and sets usecallback false, so Login_Activity calls
	 * LoginSuccess with callFlag false and success reaches event, not connectionListener.
	 */
	public void LoginWithoutCallBack(CallEvent event) {
		if (!CheckNetworkConnection()) {
			return;
		}

		Intent intent = buildAuthIntent();
		if (intent != null) {
			// Stored before launch because the result arrives later through the activity; a newer
			// call replaces an unused callback.
			this.pendingCallback = event;
			intent.putExtra("authType", 0);
			intent.putExtra("usecallback", false);
			intent.setClassName(this.activity.getApplicationContext(),
					Login_Activity.class.getName());
			activity.startActivityForResult(intent, REQUEST_PRILEVAN_LOGIN_CODE);
		}
	}

	/**
	 * Shows no UI: SESSION_OUT goes to the failure listener as LOGIN_USER_LOGOUT, and any other
	 * state gets a token refresh.
	 */
	public void LoginToBackground() {
		if (!CheckNetworkConnection()) {
			return;
		}

		int state = session.SesseionOpen();
		if (state == Session.SESSION_OUT) {
			if (connectionFailListener != null) {
				result.setResult(false, "PRILEVAN SDK Connection fail CODE :  user Logout");
				result.setResultCode(StateCode.LOGIN_USER_LOGOUT);
				connectionFailListener.OnConnectionFail(result);
			}
		} else {
			refreshToken();
			loginInProgress = true;
		}
	}

	/**
	 * Clears both flags so a later Login can start again.
	 */
	public void LoginCancel() {
		loginInProgress = false;
		loggedIn = false;
		if (connectionFailListener != null) {
			result.setResult(false);
			result.setResultCode(StateCode.LOGIN_USER_CANCEL);
			connectionFailListener.OnConnectionFail(result);
		}
	}

	//	Transition state
	public boolean LoginSuccess(JSONObject jsonObject) {
		return LoginSuccess(jsonObject, true);
	}

	/**
	 * With callFlag true, outcomes go to the listeners; with false, failures are not reported and
	 * success goes to pendingCallback. loggedIn comes from session.RefreshSession.
	 */
	public boolean LoginSuccess(JSONObject jsonObject, boolean callFlag) {
		loginInProgress = false;
		this.result.reset();
		if (jsonObject == null) {
			if ((callFlag) && (connectionFailListener != null)) {
				// setMessage comes after setResultCode because setResultCode overwrites the
				// message.
				result.setResultCode(StateCode.ERROR_CODE_LOGIN_INVALID_TOKEN);
				result.setMessage("PRILEVAN SDK Connection fail CODE : 0 - Login token error");
				connectionFailListener.OnConnectionFail(result);
			}
			return false;
		}
		loggedIn = session.RefreshSession(jsonObject);
		result.setResult(loggedIn);
		if (!loggedIn) {
				if (callFlag && connectionFailListener != null) {
					result.setResultCode(StateCode.ERROR_CODE_LOGIN_SESSION_ERROR);
					result.setMessage("PRILEVAN SDK Connection fail CODE : ERROR_CODE_LOGIN_SESSION_ERROR - Login token empty");
					connectionFailListener.OnConnectionFail(result);
				}
			return false;
		} else {
			if (callFlag && connectionListener != null) {
				result.setResult(true);
				connectionListener.OnConnection(result);
			}else if(callFlag==false && pendingCallback!=null){
				pendingCallback.doWork(REQUEST_PRILEVAN_LOGIN_CODE,jsonObject);
				pendingCallback=null;
			}
		}
		return true;
	}

	/**
	 * Both guard failures reach event as LOGIN_USER_LOGOUT; otherwise posts with no parameters and
	 * the bearer access token.
	 */
	final void requestUserInfo(CallEvent event) {
		if (!loggedIn) {
			setError("User Info Error not Login state");
			event.doWork(StateCode.LOGIN_USER_LOGOUT, null);
			return;
		}

		int state = session.SesseionOpen();
		if (state != Session.SESSION_IN) {
			setError("Authcode Error");
			event.doWork(StateCode.LOGIN_USER_LOGOUT, null);
		} else {
			HttpConnection.HttpPostStart(URLtoSDK.AccessUrl(activity, URLtoSDK.eUrl.USERINFO) + "userinfo",
							null, ("bearer " + session.getSessionFieldAccess()), event);
		}
	}

	/**
	 * The revoke post has a null event, so local person and session are cleared without waiting,
	 * then connectionListener gets success false.
	 */
	public void Logout() {
		String requestUrl =	URLtoSDK.AccessUrl(activity, URLtoSDK.eUrl.OAUTH2)+ "revoke";
		HttpConnection.HttpPostStart(requestUrl, null, "bearer "+ session.getSessionFieldAccess(), null);
		person.Clear();
		session.Clear();
		loggedIn = false;
		if (connectionListener != null) {
			this.result.setResult(false);
			connectionListener.OnConnection(result);
		}
	}

	/**
	 * On either guard failure only an error is logged; event is not called.
	 */
	private void requestPoint(String point, CallEvent event) {
		if (!loggedIn) {
			setError("CashPoint Error not Login state");
		} else {
			if (session.SesseionOpen() != Session.SESSION_IN) {
				setError("Authcode Error");
			} else {
				List<NameValuePair> param = new ArrayList<NameValuePair>();
				param.add(new BasicNameValuePair("point", point));
				HttpConnection.HttpPostStart(URLtoSDK.AccessUrl(activity, URLtoSDK.eUrl.USERINFO) + "usepoint",
								param, ("bearer "+ session.getSessionFieldAccess()), event);
			}
		}
	}

	/**
	 * Login_Activity appends "authorize" or "token" to the OAuth2 base path carried here.
	 */
	private Intent buildAuthIntent() {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.putExtra(PRILEVAN_APP_ID, appId);
		intent.putExtra(PRILEVAN_URL,  URLtoSDK.AccessUrl(activity, URLtoSDK.eUrl.OAUTH2));
		return intent;
	}

	public void sendService() {
	}

	public void addApiForUser(AuthUserInfoListener userinfo) {
		userInfoListener = userinfo;
	}

	public void addApiForPoint(AuthPointInfoListener pointInfoListener){
		Instance().pointInfoListener = pointInfoListener;
	}

	public void addConnectionListener(AuthConnectionListener listener) {
		this.connectionListener = listener;
	}

	public void addConnectionFailedListener(AuthConnectionFailListener listener) {
		this.connectionFailListener = listener;
	}

	public void resetAuthCode(String authcode){
		session.resetAuthorizationCode(authcode);
	}
	
	public void resetAuthorizationCode(String authcode){
		session.resetAuthorizationCode(authcode);
	}

	public int SessionState() {
		return session.SesseionOpen();
	}

	/**
	 * Posts a refresh_token grant with the current access token as bearer; LoginResultCallback
	 * gets the response. An empty refresh token is only logged, and only when refreshAttempts is
	 * zero; the request is still sent.
	 */
	public void refreshToken() {
		if (!CheckNetworkConnection()) {
			return;
		}

		if ((refreshAttempts == 0) && session.getSessionFieldRefresh().isEmpty()) {
			setError("refreshtoken is Error");
		}

		List<NameValuePair> param = new ArrayList<NameValuePair>();
		param.add(new BasicNameValuePair("client_id", appId));
		param.add(new BasicNameValuePair("grant_type", "refresh_token"));
		param.add(new BasicNameValuePair("refresh_token", session.getSessionFieldRefresh()));

		CallEvent event = new CallEvent(new LoginResultCallback(this));
		setLog("refresh session");
		HttpConnection.HttpPostStart(URLtoSDK.AccessUrl(activity, URLtoSDK.eUrl.OAUTH2) + "token", param, ("bearer "+ session.getSessionFieldAccess()), event);
	}

}

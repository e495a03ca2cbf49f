/*
 * Runs the interactive login. Depending on the authType extra, it either posts a refresh_token
 * grant directly or shows the authorize page in a WebView whose script calls JSI.getAuthorization.
 * A short returned string is an error code, turned into an errorcode JSON. A longer one is an
 * authorization code, exchanged at the token endpoint. Outcomes reach onLoginResult, which calls
 * Auth.LoginSuccess and finishes, or shows an error dialog.
 */
package com.prilevan.auth;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.prilevan.connection.http.CallEvent;
import com.prilevan.connection.http.HttpConnection;
import com.prilevan.sdk.StateCode;
import com.prilevan.util.Utility;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class Login_Activity extends Activity {
	public final static String		PRILEVAN_AUTH			= "Authcode";
	/**
	 * Set in the WebView branch of onCreate so the JSI bridge can reach this activity.
	 */
	public static Login_Activity	instance			= null;
	WebView							webView;

	/**
	 * Resource ids looked up by name in the host package, so the layout and views must exist
	 * there.
	 */
	private int						layoutId			= 0;
	private int						webViewId			= 0;
	int								waitingId			= 0;

	/**
	 * A result without errorcode counts as success; usecallback defaults to true, so only
	 * LoginWithoutCallBack's launches suppress listener reporting.
	 */
	final void onLoginResult(int re, JSONObject result) {
		if (result.isNull("errorcode")) {
			boolean callFlag = getIntent().getBooleanExtra("usecallback", true);
			Auth.Instance().LoginSuccess(result,callFlag);
			setResult(RESULT_OK, null);
			finish();
		} else {

			// Connection errors get AuthorizeDialogRunnable; other codes get
			// ErrorFinishDialogRunnable with " : " and re appended to the message.
			if ((re == StateCode.ERROR_CODE_LOGIN_CONNECTED) || (re == StateCode.ERROR_CODE_LOGIN_CONNECTED_UNKNOWN)) {
				String error = getString(getResources().getIdentifier("@string/prilevan_login_error", "string", getPackageName()));
				runOnUiThread(new AuthorizeDialogRunnable(this, this, error));
			} else {
				String error = getString(getResources().getIdentifier("@string/prilevan_login_error_msg", "string", getPackageName()))+ " : " +re;
				runOnUiThread(new ErrorFinishDialogRunnable(this, this,error,re));

			}

		}

		Auth.setLog("finish : " + re);
	}

	final void handleAuthCode(String authCode) {
		// short values are error codes from the login page, longer ones are authorization codes
		if (authCode.length() < 64) {
			// A short string that is not an integer cancels the login and finishes with
			// RESULT_CANCELED.
			int value = 0;
			try {
				value = Integer.parseInt(authCode);
			} catch (Exception e) {
				e.printStackTrace();
				Auth.setError(authCode);
				Auth.Instance().LoginCancel();
				setResult(RESULT_CANCELED);
				finish();
				return;
			}
			// Codes with no matching branch keep "unknown Error".
			String error = "unknown Error";
			String prilevanName = getPackageName();
			if ((value== StateCode.ERROR_CODE_LOGIN_CONNECTED) || (value == StateCode.ERROR_CODE_LOGIN_CONNECTED_UNKNOWN)) {
				error = getString(getResources().getIdentifier("@string/prilevan_login_error", "string", prilevanName));
				
			} else if (value == StateCode.ERROR_CODE_LOGIN_SERVER_ERRROR) {
				error = getString(getResources().getIdentifier("@string/prilevan_login_error_100", "string", prilevanName));

			} else if (value == StateCode.ERROR_CODE_LOGIN_NO_CLIENT_KEY) {
				error = getString(getResources().getIdentifier("@string/prilevan_login_error_101", "string", prilevanName));

			} else if (value == StateCode.ERROR_CODE_LOGIN_REDIRECTION_URL) {
				error = getString(getResources().getIdentifier("@string/prilevan_login_error_102", "string", prilevanName));

			} else if (value == StateCode.ERROR_CODE_LOGIN_RESPONE_TYPE) {
				error = getString(getResources().getIdentifier("@string/prilevan_login_error_103", "string", prilevanName));

			} else if (value == -109) {
				error = getString(getResources().getIdentifier("@string/prilevan_login_error_109", "string", prilevanName));

			} else if (value == StateCode.ERROR_CODE_LOGIN_USER_RIGHTS_CANCELED) {
				error = getString(getResources().getIdentifier("@string/prilevan_login_error_203", "string", prilevanName));

			} else if (value == StateCode.ERROR_CODE_LOGIN_DB_ERRIR) {
				error = getString(getResources().getIdentifier("@string/prilevan_login_error_501", "string", prilevanName));

			} else if (value == StateCode.ERROR_CODE_LOGIN_USR_INFO_NULL) {
				error = getString(getResources().getIdentifier("@string/prilevan_login_error_503", "string", prilevanName));

			} else if (value == StateCode.ERROR_CODE_LOGIN_API_ERROR) {
				error = getString(getResources().getIdentifier("@string/prilevan_login_error_504", "string", prilevanName));

			}
			Auth.setError(error);
			// The errorcode key sends onLoginResult into its error branch, with value as re.
			JSONObject result = new JSONObject();
			try {
				result.put(Auth.REQUEST_PRILEVAN_LOGIN_ERRORCODE, value);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			onLoginResult(value, result);
		} else {
			Auth.setLog("send Token");
			Auth.setLog("client id : "+ getIntent().getStringExtra("appid"));
			Auth.setLog(getIntent().getStringExtra("path") + "token");
			// Exchanges the code at path + "token" with the same redirect_uri "none" the authorize
			// URL used, and no authorization header.
			List<NameValuePair> param = new ArrayList<NameValuePair>();
			param.add(new BasicNameValuePair("client_id", getIntent().getStringExtra("appid")));
			param.add(new BasicNameValuePair("grant_type", "authorization_code"));
			param.add(new BasicNameValuePair("redirect_uri", "none"));
			param.add(new BasicNameValuePair("code", authCode));

			CallEvent event = new CallEvent(new LoginFinishLogCallback(this));

			HttpConnection.HttpPostStart(getIntent().getStringExtra("path")	+ "token", param, null, event);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate so the theme applies to the new window.
		setTheme(android.R.style.Theme_Translucent_NoTitleBar);

		super.onCreate(savedInstanceState);

		getWindow().setFlags(	WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setSoftInputMode(	WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN );

		// A missing extra yields -1 and the activity finishes at once; 1 refreshes with no layout;
		// any other non-negative value shows the web login.
		int authType = getIntent().getIntExtra("authType", -1);
		if (authType == 1) {
			List<NameValuePair> param = new ArrayList<NameValuePair>();
			param.add(new BasicNameValuePair("client_id", getIntent().getStringExtra("appid")));
			param.add(new BasicNameValuePair("grant_type", "refresh_token"));
			param.add(new BasicNameValuePair("refresh_token", getIntent().getStringExtra("refresh_token")));
			CallEvent event = new CallEvent(new LoginActivityCallback(this));
			HttpConnection.HttpPostStart(getIntent().getStringExtra("path") + "token",param, null, event);
		} else if (authType < 0) {
			Auth.setError("Auth type Worng !!");
			finish();
		} else {
			String prilevanName = getPackageName();
			layoutId = getResources().getIdentifier("@layout/prilevan_auth_web",   "layout", prilevanName);
			webViewId = getResources().getIdentifier("@id/prilevan_login_webView", "id", prilevanName);
			waitingId = getResources().getIdentifier("@id/prilevan_waiting",       "id", prilevanName);

			setContentView(layoutId);

			webView = findViewById(webViewId);
			webView.setFocusable(true);
			webView.setFocusableInTouchMode(true);
			WebSettings webSettings = webView.getSettings();
			webSettings.setJavaScriptEnabled(true);
			webSettings.setSupportZoom(false);
			webSettings.setUseWideViewPort(true);

			// Above JELLY_BEAN, WebView exposes only @JavascriptInterface methods, so the
			// annotated subclass is registered.
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
				webView.addJavascriptInterface(new JavaScriptInterface_V14(),"JSI");
			} else {
				webView.addJavascriptInterface(new JavaScriptInterface(),"JSI");
			}
			
			LoginWebViewClient client = new LoginWebViewClient(this);
			webView.setWebViewClient(client);
			LoginWebChromeClient webclient = new LoginWebChromeClient();
			webView.setWebChromeClient(webclient);

			webView.requestFocus(View.FOCUS_DOWN);
			webView.setOnTouchListener(new FocusOnTouchListener());
			Login_Activity.instance = this;
			if (Utility.checkNetwork(this.getApplicationContext())) {
				Intent intent  = getIntent();
				Locale locale  = getResources().getConfiguration().locale;
				String language= locale.getLanguage();
				// Only es, pt and ko pass through; any other language, e.g. en, becomes es.
				if (!language.equals("es") && !language.equals("pt") && !language.equals("ko") ) {
					language = "es";
				}
				webView.loadUrl( 
									intent.getStringExtra("path") + "authorize?" 
									+ "client_id="    + intent.getStringExtra("appid") 
									+ "&redirect_uri=none&response_type=code"
									+ "&lang=" + language 
								);

				return;
			}

			// When offline the page is never loaded; a network error dialog is shown instead.
			String error = getString(getResources().getIdentifier("@string/prilevan_login_not_connected", "string", getPackageName()));
			runOnUiThread(new NetworkErrorDialogRunnable(this, this,error));
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (this.webView == null || !this.webView.canGoBack()) {
				Auth.Instance().LoginCancel();
				setResult(RESULT_CANCELED);
				finish();
			} else {
				this.webView.goBack();
			}
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

}

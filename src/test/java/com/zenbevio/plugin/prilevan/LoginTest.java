/*
 * Tests the login flow from Login through the login page to the user info that Unity gets. They
 * cover a fresh web login, a stored session refreshed without the page, and a refused refresh that
 * clears the session. They also cover the lang parameter, error codes and cancelling from the
 * page, a missing network, and the page's JavaScript alert and confirm dialogs. Page calls are
 * driven with LoginPagePlayer, and dialogs are answered through ShadowAlertDialog.
 */
package com.zenbevio.plugin.prilevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.prilevan.auth.Login_Activity;
import com.prilevan.sdk.R;
import com.prilevan.stubs.LoginPagePlayer;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowConnectivityManager;

public class LoginTest extends GameTestBase {

	/**
	 * The page is the activity that the host was asked to start after Login.
	 */
	private Login_Activity openLoginPage() throws Exception {
		startBridge().Login();
		return startedActivity(Login_Activity.class);
	}

	private String lastUrl(Login_Activity page) {
		return shadowOf(loginWebView(page)).getLastLoadedUrl();
	}

	/**
	 * The test clicks the positive button of the latest dialog, then idles the main looper so that
	 * work posted by the click runs before any checks.
	 */
	private AlertDialog pressOk() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return dialog;
	}

	@Test
	public void webLoginGivesTokensSessionAndUserToUnity() throws Exception {
		Login_Activity page = openLoginPage();
		// Only the prefix is compared, because the lang value that follows it depends on the
		// locale.
		assertTrue(lastUrl(page), lastUrl(page).startsWith(System.getProperty("prilevan.server")
				+ "/oauth2/authorize?client_id=prilevan-demo-app&redirect_uri=none&response_type=code&lang="));

		LoginPagePlayer.play(loginWebView(page));
		JSONObject user = new JSONObject(nextUnityMessage());
		assertTrue(user.getBoolean("result"));
		assertEquals("", user.getString("resultmsg"));
		assertEquals("ana", user.getString("account"));
		assertTrue(eventually(page::isFinishing));
		// The default of "none" makes a missing token fail this check.
		assertNotEquals("none", session().getString("access_token", "none"));
	}

	@Test
	public void storedSessionIsRefreshedWithoutThePage() throws Exception {
		login(startBridge());
		String refreshToken = session().getString("refresh_token", "");
		// restartGame clears the bridge's statics and makes a new host, but the stored session
		// stays.
		restartGame();

		startBridge().Login();
		assertTrue(new JSONObject(nextUnityMessage()).getBoolean("result"));
		// No activity is started; the stored refresh token is exchanged, and a new refresh token
		// is stored in its place.
		assertNull(shadowOf(host).getNextStartedActivity());
		assertNotEquals(refreshToken, session().getString("refresh_token", ""));
	}

	@Test
	public void rejectedRefreshClearsTheSessionAndOpensThePage() throws Exception {
		// A stored session with tokens the store does not know makes the refresh fail. The session
		// is then cleared to "none", and the login page opens.
		session().edit().putString("access_token", "old").putString("refresh_token", "old")
				.putLong("startTime", System.currentTimeMillis()).putInt("expires_in", 60000).commit();
		Login_Activity page = openLoginPage();
		assertTrue(lastUrl(page).contains("/oauth2/authorize?"));
		assertEquals("none", session().getString("access_token", ""));
	}

	@Test
	public void loginPageIsAskedInTheGamesLanguage() throws Exception {
		// The language set before the page opens ends the URL as "&lang=ko".
		PrileVanAuth.setlacal("ko");
		assertTrue(lastUrl(openLoginPage()).endsWith("&lang=ko"));
	}

	@Test
	public void pageErrorCodesReloadThePageOrFailTheLogin() throws Exception {
		Login_Activity page = openLoginPage();
		// Code -1 shows the login error dialog. After OK, the page reloads the authorize URL
		// without a lang parameter, and Unity gets nothing.
		LoginPagePlayer.callJsi(loginWebView(page), "getAuthorization", "-1");
		AlertDialog reload = pressOk();
		assertEquals(page.getString(R.string.prilevan_login_error), shadowOf(reload).getMessage());
		assertTrue(lastUrl(page).endsWith("authorize?client_id=prilevan-demo-app&redirect_uri=none&response_type=code"));
		assertTrue(unity.isEmpty());

		// Code -101 shows the error message with " : -101" appended, and the login fails. The
		// activity result is canceled with an errorcode extra of -101.
		LoginPagePlayer.callJsi(loginWebView(page), "getAuthorization", "-101");
		AlertDialog error = pressOk();
		assertEquals(page.getString(R.string.prilevan_login_error_msg) + " : -101", shadowOf(error).getMessage());
		assertFalse(new JSONObject(nextUnityMessage()).getBoolean("result"));
		assertEquals(Activity.RESULT_CANCELED, shadowOf(page).getResultCode());
		assertEquals(-101, shadowOf(page).getResultIntent().getIntExtra("errorcode", 0));
	}

	@Test
	public void backOrAnAnswerThatIsNoNumberCancelsTheLogin() throws Exception {
		Login_Activity page = openLoginPage();
		// Back sends a failed result with the user cancel message and finishes the page.
		page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		JSONObject cancelled = new JSONObject(nextUnityMessage());
		assertFalse(cancelled.getBoolean("result"));
		assertEquals(page.getString(R.string.prilevan_LOGIN_USER_CANCEL), cancelled.getString("resultmsg"));
		assertTrue(page.isFinishing());

		page = openLoginPage();
		// An argument that is not a number, such as "denied", sends exactly the same message as
		// Back.
		LoginPagePlayer.callJsi(loginWebView(page), "getAuthorization", "denied");
		assertEquals(cancelled.toString(), new JSONObject(nextUnityMessage()).toString());
		assertTrue(page.isFinishing());
	}

	@Test
	public void noNetworkFailsTheLoginWithoutThePage() throws Exception {
		ShadowConnectivityManager network = shadowOf((ConnectivityManager) host.getSystemService(Context.CONNECTIVITY_SERVICE));
		// With both Wi-Fi and mobile network info set to null, the login fails with the network
		// disconnect message and no page starts.
		network.setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
		network.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		startBridge().Login();
		JSONObject failed = new JSONObject(nextUnityMessage());
		assertFalse(failed.getBoolean("result"));
		assertEquals(host.getString(R.string.prilevan_ERROR_CODE_NETWORK_DISCONNECT), failed.getString("resultmsg"));
		assertNull(shadowOf(host).getNextStartedActivity());
	}

	@Test
	public void pageAlertAndConfirmAreAnsweredByTheDialogs() throws Exception {
		WebView webView = loginWebView(openLoginPage());
		WebChromeClient chrome = shadowOf(webView).getWebChromeClient();
		// The JsResult receiver does nothing, so the outcome is read back with getResult.
		JsResult alert = new JsResult(result -> { });
		// onJsAlert returns true and shows the message in a dialog. Pressing OK confirms the
		// result.
		assertTrue(chrome.onJsAlert(webView, "", "Saved", alert));
		assertEquals("Saved", shadowOf(pressOk()).getMessage());
		assertTrue(alert.getResult());

		JsResult confirm = new JsResult(result -> { });
		chrome.onJsConfirm(webView, "", "Leave?", confirm);
		// The negative button on the confirm dialog cancels, so getResult is false.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(confirm.getResult());
	}
}

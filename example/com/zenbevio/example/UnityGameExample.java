package com.zenbevio.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.Button;

import com.prilevan.auth.Login_Activity;
import com.prilevan.inappbilling.pgmanstore_IAB_dlg;
import com.prilevan.sdk.R;
import com.prilevan.stubs.LoginPagePlayer;
import com.prilevan.stubs.StoreStandIn;
import com.zenbevio.plugin.prilevan.GameTestBase;
import com.zenbevio.plugin.prilevan.PrileVanAuth;
import com.zenbevio.plugin.prilevan.PrileVanIAB;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The start: does a Unity game's part, under Robolectric, against the store stand-in. Run it with
 *   mvn -B -q test -Dtest=UnityGameExample [-Dappid=ID] [-Daccount=Ana] [-Dcash=1200]
 *       [-Dpoints=100] [-Ditem=sword] [-Dprice=500] [-Dlang=ko]
 * Each UnitySendMessage shows on the console through the Unity stand-in.
 */
public class UnityGameExample extends GameTestBase {

	public UnityGameExample() {
		// Replaces the base's default store before startGame starts it, so account and cash come
		// from the properties; a cash that is no integer fails here.
		store = new StoreStandIn(System.getProperty("account", "Ana"), Integer.parseInt(System.getProperty("cash", "1200")));
	}

	@Test
	public void play() throws Exception {
		String lang = System.getProperty("lang", "");
		if (!lang.isEmpty()) PrileVanAuth.setlacal(lang);
		PrileVanAuth auth = PrileVanAuth.Instance("GameManager", "OnPrileVan");
		String appId = System.getProperty("appid");
		if (appId != null) PrileVanAuth.setAppId(appId);
		auth.Start();
		auth.Login();
		LoginPagePlayer.play(loginWebView(startedActivity(Login_Activity.class)));
		// A failed login ends the run before the steps that need the account.
		if (!new JSONObject(nextUnityMessage()).getBoolean("result")) return;

		auth.StartUserInfo();
		// Each call answers with one message; taking it keeps later reads paired with later calls.
		nextUnityMessage();
		auth.StartUserCashPoint(System.getProperty("points", "100"));
		nextUnityMessage();
		PrileVanIAB.getInstance(appId, "GameManager", "OnPrileVanIAB")
				.startIAB(System.getProperty("item", "sword"), Integer.parseInt(System.getProperty("price", "500")));
		nextUnityMessage();
		auth.Logout();
		// After Logout this answers result false with an empty account.
		auth.StartUserInfo();
		nextUnityMessage();
	}

	/** Presses OK on a dialog, and accept in the purchase dialog (Back when it is disabled). */
	@Override
	protected void whileWaiting() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		if (dialog != null && dialog.isShowing()) dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Intent purchase = shadowOf(host).getNextStartedActivity();
		if (purchase != null) {
			pgmanstore_IAB_dlg page = Robolectric.buildActivity(pgmanstore_IAB_dlg.class, purchase).setup().get();
			Button accept = page.findViewById(R.id.accept_iab);
			// Accept is disabled when the price is above the cash; Back then cancels with
			// returncode -15.
			if (accept.isEnabled()) accept.performClick();
			else page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		}
	}
}

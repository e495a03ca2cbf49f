/*
 * Tests the purchase dialog that startIAB opens after a login. They cover the fields it shows and
 * the accept path when the store refuses and when it pays. They also cover a price above the
 * user's cash, input refused before any dialog, and the store link. IAB messages to Unity use the
 * lowercase keys returncode, point and orderid.
 */
package com.zenbevio.plugin.prilevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import com.prilevan.inappbilling.pgmanstore_IAB_dlg;
import com.prilevan.sdk.R;

import org.json.JSONObject;
import org.junit.Test;

public class PurchaseTest extends GameTestBase {

	/**
	 * The app id is null, and the dialog is the activity that the host was asked to start.
	 */
	private pgmanstore_IAB_dlg openPurchase(String item, int price) throws Exception {
		login(startBridge());
		PrileVanIAB.getInstance(null, "GameManager", "OnPrileVanIAB").startIAB(item, price);
		return startedActivity(pgmanstore_IAB_dlg.class);
	}

	private String text(Activity page, int id) {
		return ((TextView) page.findViewById(id)).getText().toString();
	}

	@Test
	public void acceptBuysWhenPaidAndIsRefusedUnpaid() throws Exception {
		pgmanstore_IAB_dlg page = openPurchase("sword", 500);
		assertEquals("sword", text(page, R.id.title_iab));
		assertEquals("500 cash", text(page, R.id.payment_cash));
		// 1200 is the cash the store was built with.
		assertEquals("You have 1200", text(page, R.id.user_cash));
		assertEquals("ana", text(page, R.id.prilevan_iab_user));
		// The store does not pay until setPaying(true), so accepting is refused with -701.
		page.findViewById(R.id.accept_iab).performClick();
		JSONObject refused = new JSONObject(nextUnityMessage());
		assertFalse(refused.getBoolean("result"));
		assertEquals(-701, refused.getInt("returncode"));

		store.setPaying(true);
		PrileVanIAB.getInstance(null, "GameManager", "OnPrileVanIAB").startIAB("sword", 500);
		page = startedActivity(pgmanstore_IAB_dlg.class);
		page.findViewById(R.id.accept_iab).performClick();
		JSONObject bought = new JSONObject(nextUnityMessage());
		assertTrue(bought.getBoolean("result"));
		assertEquals(0, bought.getInt("returncode"));
		// With the store paying, 1200 minus the 500 price leaves 700.
		assertEquals(700, bought.getInt("point"));
		assertTrue(bought.getString("orderid").startsWith("order-"));
		assertTrue(eventually(page::isFinishing));
		assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
	}

	@Test
	public void priceAboveTheCashDisablesAcceptAndBackCancels() throws Exception {
		pgmanstore_IAB_dlg page = openPurchase("castle", 5000);
		// 5000 is more than the 1200 cash, so accept is disabled. Back then sends returncode -15
		// and finishes the dialog.
		assertFalse(page.findViewById(R.id.accept_iab).isEnabled());
		page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(-15, new JSONObject(nextUnityMessage()).getInt("returncode"));
		assertTrue(page.isFinishing());
	}

	@Test
	public void emptyItemOrNoPriceIsRefusedWithoutTheDialog() throws Exception {
		login(startBridge());
		PrileVanIAB iab = PrileVanIAB.getInstance(null, "GameManager", "OnPrileVanIAB");
		// An empty item is refused with -92, and a price of 0 with -93, and neither starts the
		// dialog.
		iab.startIAB("", 500);
		assertEquals(-92, new JSONObject(nextUnityMessage()).getInt("returncode"));
		iab.startIAB("sword", 0);
		assertEquals(-93, new JSONObject(nextUnityMessage()).getInt("returncode"));
		assertEquals(null, shadowOf(host).getNextStartedActivity());
	}

	@Test
	public void storeLinkOpensTheJumpPageWithTheSessionToken() throws Exception {
		pgmanstore_IAB_dlg page = openPurchase("sword", 500);
		page.findViewById(R.id.store_link).performClick();
		// The store link sends returncode 12 and starts an ACTION_VIEW intent. It points to the
		// jump page with the session's access token, the cash info URL and the page's language,
		// and the dialog's result is canceled.
		assertEquals(12, new JSONObject(nextUnityMessage()).getInt("returncode"));
		Intent browser = shadowOf(page).getNextStartedActivity();
		String server = System.getProperty("prilevan.server");
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals(server + "/jump.aspx?authToken=" + session().getString("access_token", "")
				+ "&url=" + server + "/user/cash_info.aspx&lang=" + page.getResources().getConfiguration().locale.getLanguage(),
				browser.getDataString());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(page).getResultCode());
	}
}

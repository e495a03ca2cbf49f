/*
 * Tests what the bridge sends to Unity once a user has logged in against the store that
 * GameTestBase starts. The cases are the user info fields, a name containing quotes, paid and
 * refused cash point requests, and logout. Each test logs in through GameTestBase.login, then
 * reads Unity's messages in order with nextUnityMessage.
 */
package com.zenbevio.plugin.prilevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.prilevan.stubs.StoreStandIn;

import org.json.JSONObject;
import org.junit.Test;

public class AccountTest extends GameTestBase {

	@Test
	public void userInfoSendsTheAccountToUnity() throws Exception {
		PrileVanAuth bridge = startBridge();
		login(bridge);
		bridge.StartUserInfo();
		JSONObject user = new JSONObject(nextUnityMessage());
		assertTrue(user.getBoolean("result"));
		assertEquals("ana", user.getString("account"));
		assertEquals("Ana", user.getString("name"));
		assertEquals("http://127.0.0.1/ana.png", user.getString("imageUrl"));
		// The point comes as the string "1200", which is the cash the store was built with.
		assertEquals("1200", user.getString("point"));
	}

	@Test
	public void aNameWithQuotesStillReachesUnityAsJson() throws Exception {
		// startGame has already started the default store and set prilevan.server. Here that store
		// is stopped, a new one is built with a quoted name, and the property is pointed at it
		// before the bridge starts.
		store.stop();
		store = new StoreStandIn("Ana \"Bo\"", 1200);
		System.setProperty("prilevan.server", store.start());
		// login returns the user info message, so its name field is read directly.
		JSONObject user = new JSONObject(login(startBridge()));
		assertEquals("Ana \"Bo\"", user.getString("name"));
	}

	@Test
	public void paidPointsSendTheServersCashJsonToUnity() throws Exception {
		PrileVanAuth bridge = startBridge();
		login(bridge);
		store.setPaying(true);
		bridge.StartUserCashPoint("200");
		JSONObject cash = new JSONObject(nextUnityMessage());
		assertEquals(0, cash.getInt("returnCode"));
		// Spending 200 from 1200 leaves 1000. That value is both the point sent to Unity and the
		// cash the bridge's Auth keeps.
		assertEquals(1000, cash.getInt("point"));
		assertTrue(cash.getString("orderID").startsWith("order-"));
		assertEquals(1000, bridge.getAuth().getApiCash());
	}

	@Test
	public void refusedPointsSendTheRefusalNotTheLastPayment() throws Exception {
		PrileVanAuth bridge = startBridge();
		login(bridge);
		store.setPaying(true);
		bridge.StartUserCashPoint("200");
		nextUnityMessage();
		store.setPaying(false);
		bridge.StartUserCashPoint("200");
		// The refused request sends -701. The cached cash stays at 1000 from the earlier payment
		// instead of being replaced.
		assertEquals(-701, new JSONObject(nextUnityMessage()).getInt("returnCode"));
		assertEquals(1000, bridge.getAuth().getApiCash());
	}

	@Test
	public void logoutRevokesTheTokenAndClearsTheSession() throws Exception {
		PrileVanAuth bridge = startBridge();
		login(bridge);
		// The token is read before logout so the test can later check that the store no longer
		// knows it.
		String token = session().getString("access_token", "");
		bridge.Logout();
		// After logout the stored access token reads "none".
		assertEquals("none", session().getString("access_token", ""));
		bridge.StartUserInfo();
		JSONObject user = new JSONObject(nextUnityMessage());
		assertFalse(user.getBoolean("result"));
		assertEquals("", user.getString("account"));
		// The revocation runs on an HTTP thread, so the store's answer is polled with eventually.
		assertTrue(eventually(() -> !store.knows(token)));
	}
}

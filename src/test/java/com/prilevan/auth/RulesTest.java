/*
 * Unit tests for rules in the auth package. They check how Session reports out, in or expired from
 * what the host has stored, and how Person rejects incomplete user info or cash answers and what
 * it keeps. They also check which message StateCode gives for a code. GameTestBase supplies the
 * host activity and, where a test asks, a started bridge.
 */
package com.prilevan.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.prilevan.sdk.StateCode;
import com.zenbevio.plugin.prilevan.GameTestBase;

import org.json.JSONObject;
import org.junit.Test;

public class RulesTest extends GameTestBase {

	@Test
	public void sessionIsOutThenInThenExpiredThenOutOnceCleared() throws Exception {
		Session session = new Session(host);
		// A fresh host has no stored tokens, so the session starts out.
		assertEquals(Session.SESSION_OUT, session.SesseionOpen());
		// An empty access token is refused, and the session stays out.
		assertFalse(session.RefreshSession(new JSONObject().put("access_token", "")));
		assertTrue(session.RefreshSession(new JSONObject()
				.put("access_token", "a").put("refresh_token", "r").put("expires_in", 60000)));
		assertEquals(Session.SESSION_IN, session.SesseionOpen());

		// The start time is 2000 ms before now and the length is 1000, so the session ended 1000
		// ms ago. A second Session built on the same host reads that stored time and reports
		// expiry.
		session.setSessionHoldingTime(System.currentTimeMillis() - 2000, 1000);
		assertEquals(Session.SESSION_EXPIRY, new Session(host).SesseionOpen());
		// DeepClear brings the stored session back to out.
		session.DeepClear();
		assertEquals(Session.SESSION_OUT, session.SesseionOpen());
	}

	@Test
	public void personIsClearedWhenTheUserInfoIsIncomplete() throws Exception {
		Person person = new Person();
		JSONObject user = new JSONObject().put("id", "ana").put("userSeq", "1").put("name", "Ana")
				.put("profileImage", "i.png").put("cash", "1200").put("cashBack", "0");
		assertTrue(person.parsePerson(user));
		// A cash value that is not a number fails the parse and empties the fields. getId then
		// returns "" instead of keeping "ana".
		assertFalse(person.parsePerson(new JSONObject(user.toString()).put("cash", "lots")));
		assertEquals("", person.getId());
		// The person is parsed again to refill the fields before the next failing case.
		assertTrue(person.parsePerson(user));
		// A JSON null id also fails, and it clears the name as well.
		assertFalse(person.parsePerson(new JSONObject(user.toString()).put("id", JSONObject.NULL)));
		assertEquals("", person.getName());
	}

	@Test
	public void cashAndPersonAreKeptWhenTheAnswerIsRefusedOrBroken() throws Exception {
		startBridge();
		Person person = new Person();
		assertTrue(person.parsePerson(new JSONObject().put("id", "ana").put("userSeq", "1").put("name", "Ana")
				.put("profileImage", "i.png").put("cash", "0").put("cashBack", "0")));
		AuthResult result = new AuthResult();
		// A returnCode of 0 with a numeric point sets the cash to 300. A null AuthResult is passed
		// on this successful path.
		assertTrue(person.parseCash(new JSONObject().put("returnCode", 0).put("point", 300).put("orderID", "o"), null));
		// A -701 refusal returns false and copies the code and its message into the result.
		assertFalse(person.parseCash(new JSONObject().put("returnCode", -701), result));
		assertEquals(-701, result.getResultCode());
		assertEquals("Not enough cash.", result.getMessage());
		// A point that is not a number fails, but the cash stays at 300 from the earlier answer.
		assertFalse(person.parseCash(new JSONObject().put("returnCode", 0).put("point", "x").put("orderID", "o"), null));
		assertEquals(300, (int) person.getCash());
		// A missing point fails with the message "cash Error". The person's id is left alone,
		// unlike when parsePerson fails.
		assertFalse(person.parseCash(new JSONObject().put("returnCode", 0).put("orderID", "o"), result));
		assertEquals("cash Error", result.getMessage());
		assertEquals("ana", person.getId());
	}

	@Test
	public void stateCodeMessageTakesTheFirstNameOfASharedCode() {
		startBridge();
		assertEquals("Login error.", StateCode.getStateCodeString(StateCode.ERROR_CODE_USER_INFO_ERROR));
		assertEquals("The user cancelled the purchase.", StateCode.getStateCodeString(StateCode.ERROR_CODE_IAB_PURCHASE_CANCEL));
		// A code with no name, here 5, gives an empty string.
		assertEquals("", StateCode.getStateCodeString(5));
	}
}

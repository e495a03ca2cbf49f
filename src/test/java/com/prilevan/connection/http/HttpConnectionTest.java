package com.prilevan.connection.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zenbevio.plugin.prilevan.GameTestBase;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class HttpConnectionTest extends GameTestBase {
	private final BlockingQueue<Object[]> answers = new LinkedBlockingQueue<Object[]>();
	private final CallEvent event = new CallEvent((code, json) -> answers.add(new Object[] { code, json }));

	private String server() {
		return System.getProperty("prilevan.server");
	}

	private String nextLog() throws InterruptedException {
		assertTrue("nothing logged", eventually(() -> !ShadowLog.getLogsForTag("httpConnection").isEmpty()));
		String message = ShadowLog.getLogsForTag("httpConnection").get(0).msg;
		ShadowLog.clear();
		return message;
	}

	@Test
	public void getStartCallsBackWithTheStatusAndTheJson() throws Exception {
		HttpConnection.HttpGetStart(server() + "/user/userinfo", event);
		Object[] answer = answers.poll(10, TimeUnit.SECONDS);
		assertEquals(401, answer[0]);
		assertEquals(-504, ((JSONObject) answer[1]).getInt("errorcode"));
	}

	@Test
	public void postGivenABodyThatIsNoJsonCallsBackWithNull() throws Exception {
		HttpConnection.HttpPostStart(server() + "/oauth2/authorize", null, null, event);
		Object[] answer = answers.poll(10, TimeUnit.SECONDS);
		assertEquals(200, answer[0]);
		assertNull(answer[1]);
	}

	@Test
	public void urlConnectionThreadsReachTheServerThePostWithItsForm() throws Exception {
		ShadowLog.clear();
		new HttpConnection().HttpURLConnectionGetStart(server() + "/oauth2/authorize?client_id=game", true);
		Matcher page = Pattern.compile("^200 : .*JSI.getAuthorization\\(\"([^\"]{64,})\"\\)").matcher(nextLog());
		assertTrue(page.find());

		List<NameValuePair> form = new ArrayList<NameValuePair>();
		form.add(new BasicNameValuePair("grant_type", "authorization_code"));
		form.add(new BasicNameValuePair("code", page.group(1)));
		new HttpConnection().HttpURLConnectionPostStart(server() + "/oauth2/token", form, false);
		String token = nextLog();
		assertTrue(token, token.startsWith("200 : {\"access_token\""));
	}
}

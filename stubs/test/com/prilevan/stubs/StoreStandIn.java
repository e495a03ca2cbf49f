/*
 * Stand-in for the store's sign-in and billing service, which can't be reached here: a plain
 * HTTP server on a loopback port that answers what the SDK sends, for one account whose name and
 * cash it is given. Billing answers unpaid (-701) unless a test's own call to setPaying(true)
 * lets it take the points from the account's cash. It prints one line per request it serves.
 */
package com.prilevan.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class StoreStandIn {
	private final SecureRandom random = new SecureRandom();
	private final Set<String> codes = new HashSet<String>();
	private final Set<String> accessTokens = new HashSet<String>();
	private final Set<String> refreshTokens = new HashSet<String>();
	private final String name;
	private int cash;
	private boolean paying = false;
	private HttpServer server;

	public StoreStandIn(String name, int cash) {
		this.name = name;
		this.cash = cash;
	}

	public synchronized void setPaying(boolean paying) {
		this.paying = paying;
	}

	public synchronized int getCash() {
		return cash;
	}

	public synchronized boolean knows(String accessToken) {
		return accessTokens.contains(accessToken);
	}

	/** Starts on a free loopback port and returns the address to give as prilevan.server. */
	public String start() throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", this::serve);
		server.start();
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private synchronized void serve(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Map<String, String> form = parseForm("GET".equals(exchange.getRequestMethod())
				? exchange.getRequestURI().getRawQuery()
				: new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
		String authorization = exchange.getRequestHeaders().getFirst("Authorization");
		String token = authorization != null && authorization.startsWith("bearer ") ? authorization.substring(7) : "";
		int status = 200;
		String body;
		try {
			JSONObject json = new JSONObject();
			if (path.equals("/oauth2/authorize")) {
				String clientId = form.get("client_id");
				String code = "-101";
				if (clientId != null && !clientId.isEmpty()) {
					code = newSecret(48);
					codes.add(code);
				}
				body = "<html><body><script>JSI.getAuthorization(\"" + code + "\");</script></body></html>";
			} else {
				if (path.equals("/oauth2/token")) {
					String grant = String.valueOf(form.get("grant_type"));
					if ((grant.equals("authorization_code") && codes.remove(form.get("code")))
							|| (grant.equals("refresh_token") && refreshTokens.remove(form.get("refresh_token")))) {
						String access = newSecret(24);
						String refresh = newSecret(24);
						accessTokens.add(access);
						refreshTokens.add(refresh);
						json.put("access_token", access).put("refresh_token", refresh).put("expires_in", 3600000);
					} else {
						status = 400;
						json.put("errorcode", -11);
					}
				} else if (path.equals("/oauth2/revoke")) {
					json.put("result", accessTokens.remove(token));
				} else if (!accessTokens.contains(token)) {
					status = 401;
					json.put("errorcode", -504);
				} else if (path.equals("/user/userinfo")) {
					json.put("id", name.toLowerCase()).put("userSeq", "1").put("name", name)
							.put("profileImage", "http://127.0.0.1/" + name.toLowerCase() + ".png")
							.put("cash", String.valueOf(cash)).put("cashBack", "0");
				} else if (path.equals("/user/usepoint")) {
					int point = Integer.parseInt(form.get("point"));
					if (!paying || point > cash) {
						json.put("returnCode", -701);
					} else {
						cash -= point;
						json.put("returnCode", 0).put("point", cash)
								.put("orderID", "order-" + newSecret(9)).put("paymentToken", newSecret(24));
					}
				} else {
					status = 404;
				}
				body = json.toString();
			}
		} catch (JSONException | NumberFormatException e) {
			status = 400;
			body = "{}";
		}
		System.out.println("stand-in: " + exchange.getRequestMethod() + " " + path + " -> " + status + " " + body);
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(status, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	private String newSecret(int bytes) {
		byte[] secret = new byte[bytes];
		random.nextBytes(secret);
		return java.util.Base64.getUrlEncoder().withoutPadding().encodeToString(secret);
	}

	private static Map<String, String> parseForm(String text) {
		Map<String, String> form = new HashMap<String, String>();
		if (text != null && !text.isEmpty()) {
			for (String pair : text.split("&")) {
				int eq = pair.indexOf('=');
				form.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
						eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return form;
	}
}

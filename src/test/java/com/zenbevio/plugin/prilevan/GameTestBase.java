package com.zenbevio.plugin.prilevan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.webkit.WebView;

import com.prilevan.auth.Auth;
import com.prilevan.auth.Login_Activity;
import com.prilevan.inappbilling.pgmanstore_IAB;
import com.prilevan.sdk.R;
import com.prilevan.stubs.LoginPagePlayer;
import com.prilevan.stubs.StoreStandIn;
import com.unity3d.player.UnityPlayer;

import java.io.PrintStream;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Plays Unity's part: a host activity, the bridge's statics cleared, the store stand-in on a
 * loopback port through prilevan.server, and every UnitySendMessage caught from the console.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
	/**
	 * Subclasses may replace this before startGame runs, as UnityGameExample's constructor does.
	 */
	protected StoreStandIn store = new StoreStandIn("Ana", 1200);
	protected Activity host;
	protected final BlockingQueue<String> unity = new LinkedBlockingQueue<String>();
	private PrintStream console;

	@Before
	public void startGame() throws Exception {
		System.setProperty("prilevan.server", store.start());
		console = System.out;
		// Lines starting with UnitySendMessage go into unity as the text after the first ": ", so
		// "UnitySendMessage X: {}" queues "{}"; all lines still reach the console.
		System.setOut(new PrintStream(console, true) {
			@Override
			public void println(String line) {
				// Only println(String) is caught; other print forms pass through unqueued.
				if (line.startsWith("UnitySendMessage ")) unity.add(line.substring(line.indexOf(": ") + 2));
				super.println(line);
			}
		});
		restartGame();
	}

	/** A new host activity and a bridge as a freshly loaded game finds it; stored data stays. */
	protected void restartGame() throws Exception {
		// Statics reset so each test gets new instances as a fresh game would; Auth's field is
		// private, hence reflection.
		PrileVanAuth.instance = null;
		PrileVanAuth.registeredAppId = null;
		PrileVanIAB.instance = null;
		pgmanstore_IAB.instance = null;
		java.lang.reflect.Field auth = Auth.class.getDeclaredField("instance");
		auth.setAccessible(true);
		auth.set(null, null);
		host = Robolectric.buildActivity(Activity.class).setup().get();
		// The host is the activity the bridge starts its pages from.
		UnityPlayer.currentActivity = host;
	}

	@After
	public void stopGame() {
		// Console restored and property cleared so nothing leaks into the next test.
		System.setOut(console);
		System.clearProperty("prilevan.server");
		store.stop();
	}

	protected PrileVanAuth startBridge() {
		PrileVanAuth bridge = PrileVanAuth.Instance("GameManager", "OnPrileVan");
		bridge.Start();
		return bridge;
	}

	/** The next message Unity gets, running the main looper while the HTTP threads work. */
	protected String nextUnityMessage() throws InterruptedException {
		// Up to 500 rounds of about 20 ms, some 10 s; idling the looper lets main-thread posts
		// from HTTP threads run.
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			whileWaiting();
			String message = unity.poll(20, TimeUnit.MILLISECONDS);
			if (message != null) return message;
		}
		throw new AssertionError("Unity got no message");
	}

	/** What the game does while it waits for a message; nothing unless a subclass says. */
	protected void whileWaiting() {
	}

	/** The activity that the host is asked to start next, created from that intent. */
	protected <T extends Activity> T startedActivity(Class<T> type) throws InterruptedException {
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Intent intent = shadowOf(host).getNextStartedActivity();
			if (intent != null) return Robolectric.buildActivity(type, intent).setup().get();
			Thread.sleep(20);
		}
		throw new AssertionError("no activity started");
	}

	/** Whether the condition comes true within 10 s, for what the HTTP threads do a moment later. */
	protected static boolean eventually(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) Thread.sleep(20);
		// Checked once more so a condition that comes true during the last sleep still counts.
		return condition.getAsBoolean();
	}

	protected SharedPreferences session() {
		return host.getSharedPreferences("prilevan_Auth_session", Context.MODE_PRIVATE);
	}

	protected WebView loginWebView(Login_Activity page) {
		return page.findViewById(R.id.prilevan_login_webView);
	}

	/** Start, Login, and the login page played through; returns the user info message. */
	protected String login(PrileVanAuth bridge) throws Exception {
		bridge.Login();
		LoginPagePlayer.play(loginWebView(startedActivity(Login_Activity.class)));
		return nextUnityMessage();
	}
}

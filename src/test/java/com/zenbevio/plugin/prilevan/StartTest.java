/*
 * Checks where the app id comes from: the manifest's value by default, or the value passed to
 * setAppId.
 */
package com.zenbevio.plugin.prilevan;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StartTest extends GameTestBase {

	@Test
	public void appIdComesFromSetAppIdElseFromManifest() {
		assertEquals("prilevan-demo-app", startBridge().getAuth().getAppId());

		// Clearing the instance makes startBridge build a new bridge that picks up the set id.
		PrileVanAuth.instance = null;
		PrileVanAuth.setAppId("game-42");
		assertEquals("game-42", startBridge().getAuth().getAppId());
	}
}

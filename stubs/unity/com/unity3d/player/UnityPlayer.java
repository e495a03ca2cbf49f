/*
 * Stand-in for Unity's player class, which the Unity engine hands to a plug-in that it loads.
 * No registry serves it: this plain replacement holds only the two members the bridge uses, and
 * prints each message on standard output instead of passing it to a game object.
 */
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayer {
	/**
	 * Null unless a test assigns it, whereas Unity sets it to the running activity.
	 */
	public static Activity currentActivity;

	public static void UnitySendMessage(String gameObject, String method, String message) {
		System.out.println("UnitySendMessage " + gameObject + "." + method + ": " + message);
	}
}

/*
 * Writes messages to the Android log at info or error level, each prefixed with the file, method
 * and line of a frame taken from the current stack trace. The one-argument overloads use a shared
 * static tag that setTAG replaces for all later calls.
 */
package com.prilevan.util;

import android.util.Log;

public class pgmanlog {

	private static String TAG = "PRILEVAN SDK LOG";
	
	public static void setTAG(String tn){ TAG = tn; }

	public static void setDebug(String msg) {
		setDebug(TAG, msg);
	}
	public static void setDebug(String tag, String msg) {
		StringBuilder sb = new StringBuilder();
		// Index 4 is taken as the calling frame, and the length check keeps short stacks from
		// throwing. A call through the one-argument overload adds one frame, so it points at a
		// different frame than a direct call. A result looks like "[Game.java > onStart > #42]
		// hello".
		if (Thread.currentThread().getStackTrace().length > 4) {
			StackTraceElement ste = Thread.currentThread().getStackTrace()[4];

			sb.append("[");
			sb.append(ste.getFileName());
			sb.append(" > ");
			sb.append(ste.getMethodName());
			sb.append(" > #");
			sb.append(ste.getLineNumber());
			sb.append("] ");
		}
		sb.append(msg);

		// Debug messages go out at info level, the same level as setInfo.
		Log.i(tag, sb.toString());
	}

	public static void setError(String msg) {
		setError(TAG, msg);
	}
	public static void setError(String tag, String msg) {
		StringBuilder sb = new StringBuilder();
		if (Thread.currentThread().getStackTrace().length > 4) {
			StackTraceElement ste = Thread.currentThread().getStackTrace()[4];

			sb.append("[");
			sb.append(ste.getFileName());
			sb.append(" > ");
			sb.append(ste.getMethodName());
			sb.append(" > #");
			sb.append(ste.getLineNumber());
			sb.append("] ");
		}
		sb.append(msg);
		// Only this pair writes at error level; the prefix is built in the same way.
		Log.e(tag, sb.toString());
	}

	public static void setInfo(String msg) {
		setInfo(TAG, msg);
	}

	public static void setInfo(String tag, String msg) {
		StringBuilder sb = new StringBuilder();
		if (Thread.currentThread().getStackTrace().length > 4) {
			StackTraceElement ste = Thread.currentThread().getStackTrace()[4];

			sb.append("[");
			sb.append(ste.getFileName());
			sb.append(" > ");
			sb.append(ste.getMethodName());
			sb.append(" > #");
			sb.append(ste.getLineNumber());
			sb.append("] ");
		}
		sb.append(msg);
		Log.i(tag, sb.toString());
	}
	
}

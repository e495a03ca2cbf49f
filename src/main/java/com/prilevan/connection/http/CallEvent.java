/*
 * Wraps an ICallMethod so request threads can report an HTTP status and a parsed JSON body; doWork
 * forwards both and returns the callback's answer.
 */
package com.prilevan.connection.http;

import org.json.JSONObject;

/**
 * @Brief callback function
 */
public class CallEvent {
	private ICallMethod callMethod;
	public CallEvent(ICallMethod _callMethod)
	{
		callMethod=_callMethod;
	}
	public boolean doWork(int resultCode, JSONObject jSonobj)
	{
		return callMethod.callbackMethod(resultCode, jSonobj);
	}

	public interface ICallMethod {
		public boolean callbackMethod(int resultCode,JSONObject jSonObject);
	}
}

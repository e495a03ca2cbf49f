/*
 * Keeps an access token, refresh token, start time and lifetime in the private preferences file
 * "prilevan_Auth_session", and syncs them with a bound service through Messenger messages.
 * RefreshSession stores a new token set and pushes it to the service. When the service connects,
 * Session asks for the service's copy, and the reply decides through isStaleSession whether
 * needCheck stays set. SesseionOpen checks the stored values only while needCheck is true. The
 * text "none" marks an absent token.
 */
package com.prilevan.auth;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningServiceInfo;
import android.content.Context;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import org.json.JSONException;
import org.json.JSONObject;

public class Session {
	/**
	 * Message codes; SessionMessageHandler matches the same numbers, 10 and 21, written there as
	 * literals, so they must stay in step.
	 */
	public final int MSG_NUMBER     = 10;
	
	public final int MSG_snd_SET_AUTH    = 20;
	public final int MSG_snd_GET_AUTH    = 21;
	
	private JSONObject authorizationCode;
	
	/**
	 * Return values of SesseionOpen.
	 */
	public final static int SESSION_IN    = 0;
	public final static int SESSION_OUT = 1;
	public final static int SESSION_EXPIRY = 2;
	
	public final static int SESSION_OUT_REFRESH = -3;
	public final static int SESSION_OUT_HOLDING_TIME = -2;
	public final static int SESSION_OUT_ACCESS = -1;
	
	private SharedPreferences prefs;
	
		
    /**
     * While true, SesseionOpen checks stored tokens and expiry. RefreshSession clears it; Clear,
     * DeepClear and resetAuthorizationCode set it; and the service reply sets it from
     * isStaleSession.
     */
    boolean needCheck = true;
	public boolean mRunningservice=false;
	
	Context mContext;
	
	private ServiceConnection serviceConnection;
	/**
	 * Set and cleared by SessionServiceConnection; sendMessage does nothing until serviceBound is
	 * true.
	 */
	Messenger serviceMessenger = null;
	boolean serviceBound = false;
	
	/**
	 * Carries the service's replies back to SessionMessageHandler.
	 */
	private Messenger replyMessenger;
	
	public Session (Context _context) {
		needCheck=true;
		
		replyMessenger = new Messenger(new SessionMessageHandler(this)); 
		
		serviceConnection = new SessionServiceConnection(this);
		
		mContext = _context;
		// Every getter and setter reads or writes this file, so the values outlast this object.
		prefs = mContext.getSharedPreferences("prilevan_Auth_session", Context.MODE_PRIVATE);
	}
	
	/**
	 * Keeps the keys but writes "none" tokens and a zero start time and lifetime, so SesseionOpen
	 * then returns SESSION_OUT.
	 */
	public void Clear() {
		needCheck = true;
		setSessionFieldAccess("none");
		setSessionFieldRefresh("none");
		setSessionHoldingTime(0,0);
	}

	/**
	 * Removes every key from the preferences file, so the getters fall back to their "none" and 0
	 * defaults.
	 */
	public void DeepClear() {
		needCheck = true;
	    SharedPreferences settings = mContext.getSharedPreferences("prilevan_Auth_session", Context.MODE_PRIVATE);
	    SharedPreferences.Editor editor = settings.edit();
	    editor.clear();
	    editor.commit();
	}
	
	/**
	 * Ignores _key and is true whenever a stored access token other than "none" exists.
	 */
	public boolean IsAuthorizationCode(String _key) {
		if(getSessionFieldAccess().equals("none"))
			return false;
		return true;
	}
	@SuppressWarnings("unused")
	static void noOp() {};
	
	public boolean RefreshSession(JSONObject code) {
		try {
			// A missing or empty access_token fails here before anything is written.
			if (code.getString("access_token").isEmpty()) return false;
		} catch (JSONException e) {
			e.printStackTrace();
			return false;
		}

		long now = System.currentTimeMillis();
		// Later JSONExceptions are only logged, and the method still keeps the code, notifies the
		// service and clears needCheck.
		try {
			setSessionFieldAccess(code.getString("access_token"));
			setSessionFieldRefresh(code.getString("refresh_token"));
			setSessionHoldingTime( now ,code.getInt("expires_in"));
			// Adding the start time to the JSON lets isStaleSession compare the service's copy.
			code.put("startTime", now);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		this.authorizationCode = code;
		// Reaches the service only if it is bound; otherwise the new tokens stay local.
		this.sendMessage(MSG_snd_SET_AUTH);
		this.needCheck = false;
		return true;
	}
	
	/**
	 * Returns SESSION_OUT for a missing or "none" token, SESSION_EXPIRY when start plus holding
	 * time is before now, and SESSION_IN otherwise, including whenever needCheck is false.
	 */
	public int SesseionOpen() {
		if(needCheck) {
			String code = getSessionFieldAccess();
			if(code.length() == 0 || code.equals("none"))
				return SESSION_OUT;
			
			code = getSessionFieldRefresh();
			if(code.length() == 0 || code.equals("none"))
				return SESSION_OUT;
			
			long startTime = getSessionFieldStartTime();
			int holdingTime = getSessionFieldHolding();
			// Example: a start of 1000 and a holding time of 500 expire once the clock passes
			// 1500, because both are added as stored.
			if(startTime+holdingTime  < System.currentTimeMillis()) 
				return SESSION_EXPIRY;
		}
		return SESSION_IN; 
	}
	
	/**
	 * Builds the message for the given code; any other code sends nothing. SET_AUTH sends
	 * authorizationCode as JSON text under "code", and the other two attach replyMessenger so the
	 * service can answer. A RemoteException is only logged.
	 */
	final void sendMessage (int what) { 
	    if (!serviceBound) return; 
	    Message msg = null; 
	    switch (what) { 
	    case MSG_NUMBER: 
	    	msg = Message.obtain(null, MSG_NUMBER, 0, 0); 
	    	msg.replyTo = replyMessenger; 
	        break; 
	    case MSG_snd_SET_AUTH: 
	    	Bundle bundle = new Bundle(); 
	        bundle.putString("code",  this.authorizationCode.toString()); 
	        msg = Message.obtain(null, MSG_snd_SET_AUTH, 0, 0); 
	        msg.setData(bundle); 
	        break; 
	    case MSG_snd_GET_AUTH: 
	    	msg = Message.obtain(null, MSG_snd_GET_AUTH, 0, 0); 
	        msg.replyTo = replyMessenger; 
	        break; 
	    } 

	    if (msg != null) { 
	        try { 
	            serviceMessenger.send(msg); 
	        } catch (RemoteException e) { 
	            e.printStackTrace(); 
	        } 
	    } 
	} 


	// Returns false only when the session sent by the service matches or is older than the stored one.
	final boolean isStaleSession(String authCode) {
		// A null code, or JSON that fails to parse, counts as stale, so the next open rechecks the
		// stored tokens. Example: the same token with the same start time and time left gives
		// false, and a different token gives false only when the stored start is later.
		if(authCode == null)
			return true;
		
		String access_token = getSessionFieldAccess();
		long startTime =  getSessionFieldStartTime();
		int holdingTime = getSessionFieldHolding();
		
		JSONObject session;
		try {
			session = new JSONObject(authCode);
			if(access_token.equals(session.getString("access_token"))) {
				if(startTime == session.getLong("startTime") &&
								startTime+holdingTime > System.currentTimeMillis())
					return false;
				
			} else if(startTime > session.getLong("startTime"))
				return false;
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return true;
	}
		
	final void unbindRemoteService() {
	    if (serviceBound) {
	    	mContext.unbindService(serviceConnection);
	    	serviceBound = false;
	    }
	}

	/**
	 * Creates the JSON on first use, then overwrites its three token fields from preferences on
	 * every call; startTime keeps whatever value was last set.
	 */
	public JSONObject getAuthorizationCode() {
		if (authorizationCode == null)
			authorizationCode = new JSONObject();
	  
		try {
			authorizationCode.put("access_token", getSessionFieldAccess());
			authorizationCode.put("refresh_token", getSessionFieldRefresh());
			authorizationCode.put("expires_in", getSessionFieldHolding());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return authorizationCode;
	}

	public String getSessionFieldAccess() {
		return prefs.getString("access_token", "none");
	}
	
	public int getSessionFieldHolding() {
		return  prefs.getInt("expires_in", 0);
	}
	
	public String getSessionFieldRefresh() {
		return prefs.getString("refresh_token", "none");
	}

	public long getSessionFieldStartTime() {
		return  prefs.getLong("startTime", 0);
	}
	
	public boolean isServiceRunning(String sClassName) {
		boolean running = false;
	    ActivityManager manager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
	    // Matches running services by exact class name.
	    for (RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
	    	if (service.service.getClassName().equals(sClassName)) {
	    		running = true;
	    		break;
	    	}
	    }
	    return running;
	}

	/**
	 * Adopts a session JSON from the service, keeping its own startTime. A missing key stops the
	 * writes at that point and leaves the old authorizationCode in place. needCheck is set so the
	 * next open checks the new values.
	 */
	public void resetAuthorizationCode(String authCode) {
		try {
			JSONObject session = new JSONObject(authCode);
			
			setSessionFieldAccess(session.getString("access_token"));
			setSessionFieldRefresh(session.getString("refresh_token"));
			setSessionHoldingTime(session.getLong("startTime"),session.getInt("expires_in"));
			
			this.authorizationCode = session;
			
			needCheck=true;
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Each setter commits synchronously and is synchronized on this Session, so concurrent edits
	 * do not interleave.
	 */
	public synchronized void setSessionFieldAccess(String code) {
	    SharedPreferences.Editor editor = prefs.edit();
	    editor.putString("access_token", code);
	    editor.commit();
	}

	public synchronized  void setSessionFieldRefresh(String code) {
	    SharedPreferences.Editor editor = prefs.edit();
	    editor.putString("refresh_token", code);
	    editor.commit();
	}

	public synchronized  void setSessionHoldingTime(long start, int time) {
	    SharedPreferences.Editor editor = prefs.edit();
	    editor.putLong("startTime", start);
	    editor.putInt("expires_in", time);
	    editor.commit();
	}

}

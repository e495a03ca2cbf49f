/*
 * Bridges Unity to the Auth SDK through one shared instance. Unity first calls Instance to name
 * the GameObject and method that receive results, may call setAppId, then calls Start to build
 * Auth with connection, user-info and point listeners. A successful connection chains into a
 * user-info request. User-info results and connection failures come back as JSON from getUserInfo,
 * and point results are forwarded by getCashpoint. Login, Logout and the info requests use mAuth
 * directly, so Start must succeed before they are called.
 */
package com.zenbevio.plugin.prilevan;

import android.util.Log;

import com.prilevan.auth.Auth;
import com.prilevan.auth.AuthBuilder;
import com.prilevan.auth.AuthConnectionFailListener;
import com.prilevan.auth.AuthConnectionListener;
import com.prilevan.auth.AuthPointInfoListener;
import com.prilevan.auth.AuthResult;
import com.prilevan.auth.AuthUserInfoListener;
import com.prilevan.util.Utility;
import com.prilevan.util.pgmanlog;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;

@SuppressWarnings("unused")
public class PrileVanAuth {

	public static final int PrileVanAuthCode = 1;
	/**
	 * Created lazily by getInstance and then reused by every static entry point and by
	 * PrileVanIAB.
	 */
	public static PrileVanAuth instance = null;
	/**
	 * Unity target for every JSON result; being static, each Instance call overwrites it for all
	 * later callbacks.
	 */
	static String GameObjectName;
	static String CallbackUnityMethod;
	/**
	 * Read only while Start builds Auth; when it is null, the no-argument setAppId of the builder
	 * is used.
	 */
	static String registeredAppId;
	
	Auth mAuth;

	/**
	 * Builds the reply from the account fields currently held by mAuth, whatever result says, so a
	 * failure reply still carries those values. For example, a failure with message "timeout"
	 * sends "result":false and "resultmsg":"timeout".
	 */
	void getUserInfo(boolean result, String resultmsg) {
		
		// result is inserted without quotes. The text fields are quoted and escaped by
		// JSONObject.quote. point is an int formatted by %s, so 1200 arrives as "1200".
		String jsonformat = "{ \"result\":%s, \"resultmsg\":%s, \"account\":%s, \"name\":%s, \"imageUrl\":%s, \"point\":\"%s\" }";
		
        String ApiId = mAuth.getApiId();
        String ApiName = mAuth.getApiName();
        String ApiProfileImage = mAuth.getApiProfileImage();
        int ApiCash = mAuth.getApiCash();
		
		String jsonfinished = String.format(jsonformat, result?"true":"false", JSONObject.quote(resultmsg),
				JSONObject.quote(ApiId), JSONObject.quote(ApiName), JSONObject.quote(ApiProfileImage), ApiCash);
		UnityPlayer.UnitySendMessage(GameObjectName, CallbackUnityMethod, jsonfinished);
	}

	
    /**
     * Sends the JSON produced by getPerson().getJsonCash() unchanged; the result flag does not
     * change what is sent.
     */
    void getCashpoint(boolean result) {
    	String Name = mAuth.getApiName();
    	int Point = mAuth.getApiCash();
    	pgmanlog.setInfo("Name : " + Name + " / Point : " + Point );
    	String sendjson = mAuth.getPerson().getJsonCash();
    	UnityPlayer.UnitySendMessage(GameObjectName, CallbackUnityMethod, sendjson);
    }
	

	public Auth getAuth()
	{
		return this.mAuth;
	}

	public void Start() {

		// Builds Auth only once; later calls do nothing while mAuth is non-null, and a failed
		// build leaves it null so the next call tries again.
		if(mAuth == null) {
			AuthConnectionListener mConnectionListener = new AuthConnectionListener() {
	
				@Override
				public void OnConnection(AuthResult result) {
					Log.i("Plugin", "connection result : " + result.isSuccess());
					if(result.isSuccess() == true)
					{
						// After a successful connection the user-info request starts without a
						// separate call from Unity.
						StartUserInfo();	
					}
				}
				
			};
			
			AuthConnectionFailListener mConnectionFailListener = new AuthConnectionFailListener() {
	
				@Override
				public void OnConnectionFail(AuthResult result) {
					Log.i("Plugin", "connectionFail result : " + result.isSuccess());
					// A connection failure is reported in the same JSON shape as user info, with
					// result false, so Unity parses one format.
					getUserInfo(false, result.getMessage());
				}
				
			};
			
			AuthUserInfoListener mAuthUserInfoListener = new AuthUserInfoListener() {

				@Override
				public void OnUserInfo(AuthResult result) {
					Log.i("Plugin", "useInfo result : " + result.isSuccess());
					getUserInfo(result.isSuccess(), result.getMessage());
				}
				
			};
			
			AuthPointInfoListener mAuthPointInfoListener = new AuthPointInfoListener() {

				@Override
				public void OnPointInfo(AuthResult result) {
					Log.i("Plugin", "pointInfo result : " + result.isSuccess());
					getCashpoint(result.isSuccess());
				}
				
			};
			
			AuthBuilder authBuilder = new AuthBuilder(UnityPlayer.currentActivity);
			authBuilder.setConnectionListener(mConnectionListener);
			authBuilder.setConnectionFailedListener(mConnectionFailListener);
			authBuilder.setApiForUser(mAuthUserInfoListener);
			authBuilder.setApiForPoint(mAuthPointInfoListener);
			if(registeredAppId == null) authBuilder.setAppId();
			else authBuilder.setAppId(registeredAppId);
			mAuth = authBuilder.build();
	
			// Auth.setError records both the failed and the successful build.
			if( mAuth == null) Auth.setError("build fail prilevanAuth...............................");
			else Auth.setError("build done prilevanAuth...............................");
		}
		
	}

	public void Login(){
		mAuth.Login();
	}
	
	public void Logout(){

		mAuth.Logout();
	}
	
	public void StartUserInfo() {
		mAuth.UserInfo();		
	}

	/**
	 * The reply arrives through OnPointInfo and is forwarded by getCashpoint.
	 */
	public void StartUserCashPoint(String usePoint) {

		mAuth.CashPoint(usePoint);
	}
	
    /**
     * Must be called before Start, because Start reads registeredAppId only when it builds Auth.
     */
    public static void setAppId(String AppId)
    {
    	registeredAppId = AppId;
    	Auth.setLog("setAppId ; " + registeredAppId);
    }	

    public static PrileVanAuth Instance(String gameObjectName, String CallBackUnityFuncName) {	
    	GameObjectName = gameObjectName;
    	CallbackUnityMethod = CallBackUnityFuncName;
		Auth.setLog("Unity Call start...............................");
    	return getInstance();
    }
    
	public static PrileVanAuth getInstance() {
		if(instance == null) 
			instance = new PrileVanAuth();

		return instance;	
	}

	public static void setlacal(String lc) {
		
		Utility.setLocal(UnityPlayer.currentActivity, lc);
	}

	
	
}

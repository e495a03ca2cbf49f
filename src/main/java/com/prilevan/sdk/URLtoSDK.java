package com.prilevan.sdk;

import android.content.Context;

public final class URLtoSDK
{
	/**
	 * The cases in AccessUrl map the constants by name, not by their position here.
	 */
	public enum eUrl
	{
	  OAUTH2,  
	  USERINFO,
	  CASHCHARAGE,
	  JUMP;
	}

	public static String AccessUrl(Context con, eUrl paramUrl)
	{
		String AccessURL = "";
		
		switch (paramUrl)
		{
		case OAUTH2: // 로그인페이지 URL
			AccessURL = "https://storeauth.store-sdk.example:444/oauth2/";
			break;

		case USERINFO:// 유저 정보 URL
			AccessURL = "https://storeres.store-sdk.example:446/user/";
			break;

		case CASHCHARAGE:	// 캐쉬 충전 페이지
			AccessURL = "https://storem.store-sdk.example/user/cash_info.aspx";
			break;
			
		case JUMP:	// jump 페이지
			AccessURL = "https://storem.store-sdk.example/jump.aspx";
			break;			
		}

		// -Dprilevan.server points every address at another server, keeping the path
		String server = System.getProperty("prilevan.server");
		if (server != null) AccessURL = AccessURL.replaceFirst("^[a-z]+://[^/]+", server);
		return AccessURL;

	}
}

package com.prilevan.sdk;

import android.content.Context;

public final class URLtoSDK
{
	private static int[] urlOrdinalMap;
	public static String AccessUrl(Context con, URLtoSDK$eUrl paramUrl)
	{
		String AccessURL = "";
		
		// The enum ordinal is translated through the table, so reordering the enum values leaves
		// the URLs unchanged. A kind with no table entry maps to 0 and gets an empty string.
		switch (getUrlOrdinalMap()[paramUrl.ordinal()])
		{
		case 1: // 로그인페이지 URL
			AccessURL = "https://storeauth.store-sdk.example:444/oauth2/";
			break;

		case 2:// 유저 정보 URL
			AccessURL = "https://storeres.store-sdk.example:446/user/";
			break;

		case 3:	// 캐쉬 충전 페이지
			AccessURL = "https://storem.store-sdk.example/user/cash_info.aspx";
			break;
			
		case 4:	// jump 페이지
			AccessURL = "https://storem.store-sdk.example/jump.aspx";
			break;			
		}

		// -Dprilevan.server points every address at another server, keeping the path
		String server = System.getProperty("prilevan.server");
		if (server != null) AccessURL = AccessURL.replaceFirst("^[a-z]+://[^/]+", server);
		return AccessURL;

	}

	// Lazily built table mapping each URL kind's ordinal to its switch case
	private static int[] getUrlOrdinalMap()
	{
		// The table is copied into a local first, so a concurrent first call at worst builds an
		// identical table twice.
		int[] urlOrdinalMapCache = urlOrdinalMap;
		if (urlOrdinalMapCache == null)
		{
			urlOrdinalMapCache = new int[URLtoSDK$eUrl.values().length];
			try
			{
				// A missing enum constant throws NoSuchFieldError. Each entry is guarded
				// separately, so one such error leaves the other entries in place.
				urlOrdinalMapCache[URLtoSDK$eUrl.CASHCHARAGE.ordinal()] = 3;
			} catch (NoSuchFieldError e)
			{
			}
			try
			{
				urlOrdinalMapCache[URLtoSDK$eUrl.JUMP.ordinal()] = 4;
			} catch (NoSuchFieldError e)
			{
			}
			try
			{
				urlOrdinalMapCache[URLtoSDK$eUrl.OAUTH2.ordinal()] = 1;
			} catch (NoSuchFieldError e)
			{
			}
			try
			{
				urlOrdinalMapCache[URLtoSDK$eUrl.USERINFO.ordinal()] = 2;
			} catch (NoSuchFieldError e)
			{
			}
			urlOrdinalMap = urlOrdinalMapCache;
		}
		return urlOrdinalMapCache;
	}
}

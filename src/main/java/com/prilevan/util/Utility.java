/*
 * Static helpers that take an Android Context: a one-button alert dialog, a check for a connected
 * Wi-Fi or mobile network, a lookup of the same-named resource in another package, and a switch of
 * the app language. The methods share no state and need no call order.
 */
package com.prilevan.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Locale;

public class Utility {
	
	/**
	 * The dialog is only created, so the caller must call show() on it; its single button uses the
	 * platform's localized OK label and hands clicks to listener.
	 */
	public static AlertDialog MessageBox(Context mContext, String msg, DialogInterface.OnClickListener listener)
	{
		AlertDialog.Builder aBuilder = new AlertDialog.Builder(mContext);
		aBuilder.setMessage(msg);
		aBuilder.setPositiveButton(mContext.getString(android.R.string.ok), listener);
		return aBuilder.create();
	}
	
	public static boolean checkNetwork(Context mContext){
		boolean isWIFI = false;
		boolean isMOBILE = false;
		ConnectivityManager manager = (ConnectivityManager)mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobileInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        
        if(wifiInfo != null && wifiInfo.isConnected())
        	isWIFI = true;
        
        // Mobile is only checked when Wi-Fi is not connected, so the result is true when either
        // network is connected.
        if(isWIFI == false && mobileInfo != null && mobileInfo.isConnected())
        	isMOBILE = true;
        
        return isWIFI || isMOBILE;
	}

	/**
	 * Reads the entry name and type of resid from this app's resources and looks that name up in
	 * ApkPackageName; getIdentifier returns 0 when nothing matches.
	 */
	public static int convertResourceId(Context mContext, String ApkPackageName, int resid)
	{
		String resName = mContext.getResources().getResourceName(resid);
		String resType = mContext.getResources().getResourceTypeName(resid);
		return mContext.getResources().getIdentifier(resName, resType, ApkPackageName);
	}
	
	public static void setLocal(Context mContext, String Localelang)
	{
		String currLang = mContext.getResources().getConfiguration().locale.getLanguage();
		// Only the language codes are compared, so a locale with the same language and a different
		// country leaves the configuration unchanged.
		if(!currLang.equals(Localelang)) {
			Locale locale = new Locale(Localelang);
			Locale.setDefault(locale);
			
			// The new Configuration carries only the locale, and it updates both the process
			// default Locale and this context's resources.
			Configuration conf = new Configuration();
			conf.locale = locale;
			mContext.getResources().updateConfiguration(conf, mContext.getResources().getDisplayMetrics());
		}
	}


}

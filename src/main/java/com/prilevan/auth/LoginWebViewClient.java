/*
 * Watches the login web view. It logs each navigated address and each load error through
 * Auth.setError, and hides the activity's waiting progress bar once a page finishes loading.
 */
package com.prilevan.auth;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

final class LoginWebViewClient extends WebViewClient {
	private Login_Activity activity;
	
	LoginWebViewClient (Login_Activity _activity) {
		activity = _activity;
	}
	
    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) 
    {
    	Auth.setError("web irl :: "  +  url);
        // Returning false lets the WebView load the address itself; this method only logs it.
        return false;
    }
    
    @Override
    public final void onPageFinished(WebView view, String url)
    {
        super.onPageFinished(view, url);
        // The id in waitingId must name a ProgressBar in the activity's layout.
        ProgressBar progressBar = activity.findViewById(activity.waitingId);
        progressBar.setVisibility(View.INVISIBLE);
    }
    
    @Override
	public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    	Auth.setError("web Error :: " +  errorCode + " : " + description + " : " + failingUrl);
	}
	    
}

/*
 * Keeps link navigation inside the WebView: each requested URL is loaded into the same view.
 */
package com.solvifen.tax.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebViewUrlClient extends WebViewClient
{
    WebViewUrlClient(final WebActivity activity)
    {
        super();
        this.activity = activity;
    }
    
    final WebActivity activity;
    
    @Override
    public boolean shouldOverrideUrlLoading(final WebView view, final String url)
    {
        view.loadUrl(url);
        // Returning false lets the WebView go on loading the URL itself.
        return false;
    }
}

/*
 * Keeps link navigation inside the same WebView by loading each requested URL there and returning
 * true from shouldOverrideUrlLoading.
 */
package com.solvifen.tax.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class DeclarationWebViewClient extends WebViewClient {

    final TaxDeclarationActivity activity;

    DeclarationWebViewClient(TaxDeclarationActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}

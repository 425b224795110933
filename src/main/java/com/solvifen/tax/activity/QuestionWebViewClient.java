/*
 * Keeps link navigation inside QuestionActivity's WebView: each requested URL is loaded into the
 * same view rather than passed elsewhere.
 */
package com.solvifen.tax.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class QuestionWebViewClient extends WebViewClient {

    final QuestionActivity activity;

    QuestionWebViewClient(QuestionActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return false;
    }
}

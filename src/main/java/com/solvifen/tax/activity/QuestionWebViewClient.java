package com.solvifen.tax.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class QuestionWebViewClient extends WebViewClient {

    final QuestionActivity outer;

    QuestionWebViewClient(QuestionActivity activity) {
        super();
        outer = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return false;
    }
}

/*
 * Online declaration screen. A WebView with JavaScript turned on loads the declaration page, and
 * DeclarationWebViewClient, built with this activity, receives the WebView's loading callbacks.
 * The back button only finishes the activity. The URL is fixed once when the class loads, so
 * setting the system property later has no effect, and a built-in fallback host is used when the
 * property is absent.
 */
package com.solvifen.tax.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.solvifen.tax.R;
import com.solvifen.tax.base.BaseActivity;

/**
 * 在线申报界面
 */
public class TaxDeclarationActivity extends BaseActivity {

	// The declaration page is served by the app's backend, whose address ApiClient reads the same way.
	private static final String DECLARATION_URL = System.getProperty("tax.server.api", "http://tax.example:8192")
			+ "/app/html/declaration";

	/**
	 * Package-private; it is assigned only in onCreate.
	 */
	WebView webView;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_btn_back:
			finish();
			break;
		default:
			break;
		}
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tax_declaration);
		initTitle(getResources().getString(R.string.online_declaration_title), null);
		webView = (WebView) findViewById(R.id.wv_declaration);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new DeclarationWebViewClient(this));
		webView.loadUrl(DECLARATION_URL);
	}

}

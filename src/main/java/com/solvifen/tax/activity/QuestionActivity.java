/*
 * Shows a help page in a WebView, loading the address passed in the "url" Intent extra.
 */
package com.solvifen.tax.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.solvifen.tax.R;
import com.solvifen.tax.base.BaseActivity;
import com.solvifen.tax.util.StringUtils;

/**
 * 常见问题界面
 */
public class QuestionActivity extends BaseActivity {
	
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
		setContentView(R.layout.activity_question);
		initTitle(getResources().getString(R.string.question_cn), null);
		webView=(WebView) findViewById(R.id.wv_question);
		Intent intent=getIntent();
		String url=intent.getStringExtra("url");
		// With an empty or absent url nothing loads and the WebView stays blank. Otherwise
		// JavaScript is enabled and QuestionWebViewClient is set before loading, so the client
		// handles the first page too.
		if(!StringUtils.isEmpty(url)){
			webView.getSettings().setJavaScriptEnabled(true);
			webView.setWebViewClient(new QuestionWebViewClient(this));
			webView.loadUrl(url);
		}
	}
	
}

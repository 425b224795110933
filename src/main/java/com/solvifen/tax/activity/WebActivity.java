/*
 * Opens a JavaScript-enabled WebView, with a WebViewUrlClient, on a URL chosen from the Intent
 * extras. With a "fromWhere" extra, a non-empty "uri" is used directly, or else a fixed news base
 * with "taxId" appended. Without that extra, a Consult extra supplies its uri, or a consult base
 * with its id appended.
 */
package com.solvifen.tax.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.solvifen.tax.R;
import com.solvifen.tax.base.BaseActivity;
import com.solvifen.tax.model.Consult;
import com.solvifen.tax.util.StringUtils;

public class WebActivity extends BaseActivity {

	String url = null;
	private String title;
	private TextView menuView;
	private int newsType = 0;
	private String uri;
	private long taxId;

	@SuppressLint("SetJavaScriptEnabled")
	private void loadPage() {
		if (getIntent().getStringExtra("titlename") != null) {
			title = getIntent().getStringExtra("titlename");
		} else {
			title = getResources().getString(R.string.tax_content_details);
		}
		initTitle(title, null);
		// Only the presence of fromWhere matters here, and its value is not read.
		if(getIntent().getStringExtra("fromWhere") != null ) {
			uri = getIntent().getStringExtra("uri");
			if (uri != null &&!"".equals(uri)) {
				url = uri;
			} else {
				// A missing taxId extra gives 0, so the id appended is 0.
				taxId = getIntent().getLongExtra("taxId", 0L);
				url = "http://service.example:8192/app/html/news/"+taxId;
			}
			
		}else {
			// Without fromWhere, the "url" extra has to hold a Consult. A missing one leaves
			// consult null, and the next line throws.
			Consult consult = (Consult) getIntent().getSerializableExtra("url");
			if (!StringUtils.isEmpty(consult.uri)) {
				url = consult.uri;
			} else {
				url = "http://service.example:8192/app/html/consult/"+consult.id;
			}
			// The menu is set up only when the title equals the default details string, as it does
			// when "titlename" is absent. News type 2 hides it but still attaches the listener.
			if( title != null && title.equals(getResources().getString(R.string.tax_content_details))){
				newsType = getIntent().getIntExtra("news", 0);
				menuView = (TextView) findViewById(R.id.title_menu);
				if(newsType == 2) {
					menuView.setVisibility(View.GONE);
				}else {
					menuView.setVisibility(View.VISIBLE);
					menuView.setText(getResources().getString(R.string.tax_data_list));
					menuView.setTextColor(getResources().getColor(R.color.text_green));
				}
				menuView.setOnClickListener(new BillButtonClickListener(this, consult));
			}
		}
		WebView webView = (WebView) findViewById(R.id.view_web);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewUrlClient(this));
		webView.loadUrl(url);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.iv_btn_back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);
		loadPage();
	}
}

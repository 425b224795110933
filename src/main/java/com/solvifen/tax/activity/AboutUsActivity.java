/*
 * Shows the about screen: the app version, contact entries, and links to the welcome and
 * feature-intro screens. onCreate inflates the layout and makes this activity the click listener
 * for the three rows. onFirstResume then asks ApiClient for contacts through AboutUsCallback.
 * onClick dispatches by view id, and the phone row dials whatever number telText currently shows.
 */
package com.solvifen.tax.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvifen.tax.R;
import com.solvifen.tax.net.ApiClient;
import com.solvifen.tax.base.BaseActivity;
import com.solvifen.tax.util.AppUtils;

/**
 * 关于界面
 */
public class AboutUsActivity extends BaseActivity {
	RelativeLayout welcomeLayout;
	RelativeLayout telLayout;
	RelativeLayout functionLayout;
	
	TextView versionText;
	TextView qqText;
	TextView qunText;
	TextView telText;
	
	private void initViews(){
		versionText = (TextView) findViewById(R.id.tv_version);
		String currentVersionName = getResources().getString(R.string.current_versionName);
		// The label is the resource prefix followed by the version name from AppUtils, with no
		// separator added between them.
		versionText.setText(currentVersionName + AppUtils.getVersionName(this));
		welcomeLayout=(RelativeLayout) findViewById(R.id.rl_customer_wel);
		telLayout=(RelativeLayout) findViewById(R.id.rl_customer_tel);
		functionLayout=(RelativeLayout) findViewById(R.id.rl_customer_function);
		telText=(TextView) findViewById(R.id.tv_custom_show_tel);
		qqText=(TextView) findViewById(R.id.tv_custom_show_qq);
		qunText=(TextView) findViewById(R.id.tv_custom_show_qun);
		welcomeLayout.setOnClickListener(this);
		telLayout.setOnClickListener(this);
		functionLayout.setOnClickListener(this);
	}
	
	@Override
	public void onFirstResume(){
		super.onFirstResume();
		ApiClient.getContacts(new AboutUsCallback(this));
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_customer_wel:
			Intent intent=new Intent();
			intent.setClass(this, WelcomActivity.class);
			startActivity(intent);
			break;
		case R.id.rl_customer_tel:
        	// The number is read from the label at click time, so it stays empty until something
        	// fills telText; an empty number opens nothing.
        	String tel = telText.getText().toString().trim();
            if (tel != null && !tel.equals("")) {
                // ACTION_DIAL only opens the dialer with the number filled in; the user still has
                // to place the call.
                Intent c_intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
                startActivity(c_intent);
            }
			break;
		case R.id.rl_customer_function:
			startActivity(new Intent(this,FunctionActivity.class));
			break;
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
		setContentView(R.layout.activity_about_us);
		// initViews must run after setContentView, because every findViewById lookup needs the
		// inflated layout.
		initViews();
		initTitle(this.getResources().getString(R.string.about_us_title), null);
	}
}

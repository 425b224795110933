/*
 * Shows the service contact details and dials the shown phone number on tap. Contacts are
 * requested once, on first resume, through ServiceInfoCallback. Of the three contact views, only
 * the phone view is clickable.
 */
package com.solvifen.tax.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.solvifen.tax.R;
import com.solvifen.tax.base.BaseActivity;
import com.solvifen.tax.net.ApiClient;

public class TaxMineServiceActivity extends BaseActivity{
	TextView telView;
	TextView qqView;
	TextView qunView;
	private TextView titleView;
	private void initViews() {
		titleView = (TextView) findViewById(R.id.tv_middle_title);
		titleView.setText(getResources().getString(R.string.publish_way));
		telView = (TextView) findViewById(R.id.tv_publish_show_tel);
		qqView = (TextView) findViewById(R.id.tv_publish_show_qq);
		qunView = (TextView) findViewById(R.id.tv_publish_show_qun);
		telView.setOnClickListener(this);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tax_mine_service);
		initViews();
		initTitle(getResources().getString(R.string.mine_service), null);
	}

	@Override
	public void onFirstResume() {
		super.onFirstResume();
		ApiClient.getContacts(new ServiceInfoCallback(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_btn_back:
			finish();
			break;
		case R.id.tv_publish_show_tel:
			// The trimmed text of the phone view is used as the number, and an empty view does
			// nothing. ACTION_DIAL opens the dialer with "tel:" plus the number but does not place
			// the call.
			String phoneNum = telView.getText().toString().trim();
			if(phoneNum != null && !phoneNum.equals("")){
				Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNum));
				startActivity(callIntent);
			}
			break;
		default:
			break;
		}
	}

}

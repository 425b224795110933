/*
 * Shows the booked service-desk appointment from Intent extras, including the queue number, and
 * offers driving directions to the office. initViews binds the views and the address click, and
 * fillDetails then copies the extras into them. The address click opens route planning in the map
 * app if its package is installed, or that app's store page if not.
 */
package com.solvifen.tax.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.solvifen.tax.R;
import com.solvifen.tax.base.BaseActivity;
import com.solvifen.tax.util.AppUtils;

import java.net.URISyntaxException;

/**
 * 预约成功界面
 */
public class AppointmentSuccessActivity extends BaseActivity {
	Button numButton;
	FrameLayout navAddressLayout;
	TextView timeText;
	TextView affairText;
	TextView addressText;
	TextView taxNameText;
	/**
	 * Kept for the click handler, which builds the route destination from it.
	 */
	private String address;
	
	private void initViews(){
		initTitle(getResources().getString(R.string.tax_hall_title), null);
		navAddressLayout=(FrameLayout) findViewById(R.id.fl_nav_address);
		numButton=(Button) findViewById(R.id.btn_appoint_suc_num);
		taxNameText=(TextView) findViewById(R.id.tv_appoint_at_tax_name);
		timeText=(TextView) findViewById(R.id.tv_appoint_at_tax_time);
		addressText=(TextView) findViewById(R.id.tv_nav_address);
		affairText=(TextView) findViewById(R.id.tv_appoint_at_tax_business);
		navAddressLayout.setOnClickListener(this);
	}
	
	private void fillDetails(){
		taxNameText.setText(getIntent().getStringExtra("taxName"));
		// Built the same way as on the waiting screen: the time label, then "timeDate", then two
		// "\b" characters, then the slot text.
		timeText.setText(getResources().getString(R.string.time) + getIntent().getStringExtra("timeDate")+"\b\b"+getIntent().getStringExtra("time"));
		addressText.setText(getIntent().getStringExtra("address"));
		address=getIntent().getStringExtra("address");
		affairText.setText(getResources().getString(R.string.appointment_why)+":"+getIntent().getStringExtra("affair"));
		// "num" is read as an int that defaults to 0 when absent, and + "" turns it into button
		// text, so 7 becomes "7".
		numButton.setText(getIntent().getIntExtra("num", 0)+"");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_btn_back:
			finish();
			break;
		case R.id.fl_nav_address:
			if (AppUtils.isAppInstalled(this, "com.baidu.BaiduMap")) {
				try {
					// The address is URI-encoded for the destination parameter; if parsing fails,
					// the error is only logged and no map opens.
					Intent intent = Intent.getIntent("intent://map/direction?origin=&destination="+Uri.encode(address)+"&mode=driving&region="
							+ "&src=yourCompanyName|"+"税务宝"+"#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
					startActivity(intent);
				} catch (URISyntaxException e) {
					Log.e("intent", e.getMessage());
				}
			} else {
				Uri uri = Uri.parse("market://details?id=com.baidu.BaiduMap");
				Intent it = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(it);
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_appoint_success);
		initViews();
		fillDetails();
		
	}
}

/*
 * Shows the confirmation for a submitted office appointment from Intent extras and offers driving
 * directions to the office. onCreate stores getIntent() in the intent field, then initViews and
 * fillDetails read extras from it. Tapping the address opens route planning in the map app with
 * package com.baidu.BaiduMap if it is installed, or that app's store page if not.
 */
package com.solvifen.tax.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.solvifen.tax.R;
import com.solvifen.tax.base.BaseActivity;
import com.solvifen.tax.util.AppUtils;

import java.net.URISyntaxException;

/**
 * 办事预约等待成功页面
 */
public class AffairWaitingActivity extends BaseActivity {
	FrameLayout navAddressLayout;
	private Intent intent;
	TextView timeText;
	TextView businessText;
	TextView addressText;
	TextView appointSuccessText;
	TextView taxNameText;
	private String address;
	
	private void initViews(){
		initTitle(getResources().getString(R.string.tax_hall_title), null);
		taxNameText=(TextView) findViewById(R.id.tv_affair_at_tax_name);
		timeText=(TextView) findViewById(R.id.tv_affair_at_tax_time);
		addressText=(TextView) findViewById(R.id.tv_nav_address);
		businessText=(TextView) findViewById(R.id.tv_affair_at_tax_business);
		appointSuccessText=(TextView) findViewById(R.id.iv_appoint_success);
		navAddressLayout=(FrameLayout) findViewById(R.id.fl_nav_address);
		// Only a "state" extra equal to "1" swaps the headline to the success text and puts the
		// success icon above it; any other value, or no extra at all, keeps the layout's default
		// text.
		if("1".equals(intent.getStringExtra("state"))){
			appointSuccessText.setText(this.getResources().getString(R.string.appointment_success));
			Drawable drawable = getResources().getDrawable(R.drawable.appoint_success);
			appointSuccessText.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
		}
		navAddressLayout.setOnClickListener(this);
	}
	
	private void fillDetails(){
		taxNameText.setText(intent.getStringExtra("taxName"));
		// The line is the time label, then the "timeDate" extra, then two "\b" characters, then
		// the "time" extra, such as a date followed by "10:00 -- 11:00".
		timeText.setText(getResources().getString(R.string.time) + intent.getStringExtra("timeDate")+"\b\b"+intent.getStringExtra("time"));
		addressText.setText(intent.getStringExtra("address"));
		// Kept in a field because the click handler builds the route destination from it later.
		address=intent.getStringExtra("address");
		businessText.setText(getResources().getString(R.string.appointment_why)+":"+intent.getStringExtra("affair"));
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.iv_btn_back:
			finish();
			break;
		case R.id.fl_nav_address:
			if (AppUtils.isAppInstalled(this, "com.baidu.BaiduMap")) {
				try {
					// The address is URI-encoded so spaces and Chinese text survive inside the
					// destination parameter; if the URI cannot be parsed, the error is only logged
					// and no map opens.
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
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_affair_waiting);
		// Must be assigned before initViews and fillDetails, because both read extras from this
		// field.
		intent=getIntent();
		initViews();
		fillDetails();
	}
}

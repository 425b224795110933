/*
 * Shows a list of tax offices fetched with ApiClient.getRevenueList on first resume, with the
 * waiting indicator shown meanwhile. handleMessage with what 0 builds a TaxOfficeAdapter from
 * mapItems and sets it on the list. Nothing in this class assigns mapItems, so it must be filled
 * before that message arrives. Item clicks are handled by MapItemClickListener.
 */
package com.solvifen.tax.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import com.solvifen.tax.R;
import com.solvifen.tax.adapter.TaxOfficeAdapter;
import com.solvifen.tax.base.BaseActivity;
import com.solvifen.tax.net.ApiClient;

import java.util.List;

/**
 * 办税导航
 * 
 * 
 */
public class TaxMapInfoActivity extends BaseActivity {

	private ListView listView;
	TaxOfficeAdapter adapter;

	List mapItems;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tax_map_info);
		initViews();
	}

	/**
	 * <p>
	 * <b>initViews</b>
	 * </p>
	 * 
	 * 初始化界面 return void
	 */
	private void initViews() {
		initTitle(getString(R.string.tax_map_title), null);
		listView = (ListView) findViewById(R.id.lv_tax_map_info);
		listView.setOnItemClickListener(new MapItemClickListener(this));
	}

	private void requestMapInfo() {
		ApiClient.getRevenueList(new MapInfoCallback(this));
	}

	@Override
	public void onFirstResume() {
		super.onFirstResume();
		showWaiting();
		requestMapInfo();
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// Each what-0 message creates a new adapter rather than updating the existing one.
			adapter = new TaxOfficeAdapter(this, mapItems);
			listView.setAdapter(adapter);
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_btn_back:
			finish();
			break;
		}
	}

}

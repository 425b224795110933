package com.solvifen.tax.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.solvifen.tax.R;
import com.solvifen.tax.adapter.AppointmentAdapter;
import com.solvifen.tax.base.BaseActivity;
import com.solvifen.tax.model.RevenueModel;
import com.solvifen.tax.net.ApiClient;
import com.solvifen.tax.util.DateUtils;
import com.solvifen.tax.view.XListView;
import com.solvifen.tax.view.XListViewListener;

import java.util.ArrayList;

/**
 * 政务预约——我的预约记录
 * 
 */
public class TaxMineAppointmentActivity extends BaseActivity implements XListViewListener {

	XListView listView;
	@SuppressWarnings("rawtypes")
	AppointmentAdapter adapter;
	RevenueModel selectedAppointment;
	@SuppressWarnings("rawtypes")
	ArrayList items;
	private int pageIndex = 0;
	@SuppressLint("HandlerLeak")
	Handler handler = new MineAppointmentHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tax_mine_appointment);
		initViews();
	}

	/**
	 * <p>
	 * <b>requestPage</b>
	 * </p>
	 * 
	 * 根据页码判断 刷新 或 加载更多 refreshMode -- (1,2) ： （刷新 ，加载更多） return void
	 */
	private void requestPage(int refreshMode) {
		// Mode 1 resets the offset to 0, mode 2 advances it by one, and other values are ignored.
		// Two load-mores after a refresh request offset 2.
		if (refreshMode == 1) {
			pageIndex = 0;
			fetchAppointments(refreshMode);
		} else if (refreshMode == 2) {
			pageIndex++;
			fetchAppointments(refreshMode);
		}
	}

	/**
	 * <p>
	 * <b>fetchAppointments</b>
	 * </p>
	 * 
	 * 预约列表 - 接口请求
	 * 
	 * return void
	 */
	@SuppressWarnings("deprecation")
	public void fetchAppointments(int refreshMode) {
		// The list is for the current user, 10 records per request at offset
		// pageIndex. refreshMode goes only to the callback.
		ApiClient.getBespeakList(currentUser.id, pageIndex, 10, new AppointmentListCallback(this, refreshMode));
	}

	/**
	 * <p>
	 * <b>initViews</b>
	 * </p>
	 * 
	 * 初始化界面 return void
	 */
	private void initViews() {
		initTitle(getString(R.string.mine_appointment), null);
		listView = (XListView) findViewById(R.id.include_xlv);
		// Load-more starts disabled, so only pull-to-refresh is active at first.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(this);
		listView.setAdapter(adapter = new AppointmentAdapter(this));
		// items is never assigned in this class before this line, so the adapter first receives
		// null.
		adapter.setItems(items);
		listView.setOnItemClickListener(new AppointmentItemClickListener(this));
	}

	final void finishRefresh() {
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime(DateUtils.getNowDateTime());
	}

	@Override
	public void onFirstResume() {
		super.onFirstResume();
		// The loading dialog is shown only on the first load. A pull-to-refresh fetches without
		// it.
		showWaiting();
		requestPage(1);
	}

	@Override
	public void onRefresh() {
		requestPage(1);
	}

	@Override
	public void onLoadMore() {
		requestPage(2);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_btn_back:
			finish();
			break;

		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}

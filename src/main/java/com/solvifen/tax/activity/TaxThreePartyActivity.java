/*
 * Shows a list of operations under a slideshow header, plus three category buttons. The list fills
 * from ApiClient.getOperations through ThreePartyListCallback, whose messages reach handleMessage.
 * What 1 sets the adapter items and toasts "no data" when the list is missing or empty, and what 1
 * or 3 ends the refresh. Each category button opens TaxThressPartyItemActivity with a title and a
 * type code when UserDao has a current account. With no account, it starts LoginActivity for a
 * result with request code 100.
 */
package com.solvifen.tax.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvifen.tax.R;
import com.solvifen.tax.adapter.NewsAdapter;
import com.solvifen.tax.base.BaseActivity;
import com.solvifen.tax.db.UserDao;
import com.solvifen.tax.model.Account;
import com.solvifen.tax.net.ApiClient;
import com.solvifen.tax.util.DateUtils;
import com.solvifen.tax.util.ScreenUtils;
import com.solvifen.tax.view.SlideShowView;
import com.solvifen.tax.view.XListView;
import com.solvifen.tax.view.XListViewListener;

import java.util.ArrayList;
import java.util.List;

public class TaxThreePartyActivity extends BaseActivity implements
		XListViewListener {
	SlideShowView slideShowView;

	XListView listView;

	List items;

	NewsAdapter adapter;
	private TextView menuView;
	private Button lifeButton;
	private Button personalButton;
	private Button financeButton;
	int screenHeight;
	private TextView titleView;
	private int page = 0;
	int screenWidth;

	/**
	 * Only refreshMode 1 sends a request. page is reset, but requestPage always asks for page 0.
	 */
	private void loadData(int refreshMode) {
		if (refreshMode == 1) {
			page = 0;
			requestPage(refreshMode);
		}
	}

	/**
	 * Asks for 10 operations. refreshMode only travels to ThreePartyListCallback together with
	 * this activity.
	 */
	private void requestPage(final int refreshMode) {
		ApiClient.getOperations(10, 0, null, 0, new ThreePartyListCallback(
				TaxThreePartyActivity.this, refreshMode));
	}

	private void startLogin(int requestCode) {
		Intent intent = new Intent(this, LoginActivity.class);
		startActivityForResult(intent, requestCode);
	}

	private void initViews() {
		initTitle(getString(R.string.tax_thress_party_title), null);
		// screenHeight is stored alongside the width, but only the width feeds the slideshow
		// sizing below.
		screenHeight = ScreenUtils.getScreenHeight(this);
		screenWidth = ScreenUtils.getScreenWidth(this);
		slideShowView = (SlideShowView) findViewById(R.id.slideshowView_three_party);
		listView = (XListView) findViewById(R.id.include_xlv);
		menuView = (TextView) findViewById(R.id.title_menu);
		titleView = (TextView) findViewById(R.id.tv_middle_title);
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(new ThreePartyClickListener(this));
		adapter = new NewsAdapter(this);
		listView.setAdapter(adapter);
		// The menu gets a listener, text and colour but is set to GONE in between, so it stays
		// hidden unless something shows it again.
		menuView.setOnClickListener(this);
		menuView.setVisibility(View.VISIBLE);
		menuView
				.setText(getString(R.string.tax_thress_party_publisht_service));
		menuView.setVisibility(View.GONE);
		titleView.setText(getString(R.string.tax_threes_party_hot));
		menuView.setTextColor(getResources().getColor(R.color.text_green));
		// The slideshow height is half the screen width, e.g. 540 px on a 1080 px wide screen,
		// which gives a 2:1 box.
		LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				(int) (0.5 * screenWidth));
		slideShowView.setLayoutParams(linearParams);
		lifeButton = (Button) findViewById(R.id.btn_tax_three_life);
		personalButton = (Button) findViewById(R.id.btn_tax_personal);
		financeButton = (Button) findViewById(R.id.btn_tax_finance);
		lifeButton.setOnClickListener(this);
		financeButton.setOnClickListener(this);
		personalButton.setOnClickListener(this);
	}

	private void finishRefresh() {
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime(DateUtils.getNowDateTime());
	}

	@Override
	public void onFirstResume() {
		showWaiting();
		loadData(1);
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			ArrayList newsList = null;
			if (msg.obj != null) {
				newsList = (ArrayList) msg.obj;
				this.adapter.setItems(newsList);
			}
			// A null obj and an empty list both count as size 0, so either one shows the no-data
			// toast. A null obj also leaves the previous items in the adapter.
			if ((newsList == null ? 0 : newsList.size()) == 0) {
				showToast(R.string.no_data);
			}
			finishRefresh();
			break;
		case 3:
			finishRefresh();
			break;
		default:
			break;
		}
	}

	@Override
	public void onRefresh() {
		loadData(1);
	}

	@Override
	public void onLoadMore() {
	}

	@Override
	public void onClick(View v) {
		// The account is read on each click, including back, so the login check reflects the user
		// stored at that moment.
		Account account = UserDao.getCurrentUser();
		switch (v.getId()) {
		case R.id.iv_btn_back:
			finish();
			break;
		// Type codes sent are "1" for personal, "3" for life and "2" for finance, each with its
		// matching title string.
		case R.id.btn_tax_personal:
			if (account != null) {
				Intent intent = new Intent(this,
						TaxThressPartyItemActivity.class);
				intent.putExtra(
						"titlename",
						getResources().getString(
								R.string.tax_thress_party_personnel_service));
				intent.putExtra("type", "1");
				startActivity(intent);
			} else {
				// All three buttons use request code 100, so a login result does not tell which
				// button started it.
				startLogin(100);
			}
			break;
		case R.id.btn_tax_three_life:
			if (account != null) {
				Intent intent = new Intent(TaxThreePartyActivity.this,
						TaxThressPartyItemActivity.class);
				intent.putExtra(
						"titlename",
						getResources().getString(
								R.string.tax_thress_party_life_service));
				intent.putExtra("type", "3");
				startActivity(intent);
			} else {
				startLogin(100);
			}
			break;
		case R.id.btn_tax_finance:
			if (account != null) {
				Intent intent = new Intent(TaxThreePartyActivity.this,
						TaxThressPartyItemActivity.class);
				intent.putExtra(
						"titlename",
						getResources().getString(
								R.string.tax_thress_party_finance_service));
				intent.putExtra("type", "2");
				startActivity(intent);
			} else {
				startLogin(100);
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_three_party_service);
		initViews();
	}
}

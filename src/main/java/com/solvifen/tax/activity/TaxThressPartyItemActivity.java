/*
 * Lists the operations of one category, chosen by the "type" Intent extra, with pull-to-refresh
 * and page-based loading. onCreate reads type before initViews, which maps "1" to "4" to a title
 * string. Refresh and load-more both go through loadData. loadData asks
 * ApiClient.getOperationListByType for 10 items at the current page through
 * ThressPartyItemListCallback. finishRefresh is package-visible rather than private, so other
 * classes in the package can end the refresh indicators.
 */
package com.solvifen.tax.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

import com.solvifen.tax.R;
import com.solvifen.tax.adapter.ThirdPartyAdapter;
import com.solvifen.tax.base.BaseActivity;
import com.solvifen.tax.net.ApiClient;
import com.solvifen.tax.util.DateUtils;
import com.solvifen.tax.view.XListView;
import com.solvifen.tax.view.XListViewListener;

import java.util.List;

public class TaxThressPartyItemActivity extends BaseActivity implements
		XListViewListener {

	XListView listView;

	List items;

	ThirdPartyAdapter adapter;

	private String type;

	String title;
	private int page = 0;

	/**
	 * Built during field initialization, before onCreate runs, with this activity as its target.
	 */
	Handler handler = new ThressPartyItemHandler(this);

	/**
	 * Mode 1 restarts at page 0 and mode 2 moves one page on. Other values are ignored. page
	 * advances before the request is sent and is not rolled back here.
	 */
	private void loadData(int refreshMode) {
		if (refreshMode == 1) {
			page = 0;
			requestData(refreshMode);
		} else if (refreshMode == 2) {
			page++;
			requestData(refreshMode);
		}
	}

	private void requestData(final int refreshMode) {
		ApiClient.getOperationListByType(10, page, type, 0,
				new ThressPartyItemListCallback(
						TaxThressPartyItemActivity.this, refreshMode));
	}

	private void initViews() {
		// A type outside "1" to "4", or a missing extra, leaves title null when initTitle is
		// called.
		if (type != null && type.equals("1")) {
			title = getResources().getString(
					R.string.tax_thress_party_personnel_service);
		} else if (type != null && type.equals("3")) {
			title = getResources().getString(
					R.string.tax_thress_party_life_service);
		} else if (type != null && type.equals("2")) {
			title = getResources().getString(
					R.string.tax_thress_party_finance_service);
		} else if (type != null && type.equals("4")) {
			title = getResources().getString(R.string.bank_and_tax);
		}

		initTitle(title, null);
		listView = (XListView) findViewById(R.id.include_xlv);
		// Pull-load starts disabled, while onLoadMore still supports mode-2 paging if it is turned
		// on.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(createItemClickListener());
		adapter = new ThirdPartyAdapter(this);
		listView.setAdapter(adapter);
	}

	private AdapterView.OnItemClickListener createItemClickListener() {
		return new ThressPartyItemClickListener(this);
	}

	final void finishRefresh() {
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
	public void onRefresh() {
		loadData(1);
	}

	@Override
	public void onLoadMore() {
		loadData(2);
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
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_three_party_item);
		// type has to be read before initViews, which picks the title from it. requestData also
		// reads it on every load.
		type = getIntent().getStringExtra("type");
		initViews();
	}

}

/*
 * Shows a tax guide screen with a pull-to-refresh list and three buttons. The list is filled from
 * ApiClient.getConsultList, and each button opens TaxGuideItemActivity with its own title and
 * taxId extras. The first resume shows the waiting indicator and requests the list, and a pull
 * refresh requests it again. handleMessage handles what 1 (an item list) and what 3 by updating
 * the adapter and ending the refresh animation. Load-more is disabled on the list, and onLoadMore
 * is empty.
 */
package com.solvifen.tax.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import com.solvifen.tax.R;
import com.solvifen.tax.adapter.NewsAdapter;
import com.solvifen.tax.base.BaseActivity;
import com.solvifen.tax.net.ApiClient;
import com.solvifen.tax.util.DateUtils;
import com.solvifen.tax.view.XListView;
import com.solvifen.tax.view.XListViewListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 办税指南
 * 
 */
public class TaxGuideActivity extends BaseActivity implements XListViewListener {

	private Button registrationButton;
	private Button declarationButton;
	private Button businessButton;
	XListView listView;
	NewsAdapter adapter;
	List items;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tax_guide);
		initViews();
	}

	private int pageIndex = 0;

	/**
	 * 数据填充之前，预留预操作方法
	 */
	@Override
	public void onFirstResume() {
		showWaiting();
		requestPage(1);
	}

	/**
	 * 请求数据，refreshMode为1时刷新；
	 * 
	 * @param refreshMode
	 *            return void
	 */
	private void requestPage(int refreshMode) {
		// Only mode 1 does anything. Any other value is ignored, so this screen never loads past
		// the first page.
		if (refreshMode == 1) {
			pageIndex = 0;
			fetchGuides(refreshMode);
		}
	}

	/**
	 * 获取办税指南列表
	 */
	private void fetchGuides(int refreshMode) {
		// Always asks for the first 10 items with offset 0. The refresh mode only goes to the
		// callback.
		ApiClient.getConsultList(null, null, "1", 10, null, 0, 0L, new GuideListCallback(this, refreshMode));
	}

	/**
	 * <p>
	 * <b>handleMessage</b>
	 * </p>
	 * 
	 * Handler消息响应处理函数
	 * 
	 * @param msg
	 *            void
	 */
	@Override
	public void handleMessage(Message msg) {
		ArrayList array;
		// For what 1, obj carries an ArrayList that replaces the adapter's items. What 3 only ends
		// the refresh. Other codes are ignored.
		switch (msg.what) {
		case 1:
			array = null;
			if (msg.obj != null) {
				array = (ArrayList) msg.obj;
				adapter.setItems(array);
			}
			// A null obj and an empty list both count as size 0 and show the no-data toast. With a
			// null obj, the adapter keeps whatever items it already had.
			if ((array == null ? 0 : array.size()) == 0) {
				showToast(R.string.no_data);
			}
			// This runs in both branches, so the pull-to-refresh header stops whether or not data
			// arrived.
			finishRefresh();
			break;
		case 3:
			finishRefresh();
			break;
		}
	}

	private void initViews() {
		initTitle(getString(R.string.tax_guide_title), null);
		listView = (XListView) findViewById(R.id.include_xlv);
		registrationButton = (Button) findViewById(R.id.btn_tax_registration);
		declarationButton = (Button) findViewById(R.id.btn_tax_declaration);
		businessButton = (Button) findViewById(R.id.btn_tax_bussiness);
		// Only pull-to-refresh is enabled. Together with the empty onLoadMore, this means the list
		// never pages.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(createItemClickListener());
		// The adapter is kept in a field because handleMessage replaces its items.
		listView.setAdapter(adapter = new NewsAdapter(this));
		businessButton.setOnClickListener(this);
		declarationButton.setOnClickListener(this);
		registrationButton.setOnClickListener(this);
	}

	/**
	 * <p>
	 * <b>finishRefresh</b>
	 * </p>
	 * 
	 * 加载更多或刷新完成后，处理函数
	 * 
	 * @return void
	 */
	private void finishRefresh() {
		// Both animations are stopped because this method is not told which request mode finished.
		// The header then gets the current time as its last refresh time.
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime(DateUtils.getNowDateTime());
	}

	/**
	 * <p>
	 * <b>createItemClickListener</b>
	 * </p>
	 * 
	 * 指南条目点击事件监听器
	 * 
	 * @return OnItemClickListener
	 */
	private AdapterView.OnItemClickListener createItemClickListener() {
		return new GuideListItemClickListener(this);
	}

	@Override
	public void onRefresh() {
		requestPage(1);
	}

	@Override
	public void onLoadMore() {
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		// Every button opens the same detail screen, and only the title resource and taxId differ.
		// TaxGuideItemActivity reads the "titleName" and "taxId" extras in its initViews and sends
		// taxId to getConsultList, so these keys must match there.
		switch (v.getId()) {
		case R.id.btn_tax_registration:
			intent = new Intent(this, TaxGuideItemActivity.class);
			intent.putExtra("titleName", getResources().getString(R.string.tax_guide_registration));
			intent.putExtra("taxId", "6");
			startActivity(intent);
			break;
		case R.id.btn_tax_declaration:
			intent = new Intent(this, TaxGuideItemActivity.class);
			intent.putExtra("titleName", getResources().getString(R.string.tax_guide_declaration));
			intent.putExtra("taxId", "7");
			startActivity(intent);
			break;
		case R.id.btn_tax_bussiness:
			intent = new Intent(this, TaxGuideItemActivity.class);
			intent.putExtra("titleName", getResources().getString(R.string.tax_guide_business_invoice));
			intent.putExtra("taxId", "6");
			startActivity(intent);
			break;
		// The back id closes this screen.
		case R.id.iv_btn_back:
			finish();
			break;
		}
	}

}

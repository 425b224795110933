/*
 * Shows a pull-to-refresh list of consult items in pages of ten, with a classification popup on
 * the title menu. loadPage sets pageIndex and fetchList requests that page, handing the refresh
 * mode to PolicyListCallback. stopRefresh ends the list's refresh and load-more animations.
 * requestPage asks for a neighbouring page through PolicyListCallback2.
 */
package com.solvifen.tax.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.solvifen.tax.R;
import com.solvifen.tax.adapter.NewsAdapter;
import com.solvifen.tax.base.BaseActivity;
import com.solvifen.tax.net.ApiClient;
import com.solvifen.tax.util.DateUtils;
import com.solvifen.tax.view.ClassificationPopup;
import com.solvifen.tax.view.XListView;
import com.solvifen.tax.view.XListViewListener;

import java.util.ArrayList;
import java.util.List;

public class TaxPolicyInterpreationActivity extends BaseActivity implements
		XListViewListener {
	Handler handler = new PolicyListHandler(this);
	XListView listView;
	List items;
	/**
	 * Zero-based page sent with each list request. It is reset to 0 on refresh and raised by one
	 * on load more.
	 */
	private int pageIndex = 0;
	NewsAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_policy_interpreation);
		appContext = this.getApplicationContext();
		initViews();
	}

	/**
	 * Mode 1 refreshes from page 0, and mode 2 advances one page. Any other value does nothing.
	 * refreshMode is forwarded to PolicyListCallback.
	 */
	private void loadPage(int refreshMode) {
		if (refreshMode == 1) {
			pageIndex = 0;
			fetchList(refreshMode);
		} else if (refreshMode == 2) {
			pageIndex++;
			fetchList(refreshMode);
		}
	}

	private void fetchList(int refreshMode) {
		// Passes "0", a page size of 10 and the current pageIndex. The refresh mode is handed to
		// the callback along with the activity.
		ApiClient.getConsultList(null, null, "0", 10, null, pageIndex, 0,
				new PolicyListCallback(this, refreshMode));
	}

	private void initViews() {
		initTitle(getString(R.string.tax_ploicy), null);
		listView = (XListView) findViewById(R.id.include_xlv);
		menuIcon = (ImageView) findViewById(R.id.iv_title_menu);
		menuIcon.setVisibility(View.VISIBLE);
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(this);
		menuIcon.setOnClickListener(this);
		listView.setOnItemClickListener(createItemClickListener());
		listView.setAdapter(adapter = new NewsAdapter(this));
	}

	private AdapterView.OnItemClickListener createItemClickListener() {
		return new PolicyItemClickListener2(this);
	}

	/**
	 * Ends both pull animations and stamps the current time as the list's last refresh time.
	 */
	final void stopRefresh() {
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime(DateUtils.getNowDateTime());
	}

	@Override
	public void onFirstResume() {
		showWaiting();
		loadPage(1);
	}

	/**
	 * 根据页码，显示数据
	 * 
	 * @param index
	 *            第几页
	 * @param isPre
	 *            是否是前面一页
	 */
	public void requestPage(int index, boolean isPre) {
		showWaiting();
		int targetPage = 0;
		// This first value of start is replaced before use, and only targetPage is sent. For
		// example, index 3 gives start "2" when isPre is true and "5" otherwise, and 0 is passed
		// as the page argument.
		String start = String.valueOf(index);
		if (isPre) {
			targetPage = index - 1;
		} else {
			targetPage = index + 2;
		}
		start = String.valueOf(targetPage);

		ApiClient.getConsultList(null, start, "0", 10, null, 0, 0,
				new PolicyListCallback2(this));
	}

	@Override
	public void onRefresh() {
		loadPage(1);
	}

	@Override
	public void onLoadMore() {
		loadPage(2);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_btn_back:
			finish();
			break;
		case R.id.iv_title_menu:
			// A new popup is built on each tap from the popup layout, with two type labels and
			// five scope labels, and shown below the menu icon. PolicyPageListener handles its
			// choices.
			View popupLayout = getLayoutInflater().inflate(
					R.layout.popup_classification_tax, null);
			typeList = new ArrayList<String>();
			scopeList = new ArrayList<String>();
			if (typeList.size() == 0) {
				typeList.add("税种分类");
				typeList.add("事项分类");
			}
			if (scopeList.size() == 0) {

				scopeList.add("全部税种");
				scopeList.add("税种一");
				scopeList.add("税种二");
				scopeList.add("税种三");
				scopeList.add("税种四");

			}
			ClassificationPopup popup = new ClassificationPopup(appContext,
					popupLayout, typeList, scopeList, -1, -1,
					new PolicyPageListener(this));
			if (!popup.isShowing()) {
				popup.showAsDropDown(menuIcon, 0, 0);
			} else {
				popup.dismiss();
			}
			break;

		default:
			break;
		}
	}

	private ImageView menuIcon;
	private List typeList = new ArrayList();
	private List scopeList = new ArrayList();
	/**
	 * Application context set in onCreate and used to build the popup.
	 */
	private Context appContext;
}

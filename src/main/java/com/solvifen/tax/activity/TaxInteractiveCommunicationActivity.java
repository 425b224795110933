/*
 * Lists interactive posts in a pull-to-refresh list and opens the posting screen from the title
 * menu. Each request calls ApiClient.getConsultList with list type "3" and asks for ten items at
 * offset pageIndex. requestPage maintains that offset. InteractiveListCallback is told whether the
 * request was a refresh (1) or a load-more (2). finishRefresh is not private and ends both the
 * refresh and load-more animations.
 */
package com.solvifen.tax.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.solvifen.tax.R;
import com.solvifen.tax.adapter.InteractiveAdapter;
import com.solvifen.tax.base.BaseActivity;
import com.solvifen.tax.net.ApiClient;
import com.solvifen.tax.util.DateUtils;
import com.solvifen.tax.view.XListView;
import com.solvifen.tax.view.XListViewListener;

import java.util.List;

/**
 * 税务互动
 * 
 */
public class TaxInteractiveCommunicationActivity extends BaseActivity implements XListViewListener {
	XListView listView;
	List items;
	InteractiveAdapter adapter;
	private TextView submitButton;
	/**
	 * Offset sent to the server. It is 0 after a refresh and grows by one with each load-more.
	 */
	private int pageIndex = 0;
	@SuppressLint("HandlerLeak")
	Handler handler = new InteractiveHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_interactive_communication);
		initViews();
	}

	@Override
	public void onFirstResume() {
		requestPage(1);
	}

	/**
	 * <p>
	 * <b>requestPage</b>
	 * </p>
	 * 
	 * 根据页码判断是刷新 或 加载更多
	 * 
	 * 1刷新，2加载更多 void
	 */
	private void requestPage(int refreshMode) {
		// Mode 1 resets the offset to 0, mode 2 advances it by one, and other values are ignored.
		// After a refresh and one load-more the offset is 1.
		if (refreshMode == 1) {
			pageIndex = 0;
			fetchPosts(refreshMode);
		} else if (refreshMode == 2) {
			pageIndex = pageIndex + 1;
			fetchPosts(2);
		}
	}

	/**
	 * 获取帖子
	 */
	private void fetchPosts(int refreshMode) {
		// Fixed list type "3" with 10 items per request at offset pageIndex. refreshMode goes
		// only to the callback.
		ApiClient.getConsultList(null, null, "3", 10, null, pageIndex, 0L, new InteractiveListCallback(this,
				refreshMode));
	}

	/**
	 * <p>
	 * <b>initViews</b>
	 * </p>
	 * 
	 * 初始化界面 void
	 */
	private void initViews() {
		initTitle(getString(R.string.tax_communication), null);
		listView = (XListView) findViewById(R.id.include_xlv);
		submitButton = (TextView) findViewById(R.id.title_menu);
		submitButton.setVisibility(View.VISIBLE);
		submitButton.setOnClickListener(this);
		submitButton.setTextColor(getResources().getColor(R.color.text_green));
		submitButton.setText(getString(R.string.post_titel));
		// Pull load is disabled at setup, although onLoadMore still maps to mode 2.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(createItemClickListener());
		// The adapter is kept in a field so the loaded items can be put into it.
		listView.setAdapter(adapter = new InteractiveAdapter(this));
	}

	private AdapterView.OnItemClickListener createItemClickListener() {
		return new InteractiveItemClickListener(this);
	}

	/**
	 * Stops both animations, so one call works for either request mode, and records the current
	 * time as the refresh time.
	 */
	final void finishRefresh() {
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime(DateUtils.getNowDateTime());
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
		case R.id.title_menu:
			// Nothing in this class reloads the list when the post screen closes; only a pull
			// refresh or the first resume does.
			Intent intent = new Intent(this, TaxInteractivePostActivity.class);
			startActivity(intent);
			break;
		}
	}

}

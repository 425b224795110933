package com.solvifen.tax.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

import com.solvifen.tax.R;
import com.solvifen.tax.adapter.TaxDeclarationAdapter;
import com.solvifen.tax.base.BaseActivity;
import com.solvifen.tax.net.ApiClient;
import com.solvifen.tax.util.DateUtils;
import com.solvifen.tax.view.XListView;
import com.solvifen.tax.view.XListViewListener;

import java.util.List;

/**
 * 涉税指南详情页面
 * 
 */
public class TaxGuideItemActivity extends BaseActivity implements XListViewListener {
	XListView listView;
	TaxDeclarationAdapter adapter;
	List items;
	private String taxId;
	private String titleName;
	private int pageIndex = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide_item);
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
		// Mode 1 resets the offset to 0. Mode 2 advances it by one before fetching, so a refresh
		// followed by two load-mores requests offsets 0, 1, 2. Other values do nothing.
		if (refreshMode == 1) {
			pageIndex = 0;
			fetchGuides(refreshMode);
		} else if (refreshMode == 2) {
			pageIndex++;
			fetchGuides(refreshMode);
		}
	}

	Handler handler = new GuideItemHandler(this);

	/**
	 * 涉税指南—— 获取列表
	 */
	private void fetchGuides(int refreshMode) {
		// The server gets pageIndex, not refreshMode. refreshMode only tells the callback whether this
		// was a refresh or a load-more.
		ApiClient.getConsultList(null, null, taxId, 10, null, pageIndex, 0L, new GuideItemListCallback(this, refreshMode));
	}

	/**
	 * <p>
	 * <b>initViews</b>
	 * </p>
	 * 
	 * 初始化界面 void
	 */
	private void initViews() {
		// Both extras come from the launching intent and are null if the caller did not set them.
		taxId = getIntent().getStringExtra("taxId");
		titleName = getIntent().getStringExtra("titleName");
		initTitle(titleName, null);
		listView = (XListView) findViewById(R.id.include_xlv);
		// Load-more starts disabled, so onLoadMore fires only after pull-load is switched on.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(createItemClickListener());
		listView.setAdapter(adapter = new TaxDeclarationAdapter(this));
	}

	private AdapterView.OnItemClickListener createItemClickListener() {
		return new GuideItemListItemClickListener(this);
	}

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
		}
	}

}

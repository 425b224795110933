/*
 * Shows a pull-to-refresh list of proposals for a type taken from the launching Intent, with a
 * title menu that opens TaxInputSuggstion. Each load calls ApiClient.getConsultList with a
 * ProposalListCallback, which reports back through handleMessage. A what-1 message with a list
 * replaces the adapter's proposals, and what 1 or 3 ends the refresh indicators. Loading starts on
 * the first resume and on every pull-down, and pull-load is turned off in initViews.
 */
package com.solvifen.tax.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.solvifen.tax.R;
import com.solvifen.tax.adapter.ProposalAdapter;
import com.solvifen.tax.base.BaseActivity;
import com.solvifen.tax.net.ApiClient;
import com.solvifen.tax.util.DateUtils;
import com.solvifen.tax.view.XListView;
import com.solvifen.tax.view.XListViewListener;

import java.util.ArrayList;
import java.util.List;

public class TaxProposalActivity extends BaseActivity implements XListViewListener {

	XListView listView;

	List items;

	ProposalAdapter adapter;

	String type;
	String titleName;
	String menuName;
	int typeId;
	private TextView menuView;

	/**
	 * The arguments are fixed, so every call asks for the same first batch of 10. There is no
	 * paging. refreshMode goes to the callback as its message code.
	 */
	private void loadData(int refreshMode) {
		ApiClient.getConsultList(null, null, type, 10, null, 0, 0L,
				new ProposalListCallback(this, refreshMode));
	}

	private void initViews() {
		titleName = getIntent().getStringExtra("titleName");
		type = getIntent().getStringExtra("type");
		menuName = getIntent().getStringExtra("menuName");
		typeId = getIntent().getIntExtra("typeId", 0);
		initTitle(titleName, null);
		listView = (XListView) findViewById(R.id.include_xlv);
		menuView = (TextView) findViewById(R.id.title_menu);
		menuView.setVisibility(View.VISIBLE);
		menuView.setText(menuName);
		menuView.setTextColor(getResources().getColor(R.color.text_green));
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(this);
		adapter = new ProposalAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ProposalItemClickListener(this));
		menuView.setOnClickListener(this);
	}

	/**
	 * Stops both the header and footer indicators and stamps the current time as the last refresh
	 * time.
	 */
	private void finishRefresh() {
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime(DateUtils.getNowDateTime());
	}

	@Override
	public void onFirstResume() {
		super.onFirstResume();
		// Mode 1 is the same value onRefresh uses, so the first load and a pull-down go through
		// the same request.
		loadData(1);
		showWaiting();
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// A what-1 message with a null obj keeps the current proposals but still ends the
			// refresh.
			if (msg.obj != null) {
				ArrayList proposals = (ArrayList) msg.obj;
				this.adapter.setProposals(proposals);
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
		switch (v.getId()) {
		case R.id.iv_btn_back:
			finish();
			break;
		case R.id.title_menu:
			// The menu passes type, titleName and menuName on to the next screen, but not typeId.
			Intent intent = new Intent(this, TaxInputSuggstion.class);
			intent.putExtra("type", type);
			intent.putExtra("titleName", titleName);
			intent.putExtra("menuName", menuName);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_proposal);
		initViews();
	}

}

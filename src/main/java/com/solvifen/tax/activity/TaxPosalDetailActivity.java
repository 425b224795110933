/*
 * Shows one consult followed by its replies in a refreshable list, with a submit menu that opens
 * TaxInputSuggstion. The consult comes from the "consult" intent extra and always stays at
 * position 0. It is added to dataList before the first draw and prepended again to each reply list
 * in handleMessage. Loading more is disabled and onLoadMore is empty, so refresh is the only
 * reload.
 */
package com.solvifen.tax.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.solvifen.tax.R;
import com.solvifen.tax.adapter.ProposalDetailAdapter;
import com.solvifen.tax.base.BaseActivity;
import com.solvifen.tax.model.Consult;
import com.solvifen.tax.net.ApiClient;
import com.solvifen.tax.util.DateUtils;
import com.solvifen.tax.view.XListView;
import com.solvifen.tax.view.XListViewListener;

import java.util.ArrayList;

public class TaxPosalDetailActivity extends BaseActivity implements
		XListViewListener {
	XListView listView;

	private ProposalDetailAdapter adapter;
	private TextView menuView;
	private String titleName;
	private String type;
	private Consult consult;
	ArrayList dataList = null;
	ArrayList replyList;
	String menuName;
	int typeId;

	/**
	 * Requests replies for consult.id with 0 and 5 as arguments. consult must be non-null, so the
	 * "consult" extra is required.
	 */
	private void requestList(int refreshMode) {
		ApiClient.getConsultReplies(consult.id, 0, 5, new PosalDetailCallback(
				this, refreshMode));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_posal_detail);
		// Created before initData, which adds the consult at index 0 of this list.
		dataList = new ArrayList();
		initData();
	}

	private void finishLoad() {
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime(DateUtils.getNowDateTime());
	}

	private void initData() {
		titleName = getIntent().getStringExtra("titleName");
		type = getIntent().getStringExtra("type");
		menuName = getResources().getString(R.string.submit);
		typeId = getIntent().getIntExtra("typeId", 0);
		consult = (Consult) getIntent().getSerializableExtra("consult");
		dataList.add(0, consult);
		initTitle(titleName, null);
		listView = (XListView) findViewById(R.id.include_com_xlv);
		menuView = (TextView) findViewById(R.id.title_menu);
		menuView.setVisibility(View.VISIBLE);
		menuView.setText(menuName);
		menuView.setTextColor(getResources().getColor(R.color.text_green));
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(this);
		listView.setAdapter(adapter = new ProposalDetailAdapter(this));
		adapter.setProposals(dataList);
		menuView.setOnClickListener(this);
	}

	@Override
	public void onFirstResume() {
		super.onFirstResume();
		requestList(1);
		showWaiting();
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// Message 1 carries the replies, and the consult is inserted at index 0 of that list so
		// the adapter shows it first. A null obj keeps the previous list. Both 1 and 3 end the
		// pull animations.
		case 1:
			if (msg.obj != null) {
				replyList = (ArrayList) msg.obj;
				replyList.add(0, consult);
				adapter.setProposals(replyList);
			}
			finishLoad();
			break;
		case 3:
			finishLoad();
			break;
		default:
			break;
		}
	}

	@Override
	public void onRefresh() {
		requestList(1);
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
			// Forwards the type and title from this screen, plus the menuName extra this screen
			// was started with.
			Intent intent = new Intent(this, TaxInputSuggstion.class);
			intent.putExtra("type", type);
			intent.putExtra("titleName", titleName);
			intent.putExtra("menuName", getIntent().getStringExtra("menuName"));
			startActivity(intent);
			break;

		default:
			break;
		}
	}

}

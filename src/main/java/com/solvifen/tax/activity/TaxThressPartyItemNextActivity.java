/*
 * Shows one Operation passed in the Intent, followed by its paged replies, and lets the user post
 * a reply. The operation goes first in the list handed to CommentAdapter2, which also gets the
 * current user's id and the handler. Loading runs through loadData and requestData to
 * ApiClient.getOperationReplies with a ThressPartyItemNextListCallback. Posting hides the keyboard
 * and sends the trimmed text to ApiClient.replyOperation with a CommentSubmitCallback.
 */
package com.solvifen.tax.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;

import com.solvifen.tax.R;
import com.solvifen.tax.adapter.CommentAdapter2;
import com.solvifen.tax.base.BaseActivity;
import com.solvifen.tax.model.Operation;
import com.solvifen.tax.net.ApiClient;
import com.solvifen.tax.util.DateUtils;
import com.solvifen.tax.util.StringUtils;
import com.solvifen.tax.view.XListView;
import com.solvifen.tax.view.XListViewListener;

import java.util.ArrayList;

public class TaxThressPartyItemNextActivity extends BaseActivity implements
		XListViewListener {
	XListView listView;
	private String titleName;
	Operation operation;
	CommentAdapter2 replyAdapter;
	private Button postButton;
	EditText replyInput;
	private String replyText;
	private int page = 0;
	/**
	 * The list given to the adapter. Its first element is the operation itself, added in
	 * initViews.
	 */
	private ArrayList replies = new ArrayList();

	@SuppressLint("HandlerLeak")
	Handler handler = new ThressPartyItemNextHandler(this);

	/**
	 * Mode 1 restarts at page 0 and mode 2 moves one page on. Other values are ignored.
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
		// Needs operation from initViews. The argument order here is id, page, then a page size of
		// 10.
		ApiClient.getOperationReplies(operation.id, page,
				10, new ThressPartyItemNextListCallback(
						TaxThressPartyItemNextActivity.this, refreshMode));
	}

	// Static entry to loadData for the helper classes of this package.
	static void reloadData(TaxThressPartyItemNextActivity activity, int refreshMode) {
		activity.loadData(refreshMode);
	}

	private void initViews() {
		// The title shown comes from operation.name. titleName is read but does not feed the
		// title.
		titleName = getIntent().getStringExtra("titlename");
		// A missing "operation" extra leaves operation null, and reading operation.name on the
		// next line then throws a NullPointerException.
		operation = (Operation) getIntent().getSerializableExtra("operation");
		initTitle(operation.name, null);
		listView = (XListView) findViewById(R.id.include_com_xlv);
		replyInput = (EditText) findViewById(R.id.et_replay);
		postButton = (Button) findViewById(R.id.btn_post);
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(createItemClickListener());
		// This screen needs a logged-in account. currentUser.id is read here and again when posting.
		replyAdapter = new CommentAdapter2(this, currentUser.id, handler);
		listView.setAdapter(replyAdapter);
		replies.add(operation);
		replyAdapter.setPosts(replies);
		postButton.setOnClickListener(this);
	}

	private AdapterView.OnItemClickListener createItemClickListener() {
		return null;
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
		case R.id.btn_post:
			// The text is trimmed first, so input made only of spaces reaches the check as an
			// empty string.
			replyText = replyInput.getText().toString().trim();
			if (!StringUtils.isEmpty(replyText)) {
				// getCurrentFocus is null when no view has focus, so the keyboard is hidden only
				// when a focused view supplies a window token.
				if (getCurrentFocus() != null) {
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(getCurrentFocus()
							.getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
				}
				// The waiting indicator is shown before the reply is sent, and the input field is
				// not cleared here.
				showWaiting();
				ApiClient.replyOperation(currentUser.id, replyText,
						operation.id, new CommentSubmitCallback(
								TaxThressPartyItemNextActivity.this));
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_three_item_next);
		initViews();
	}
}

/*
 * Shows the application's selected consult followed by its replies, and lets the logged-in user
 * post a reply. loadPage either resets pageIndex to 0 for a refresh or advances it for load-more.
 * requestComments then fetches 10 replies for that page through CommentListCallback. The list, the
 * adapter and currentItems are shared with those callbacks and with CommentDetailHandler, which
 * the adapter also receives. Posting hides the keyboard and sends the text through
 * CommentPostCallback.
 */
package com.solvifen.tax.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.solvifen.tax.MyApplication;
import com.solvifen.tax.R;
import com.solvifen.tax.adapter.CommentAdapter;
import com.solvifen.tax.base.BaseActivity;
import com.solvifen.tax.model.Consult;
import com.solvifen.tax.net.ApiClient;
import com.solvifen.tax.util.DateUtils;
import com.solvifen.tax.util.StringUtils;
import com.solvifen.tax.view.XListView;
import com.solvifen.tax.view.XListViewListener;

import java.util.ArrayList;
import java.util.List;

//互动交流===课堂===评论
public class TaxCommentDetialActivity extends BaseActivity implements XListViewListener {
    XListView listView;
    CommentAdapter commentAdapter;
    List commentList;
    EditText replyInput;
    private Button postButton;
    private String replyText;
    private int pageIndex = 0;
    Consult consult;
    /**
     * Rows given to the adapter. It is created in onCreate, before initViews adds the consult as
     * its first element.
     */
    private ArrayList currentItems;

    @SuppressLint("HandlerLeak")
    Handler handler = new CommentDetailHandler(this);

    /**
     * Mode 1 refreshes from page 0 and mode 2 loads the next page, so after one refresh and two
     * load-mores pageIndex is 2. Any other value sends nothing.
     */
    void loadPage(final int refreshMode) {
        if (refreshMode == 1) {
            pageIndex = 0;
            requestComments(refreshMode);
        } else if (refreshMode == 2) {
            pageIndex++;
            requestComments(refreshMode);
        }
    }

    private void requestComments(final int refreshMode) {
        // Needs consult from initViews, and pages through replies 10 at a time.
        ApiClient.getConsultReplies(consult.id, pageIndex, 10,
                new CommentListCallback(this, refreshMode));
    }

    /**
     * Package-visible and final so the callbacks can end the refresh animation.
     */
    final void stopListRefreshing() {
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime(DateUtils.getNowDateTime());
    }

    private void initViews() {
        initTitle(getString(R.string.tax_communication), null);
        // The consult being discussed is the application's selected consult and is shown as the first
        // row.
        consult = MyApplication.getInstance().getSelectedConsult();
        listView = (XListView) findViewById(R.id.include_com_xlv);
        replyInput = (EditText) findViewById(R.id.et_replay);
        postButton = (Button) findViewById(R.id.btn_post);
        // Load-more starts disabled, even though onLoadMore is wired to loadPage(2).
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);
        // The adapter gets the current user's id, and currentUser comes from BaseActivity.
        listView.setAdapter(commentAdapter = new CommentAdapter(this, super.currentUser.id, handler));
        currentItems.add(consult);
        commentAdapter.setComments(currentItems);
        postButton.setOnClickListener(this);
    }

    @Override
    public void onFirstResume() {
        showWaiting();
        loadPage(1);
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
            case R.id.btn_post:
                replyText = replyInput.getText().toString().trim();
                // Empty trimmed text only shows a toast.
                if (!StringUtils.isEmpty(replyText)) {
                    // The keyboard is hidden only if some view has focus, because its window token
                    // is needed.
                    View view = getCurrentFocus();
                    if (view != null) {
                        // 得到InputMethodManager的实例
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        // 隐藏软键盘
                        imm.hideSoftInputFromWindow(view.getWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                    ApiClient.replyConsult(super.currentUser.id, consult.id, replyText,
                            new CommentPostCallback(this));
                } else {
                    showToast(getResources().getString(R.string.no_post_comment));
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_comment_detailed);
        // Must be created before initViews, which adds to it.
        currentItems = new ArrayList();
        initViews();
    }
}

/*
 * Shows the interaction space: a pull-to-refresh list of items from ApiClient.getConsultList, plus
 * suggestion and complaint buttons. The first resume and each pull-down go through reloadPage.
 * Results return through CreateSpaceListCallback to handleMessage, which fills SpaceAdapter and
 * stops the refresh animation. Both buttons need a saved account. With one they open
 * TaxProposalActivity set up by extras; without one they open LoginActivity with request code 100.
 */
package com.solvifen.tax.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;

import com.solvifen.tax.R;
import com.solvifen.tax.adapter.SpaceAdapter;
import com.solvifen.tax.base.BaseActivity;
import com.solvifen.tax.db.UserDao;
import com.solvifen.tax.model.Account;
import com.solvifen.tax.net.ApiClient;
import com.solvifen.tax.util.DateUtils;
import com.solvifen.tax.view.XListView;
import com.solvifen.tax.view.XListViewListener;

import java.util.ArrayList;
import java.util.List;

//互动空间
public class TaxCreateSpaceActivity extends BaseActivity implements XListViewListener {
    XListView listView;
    List items;
    SpaceAdapter adapter;
    private Button suggestionButton, complaintButton;
    /**
     * Reset on refresh but never sent with the request.
     */
    private int page = 0;

    /**
     * Only mode 1 triggers a request.
     */
    private void reloadPage(int refreshMode) {
        if (refreshMode == 1) {
            page = 0;
            requestSpaceList(refreshMode);
        }
    }

    private void requestSpaceList(final int refreshMode) {
        // Passes "2" as the third argument, where TaxClassActivity passes "0".
        ApiClient.getConsultList(null, null, "2", 10, null, 0, 0L,
                new CreateSpaceListCallback(this, refreshMode));
    }

    private void openLoginForResult(int requestCode) {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivityForResult(intent, requestCode);
    }

    private void initViews() {
        initTitle(getString(R.string.tax_create_title), null);
        listView = (XListView) findViewById(R.id.include_xlv);

        // Load-more is off, matching the empty onLoadMore.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);
        listView.setOnItemClickListener(new SuggestionItemClickListener(this));
        listView.setAdapter(adapter = new SpaceAdapter(this));

        suggestionButton = (Button) findViewById(R.id.btn_oposal);
        complaintButton = (Button) findViewById(R.id.btn_complaint);
        suggestionButton.setOnClickListener(this);
        complaintButton.setOnClickListener(this);
    }

    private void stopListRefreshing() {
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime(DateUtils.getNowDateTime());
    }

    /**
     * No waiting indicator is shown here, unlike in TaxClassActivity.
     */
    @Override
    public void onFirstResume() {
        reloadPage(1);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:  //请求成功
                // A null obj keeps the current rows, but the refresh still stops.
                if (msg.obj != null) {
                    ArrayList temp = (ArrayList) msg.obj;
                    adapter.setSpaces(temp);
                }
                stopListRefreshing();
                break;
            // With no network the list is left as it is and only the refresh animation ends.
            case 3://网络不可用
                stopListRefreshing();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        reloadPage(1);
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onClick(View v) {
        // Read on each click, so the login state is current.
        Account currentUser = UserDao.getCurrentUser();
        switch (v.getId()) {
            case R.id.iv_btn_back:
                finish();
                break;
            case R.id.btn_oposal:
                if (currentUser != null) {
                    // The suggestion screen gets type "2" and typeId 0, along with its own title
                    // and menu texts.
                    Intent intent = new Intent(this, TaxProposalActivity.class);
                    intent.putExtra("type", "2");
                    intent.putExtra("titleName", getResources().getString(R.string.tax_create_suggsetion));
                    intent.putExtra("menuName", getResources().getString(R.string.tax_post_suggestion));
                    intent.putExtra("typeId", 0);
                    startActivity(intent);
                } else
                    openLoginForResult(100);

                break;
            case R.id.btn_complaint:
                if (currentUser != null) {
                    // Same target screen as suggestions; only the extras differ: type "9", typeId
                    // 1 and the complaint texts.
                    Intent intent1 = new Intent(this, TaxProposalActivity.class);
                    intent1.putExtra("type", "9");
                    intent1.putExtra("titleName", getResources().getString(R.string.tax_create_complaint_mine));
                    intent1.putExtra("menuName", getResources().getString(R.string.tax_create_complaint));
                    intent1.putExtra("typeId", 1);
                    startActivity(intent1);
                } else
                    openLoginForResult(100);

                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_tax_create_space);

        initViews();
    }
}

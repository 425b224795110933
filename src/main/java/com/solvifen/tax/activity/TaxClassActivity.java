/*
 * Shows the tax class screen: a slideshow sized from the screen width above a pull-to-refresh list
 * of consult items, plus buttons for policy interpretation and interactive communication. The
 * first resume and each pull-down both go through reloadPage, which requests the list with
 * ClassListCallback. Results arrive in handleMessage, which fills NewsAdapter and ends the refresh
 * animation. Load-more is disabled and onLoadMore does nothing. The communication button needs a
 * saved account and otherwise opens LoginActivity with request code 100.
 */
package com.solvifen.tax.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.solvifen.tax.R;
import com.solvifen.tax.adapter.NewsAdapter;
import com.solvifen.tax.base.BaseActivity;
import com.solvifen.tax.db.UserDao;
import com.solvifen.tax.model.Account;
import com.solvifen.tax.model.Consult;
import com.solvifen.tax.net.ApiClient;
import com.solvifen.tax.util.DateUtils;
import com.solvifen.tax.util.ScreenUtils;
import com.solvifen.tax.view.SlideShowView;
import com.solvifen.tax.view.XListView;
import com.solvifen.tax.view.XListViewListener;

import java.util.ArrayList;
import java.util.List;

//互动交流===课堂
public class TaxClassActivity extends BaseActivity implements XListViewListener {
    XListView listView;
    List items;
    NewsAdapter adapter;
    int screenWidth, screenHeight;
    SlideShowView slideShow;
    private Button policyButton, communicationButton;
    /**
     * Reset to 0 on refresh but not passed to the request.
     */
    private int page = 0;

    /**
     * Only mode 1 acts; any other value does nothing.
     */
    private void reloadPage(int refreshMode) {
        if (refreshMode == 1) {
            page = 0;
            requestClassList(refreshMode);
        }
    }

    private void requestClassList(final int mode) {
        // Sends fixed arguments, "0" third and 10 fourth, the same shape TaxCreateSpaceActivity
        // uses with "2".
        ApiClient.getConsultList(null, null, "0", 10, null, 0, 0L,
                new ClassListCallback(this, mode));
    }

    private void openLoginForResult(int requestCode) {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivityForResult(intent, requestCode);
    }

    /**
     * Called on both success and network failure, so the header and footer stop spinning and show
     * the latest refresh time.
     */
    private void stopListRefreshing() {
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime(DateUtils.getNowDateTime());
    }

    private void initViews() {
        initTitle(getString(R.string.tax_class_title), null);
        screenHeight = ScreenUtils.getScreenHeight(this);
        screenWidth = ScreenUtils.getScreenWidth(this);
        listView = (XListView) findViewById(R.id.lv_tax_class);
        slideShow = (SlideShowView) findViewById(R.id.slideshowView_tax_class);
        policyButton = (Button) findViewById(R.id.btn_class_policy_interpretation);
        communicationButton = (Button) findViewById(R.id.btn_class_interactive_communication);

        // Pulling up to load more is off, matching the empty onLoadMore.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);
        listView.setOnItemClickListener(createItemClickListener());
        listView.setAdapter(adapter = new NewsAdapter(this));

        // The slideshow is half of screenWidth, truncated by the int cast, so 1080 gives 540.
        LinearLayout.LayoutParams slideLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, (int) (screenWidth * 0.5));
        slideShow.setLayoutParams(slideLayout);
        policyButton.setOnClickListener(this);
        communicationButton.setOnClickListener(this);
    }

    private AdapterView.OnItemClickListener createItemClickListener() {
        return new PolicyItemClickListener(this);
    }

    @Override
    public void onFirstResume() {
        showWaiting();
        reloadPage(1);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:  //请求成功
                // A null obj leaves the adapter's current items in place but still counts as zero
                // items for the toast.
                ArrayList temp = null;
                if (msg.obj != null) {
                    temp = (ArrayList) msg.obj;
                    adapter.setItems(temp);
                }
                // A count of 0 covers both a null obj and an empty list.
                int count = temp == null ? 0 : temp.size();
                if (count == 0) {
                    showToast(R.string.no_data);
                }
                stopListRefreshing();
                break;
            case 3://网络不可用
                // On network failure the list is replaced by one Consult whose small text is the
                // no-network message, so the message shows as a row.
                ArrayList list = new ArrayList();
                Consult model = new Consult();
                model.small = getResources().getString(R.string.error_net_noava);
                list.add(model);
                adapter.setItems(list);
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
        // Read on every click, so a login made through LoginActivity is picked up on the next tap.
        Account currentUser = UserDao.getCurrentUser();
        switch (v.getId()) {
            case R.id.iv_btn_back:
                finish();
                break;
            case R.id.btn_class_policy_interpretation:
                // Policy interpretation opens without a login check.
                Intent it = new Intent(this, TaxPolicyInterpreationActivity.class);
                startActivity(it);
                break;
            case R.id.btn_class_interactive_communication:
                if (currentUser != null) {
                    Intent it1 = new Intent(this, TaxInteractiveCommunicationActivity.class);
                    startActivity(it1);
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

        setContentView(R.layout.activity_tax_class);

        initViews();
    }
}

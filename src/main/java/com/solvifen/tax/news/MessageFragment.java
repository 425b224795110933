/*
 * Shows the current user's messages in a pull-to-refresh list, ten per page. Refresh and load-more
 * gestures from XListView, and each onResume, go through loadPage. loadPage sets pageIndex and
 * asks ApiClient for that page, passing a MessageListCallback tagged with the load type. The
 * callback parses the reply and posts it to handler, where MessageHandler fills the shared adapter
 * and stops the list indicators; item taps go to MessageItemClickListener. userInfo, adapter,
 * messages, pageIndex and subscribed are package-visible because those helper classes read or
 * write them.
 */
package com.solvifen.tax.news;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvifen.tax.R;
import com.solvifen.tax.adapter.MessageAdapter;
import com.solvifen.tax.db.UserDao;
import com.solvifen.tax.model.Account;
import com.solvifen.tax.net.ApiClient;
import com.solvifen.tax.util.DateUtils;
import com.solvifen.tax.view.XListView;
import com.solvifen.tax.view.XListViewListener;

import java.util.List;

public class MessageFragment extends Fragment implements XListViewListener {
    XListView listView;
    Account userInfo;
    MessageAdapter adapter;
    private TextView titleText;
    private ImageView backButton;
    /**
     * Replaced with a new list by each successful MessageListCallback response before that list is
     * posted to handler.
     */
    List messages;
    /**
     * Zero-based page number sent with each request and reset to 0 on refresh.
     */
    int pageIndex = 0;
    /**
     * Set from the "state" field of a successful confirm reply in SubscribeCallback.
     */
    boolean subscribed = false;

    /**
     * Handler() binds to the looper of the thread that constructs this fragment, so messages
     * posted from callbacks are handled there.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new MessageHandler(this);

    private void loadUser() {
        userInfo = UserDao.getCurrentUser();

    }

    private void initViews(View v) {
        backButton = (ImageView) v.findViewById(R.id.iv_btn_back);
        titleText = (TextView) v.findViewById(R.id.title_name);
        listView = (XListView) v.findViewById(R.id.include_xlv);
        titleText.setText(R.string.information);
        backButton.setVisibility(View.INVISIBLE);
        // Load-more starts off, and MessageHandler turns it on only after a page of at least ten
        // items.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);
        listView.setAdapter(adapter = new MessageAdapter(getActivity()));
        listView.setOnItemClickListener(new MessageItemClickListener(this));
    }

    // 1: 刷新，从第一页加载；2: 加载下一页
    private void loadPage(int type) {
        if (type == 1) {
            pageIndex = 0;
            requestMessages(type);
        } else if (type == 2) {
            // pageIndex is advanced before the request; MessageListCallback rolls it back when the
            // request fails.
            pageIndex++;
            requestMessages(type);
        }
    }

    private void requestMessages(int type) {
        // Requires a current user. userInfo is set in onCreateView and read again in onResume() before
        // each first-page load.
        ApiClient.getMessageList(userInfo.id, pageIndex, 10,
                new MessageListCallback(this, type));
    }

    /**
     * Ends both the refresh and the load-more indicator, whichever is active, and records the
     * current time as the last refresh.
     */
    protected void stopRefresh() {
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime(DateUtils.getNowDateTime());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_message, container, false);
        initViews(v);
        // The user is loaded after initViews, and no request is sent here. The first page is
        // requested from onResume().
        loadUser();
        return v;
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
    public void onResume() {
        super.onResume();
        userInfo = UserDao.getCurrentUser();
        loadPage(1);
    }
}

/*
 * Shows the news list with pull-to-refresh and paging, ten items per request. The first page is
 * requested as soon as the view is created. Refresh and load-more gestures go through loadPage,
 * which sets pageIndex before requestNews calls ApiClient with a NewsLoadCallback tagged with the
 * load type. Replies reach the list through handler, a NewsListHandler that is given this
 * fragment.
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
import com.solvifen.tax.adapter.NewsAdapter;
import com.solvifen.tax.net.ApiClient;
import com.solvifen.tax.util.DateUtils;
import com.solvifen.tax.view.XListView;
import com.solvifen.tax.view.XListViewListener;

import java.util.List;

public class NewsFragment extends Fragment implements
        XListViewListener {
    /**
     * Zero-based page number, reset to 0 on refresh and raised by one before each load-more
     * request.
     */
    private int pageIndex = 0;
    NewsAdapter adapter;
    List newsList;
    XListView listView;
    // title
    private TextView titleText;
    private ImageView backButton;
    /**
     * Bound to the looper of the thread that constructs the fragment.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new NewsListHandler(this);

    /**
     * Ends whichever indicator is active and records the current time as the last refresh.
     */
    final void stopRefresh() {
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime(DateUtils.getNowDateTime());
    }

    private void initViews(View v) {
        listView = (XListView) v.findViewById(R.id.xlv_fr_news);
        backButton = (ImageView) v.findViewById(R.id.iv_btn_back);
        titleText = (TextView) v.findViewById(R.id.title_name);
        titleText.setText(R.string.news);
        backButton.setVisibility(View.INVISIBLE);
        // Load-more starts disabled, so only pull-to-refresh is available until something enables
        // it.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);
        listView.setOnItemClickListener(new NewsItemClickListener(this));
        listView.setAdapter(adapter = new NewsAdapter(getActivity()));
    }

    // 1: 刷新，从第一页加载；2: 加载下一页
    private void loadPage(int type) {
        if (type == 1) {
            pageIndex = 0;
            requestNews(type);
        } else if (type == 2) {
            pageIndex++;
            requestNews(type);
        }
    }

    private void requestNews(int type) {
        // Only the page index changes between calls; the other arguments are fixed.
        ApiClient.getConsultList(null, null, "5",
                10, null, pageIndex, 0L, new NewsLoadCallback(this,
                        type));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_news, container, false);
        initViews(v);
        loadPage(1);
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
}

/*
 * Callbacks that XListView makes for a pull-to-refresh and for a request for more items.
 */
package com.solvifen.tax.view;

/**
 * XListView的刷新与加载监听器
 */
public interface XListViewListener {
    void onRefresh();

    void onLoadMore();
}

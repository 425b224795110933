/*
 * Holds the XListView it was built for and sends every click to its startLoadMore, whatever view
 * was clicked.
 */
package com.solvifen.tax.view;

import android.view.View;

/**
 * A tap on the footer loads more.
 */
class FooterClickListener implements View.OnClickListener {
    final XListView xlv;

    FooterClickListener(XListView listView) {
        xlv = listView;
    }

    @Override
    public void onClick(View v) {
        xlv.startLoadMore();
    }
}

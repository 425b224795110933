/*
 * Because it extends the standard scroll listener, one object handles both list scrolling and
 * header or footer movement.
 */
package com.solvifen.tax.view;

import android.view.View;
import android.widget.AbsListView;

/**
 * A scroll listener that is also told each time the header or footer moves.
 */
public interface XListViewScrollCallback extends AbsListView.OnScrollListener {
    void onScrollChanged(View view);
}

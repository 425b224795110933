/*
 * Writes XListView.headerHeight from the header content after the first layout pass. Until that
 * pass the field keeps its earlier value, and because the listener is removed, later layouts never
 * change it.
 */
package com.solvifen.tax.view;

import android.view.ViewTreeObserver;

/**
 * Takes the header content's height once it is laid out, then stops listening.
 */
class HeaderLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final XListView xlv;

    HeaderLayoutListener(XListView listView) {
        xlv = listView;
    }

    @Override
    public void onGlobalLayout() {
        xlv.headerHeight = xlv.headerContent.getHeight();
        xlv.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
